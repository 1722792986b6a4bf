/*
 * Delivers each decoded datagram in a fixed order: first to the base status listeners, then to a
 * legacy message listener if one is set, then to each registered message listener in turn.
 */
package chat.meme.inke.netty.j;

import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.msg.DownLinkDatagram;

import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownLinkDatagramHandler extends BaseDownLinkHandler<DownLinkDatagram> {

    @Deprecated
    private NettyMessageListener messageListener;

    /**
     * Copy-on-write list, so listeners can be added or removed while a datagram is being
     * delivered.
     */
    private final CopyOnWriteArrayList<NettyMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DownLinkDatagram msg) throws Exception {
        super.channelRead0(ctx, msg);
        if (messageListener != null) {
            messageListener.onReceiveMsg(msg);
        }
        for (NettyMessageListener each : messageListeners) {
            each.onReceiveMsg(msg);
        }
    }

    public void clearMessageListeners() {
        messageListeners.clear();
    }

    public DownLinkDatagramHandler addMessageListener(NettyMessageListener each) {
        // Rejects a listener already set through the deprecated setter, so it is not called twice
        // per datagram; addIfAbsent ignores repeats within the list.
        if (each != null && messageListener == each) {
            throw new RuntimeException("statusListener " + each + " has already registered by setNettyMessageListener() method");
        }
        this.messageListeners.addIfAbsent(each);
        return this;
    }

    /**
     * @deprecated 请使用 {@link #addMessageListener(NettyMessageListener)} 替代
     */
    @Deprecated
    public DownLinkDatagramHandler setMessageListener(NettyMessageListener messageListener) {
        // Replaces any earlier legacy listener, and passing null clears it.
        this.messageListener = messageListener;
        return this;
    }


    public void removeMessageListener(NettyMessageListener each) {
        this.messageListeners.remove(each);
    }
}
