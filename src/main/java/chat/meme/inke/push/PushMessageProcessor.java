package chat.meme.inke.push;

/**
 * Shows a received push message to the user.
 */
public interface PushMessageProcessor {
    void processPushMessage(PushBundle bundle);
}
