package chat.meme.inke.netty;

/**
 * Follows the netty connection: connected, disconnected, and each handshake answer (its mid and
 * code). Every callback is optional (bodies in NettyDownLinkDefaults).
 */
public interface NettyDownLinkListener {

    default void onNettyConnected() {
        NettyDownLinkDefaults.onNettyConnected(this);
    }

    default void onNettDisConnected() {
        NettyDownLinkDefaults.onNettDisConnected(this);
    }

    default void onReadMessage(String mid, int code) {
        NettyDownLinkDefaults.onReadMessage(this, mid, code);
    }
}
