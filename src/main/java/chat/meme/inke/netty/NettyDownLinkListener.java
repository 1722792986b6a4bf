package chat.meme.inke.netty;

/**
 * Follows the netty connection: connected, disconnected, and each handshake answer (its mid and
 * code). Every callback is optional (bodies in NettyDownLinkDefaults).
 */
public interface NettyDownLinkListener {

    default void onNettyConnected() {
        NettyDownLinkDefaults.$default$onNettyConnected(this);
    }

    default void onNettDisConnected() {
        NettyDownLinkDefaults.$default$onNettDisConnected(this);
    }

    default void onReadMessage(String mid, int code) {
        NettyDownLinkDefaults.$default$onReadMessage(this, mid, code);
    }
}
