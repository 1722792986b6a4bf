package chat.meme.inke.im.paid;

/**
 * Told by the price and free-count lists when the user picks another item, so the setting page
 * sends the changed pay-chat config.
 */
public interface OnPayModifyListener {
    void onModifyPayChatConfig();
}
