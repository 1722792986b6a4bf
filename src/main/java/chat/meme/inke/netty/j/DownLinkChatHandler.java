/*
 * Receives decoded compat messages and drops them: the read does nothing and does not call the
 * base read, so no listener sees them. Connect and disconnect still reach the base status
 * listeners, and exceptions are printed and passed on.
 */
package chat.meme.inke.netty.j;

import android.util.Log;

import chat.meme.inke.netty.msg.DownLinkCompat;

import io.netty.channel.ChannelHandlerContext;

public class DownLinkChatHandler extends BaseDownLinkHandler<DownLinkCompat> {
    private static final String TAG = "d";

    public DownLinkChatHandler() {
        super();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DownLinkCompat msg) throws Exception {


    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        ctx.fireExceptionCaught(cause); //将异常进行传递不对此异常进行处理
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        Log.w(TAG, "handlerRemoved: ");
        // Closes the channel when the handler leaves the pipeline, as the base class does.
        ctx.channel().close();
    }
}
