package chat.meme.inke.wish;

/**
 * The room's side of the wish guide: open the gift panel to send the wished gift.
 */
public interface WishGuideCallback {
    void openGiftPanelAndSendWish();
}
