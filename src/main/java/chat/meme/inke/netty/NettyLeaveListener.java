package chat.meme.inke.netty;

/**
 * Told once the leave-group message has been written.
 */
public interface NettyLeaveListener {
    void onLeaveSuccess();
}
