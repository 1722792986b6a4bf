/*
 * Holds three static hooks for connect, message-read and disconnect events; each one ignores its
 * arguments and does nothing.
 */
package chat.meme.inke.netty;

/**
 * 下行消息监听
 */
public final class NettyDownLinkDefaults {


    public static void onNettyConnected(NettyDownLinkListener downLinkListener) {
    }

    public static void onReadMessage(NettyDownLinkListener downLinkListener, String body, int serial) {
    }

    public static void onNettDisConnected(NettyDownLinkListener downLinkListener) {
    }
}
