package chat.meme.inke.live.public_message.fans;

/**
 * Told when the user chooses to go on sending after the comment-limit dialog.
 */
public interface OnRoomCommentLimitListener {
    void onContinueSendMessage();
}
