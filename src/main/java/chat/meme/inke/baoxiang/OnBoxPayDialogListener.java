package chat.meme.inke.baoxiang;

/**
 * Told when the pay dialog is confirmed, with whether "don't remind me" was checked.
 */
public interface OnBoxPayDialogListener {
    void onClickOk(boolean noRemind);
}
