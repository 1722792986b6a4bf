package chat.meme.inke.view.vipviewer;

/**
 * Told when an entrance animation has finished playing in the given slot.
 */
public interface VipAnimFinishListener {
    void onAnimFinish(String slot);
}
