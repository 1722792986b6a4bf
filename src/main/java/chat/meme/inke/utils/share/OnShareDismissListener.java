package chat.meme.inke.utils.share;

/**
 * Told when the share panel closes.
 */
public interface OnShareDismissListener {

    void onDismiss();
}
