package chat.meme.inke.im.emoji;

/**
 * Tap on the send button of the emoticon panel.
 */
public interface EmojiPanelSendListener {
    void onSendClick();
}
