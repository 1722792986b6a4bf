/*
 * Base inbound handler that forwards each decoded message's code and body to status listeners and
 * reports connect and disconnect to them. Listeners are held in a copy-on-write list, so they may
 * be added while messages are being dispatched. A single legacy listener set through the
 * deprecated setter is notified first, and only on reads. Removing the handler closes its channel.
 */
package chat.meme.inke.netty.j;

import android.util.Log;

import chat.meme.inke.netty.NettyStatusListener;
import chat.meme.inke.netty.msg.DownLinkBase;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseDownLinkHandler<T extends DownLinkBase> extends SimpleChannelInboundHandler<T> {

    @Deprecated
    private NettyStatusListener statusListener;

    /**
     * Copy-on-write, so each loop over it in the callbacks sees a snapshot and needs no lock.
     */
    private final CopyOnWriteArrayList<NettyStatusListener> statusListeners = new CopyOnWriteArrayList<>();

    public BaseDownLinkHandler() {
        this(true);
    }

    public BaseDownLinkHandler(boolean autoRelease) {
        // With autoRelease true, SimpleChannelInboundHandler releases reference-counted messages
        // after channelRead0 returns.
        super(autoRelease);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, T msg) throws Exception {
        // The legacy listener is called only here, never from channelActive or channelInactive.
        if (statusListener != null && msg != null) {
            statusListener.onSocketStatus(msg.getCode(), msg);
        }

        if (msg != null) {
            for (NettyStatusListener each : statusListeners) {
                if (each != null) {
                    each.onSocketStatus(msg.getCode(), msg);
                }
            }
        }
    }

    public BaseDownLinkHandler<T> addStatusListener(NettyStatusListener each) {
        // Refuses a listener that is already set as the legacy one, so it does not get each
        // message twice. addIfAbsent also skips repeats within the list, and a null passes through
        // to the list, where the loops skip it.
        if (each != null && statusListener == each) {
            throw new RuntimeException("statusListener " + each + " has already registered by setNettyStatusListener() method");
        }
        this.statusListeners.addIfAbsent(each);
        return this;
    }

    /**
     * @deprecated 请使用 {@link #addStatusListener(NettyStatusListener)} 替代
     */
    @Deprecated
    public BaseDownLinkHandler<T> setStatusListener(NettyStatusListener statusListener) {
       this.statusListener = statusListener;
        return BaseDownLinkHandler.this;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.w("BaseChannelHandler", "channelActive()");
        for (NettyStatusListener each : statusListeners) {
            if (each != null) {
                // 1: 已连接
                each.onSocketConnectionStatus(1);
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.w("BaseChannelHandler", "channelInactive()");
        for (NettyStatusListener each : statusListeners) {
            if (each != null) {
                // 2: 已断开
                each.onSocketConnectionStatus(2);
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception on to the next handler before it is printed here.
        super.exceptionCaught(ctx, cause);
        cause.printStackTrace();
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        Log.w("BaseChannelHandler", "handlerRemoved()");
        // Closing here ties the channel's life to this handler staying in the pipeline.
        ctx.channel().close();
    }
}
