/*
 * Empty static versions of the two NettyStatusListener status callbacks, each taking the listener
 * as its first argument.
 */
package chat.meme.inke.netty;

import chat.meme.inke.netty.msg.DownLinkBase;

public final class NettyListenerDefaults {

    public static void onSocketStatus(NettyStatusListener listener, int status, DownLinkBase msg) {
    }

    public static void onSocketConnectionStatus(NettyStatusListener listener, int status) {
    }
}
