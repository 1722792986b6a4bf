package chat.meme.inke.wish;

/**
 * Told once when the wish task view has hidden.
 */
public interface OnWishTaskHideListener {
    void onHide();
}
