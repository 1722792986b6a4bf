package chat.meme.inke.home.activity;

/**
 * Told by the activity list adapter when an item's countdown reaches zero.
 */
public interface OnAdapterListener {
    void onCountDownEnd();
}
