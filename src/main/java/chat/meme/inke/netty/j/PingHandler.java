/*
 * Keeps the connection alive. When the channel becomes active, it starts a thread that sends a
 * ping every 10 seconds, built from the uid, stream and group ids given to the constructor.
 * Incoming ping replies go only to the base status listeners. Removing the handler interrupts the
 * thread and closes the channel.
 */
package chat.meme.inke.netty.j;

import android.util.Log;

import chat.meme.inke.netty.msg.DownLinkPing;
import chat.meme.inke.netty.msg.UpLinkPing;

import io.netty.channel.ChannelHandlerContext;

public class PingHandler extends BaseDownLinkHandler<DownLinkPing> {

    private static final String TAG = "e";

    private Thread pingThread;

    private final long uid;
    private final long streamId;
    private final long groupId;

    public PingHandler(long uid, long streamId, long groupId) {
        super();
        this.uid = uid;
        this.streamId = streamId;
        this.groupId = groupId;
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);

        // One ping object is built per activation and reused for every send.
        final UpLinkPing ping = new UpLinkPing();
        ping.setUid(uid);
        ping.setStreamId(streamId);
        ping.setGroupId(groupId);
        ping.setVersion(1);

        final Runnable pingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // sleep throws InterruptedException when the thread is interrupted, which ends
                    // the loop through the catch; the flag check covers an interrupt that arrives
                    // between sleeps.
                    while (!Thread.interrupted()) {
                        Thread.sleep(10000);
                        ctx.channel().writeAndFlush(ping);
                    }
                } catch (final Exception e) {
                    Log.w(TAG, "[ignore]Netty socket closed.", e);
                }
            }
        };
        // The field holds only the most recently started thread, which is the one handlerRemoved
        // interrupts.
        pingThread = new Thread(pingRunnable, "netty-ping-thread");
        pingThread.start();
    }

    @Override
    protected void channelRead0(final ChannelHandlerContext ctx, final DownLinkPing pingVo) throws Exception {
        super.channelRead0(ctx, pingVo);
    }

    @Override
    public void handlerRemoved(final ChannelHandlerContext ctx) throws Exception {
        if (pingThread != null) {
            pingThread.interrupt();
        }
        ctx.channel().close();
    }
}
