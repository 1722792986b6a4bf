/*
 * Handles decoded auth messages by passing each one's message id and code to its own listener
 * list. Connect and disconnect are reported to those listeners after the base class has notified
 * its status listeners. The read does not call the base read, so base status listeners never see
 * auth messages through this handler.
 */
package chat.meme.inke.netty.j;

import android.util.Log;

import chat.meme.inke.netty.NettyDownLinkListener;
import chat.meme.inke.netty.msg.DownLinkAuth;

import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownLinkAuthHandler extends BaseDownLinkHandler<DownLinkAuth> {
    private static final String TAG = "a";

    private final CopyOnWriteArrayList<NettyDownLinkListener> listeners = new CopyOnWriteArrayList<>();


    public DownLinkAuthHandler() {
        super();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (listeners != null) {
            for (NettyDownLinkListener each : listeners) {
                each.onNettyConnected();
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (listeners != null) {
            for (NettyDownLinkListener each : listeners) {
                each.onNettDisConnected();
            }
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DownLinkAuth msg) throws Exception {

        if (listeners != null) {
            for (NettyDownLinkListener each : listeners) {
                each.onReadMessage(msg.getMid(), msg.getCode());
            }
        }

    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Log.w(TAG, "exceptionCaught: ");
        cause.printStackTrace();
        // Skips the base version, so the exception is printed here and handed on to the next
        // handler exactly once.
        ctx.fireExceptionCaught(cause); //将异常进行传递不对此异常进行处理
    }

    /**
     * Repeats are ignored; unlike the base status listeners, there is no check against a legacy
     * listener.
     */
    public DownLinkAuthHandler addListener(NettyDownLinkListener each) {
        this.listeners.addIfAbsent(each);
        return this;
    }
    public void removeListener(NettyDownLinkListener each) {
        this.listeners.remove(each);
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        Log.w(TAG, "handlerRemoved: ");
        // Does not call the base handlerRemoved, so the base log line is skipped, but the channel
        // is still closed.
        ctx.channel().close();
    }
}
