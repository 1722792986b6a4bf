/*
 * Builds and runs a Netty TCP client. Its pipeline encodes auth, ping, leave-group, ask and
 * datagram messages behind a 4-byte length prefix, and splits incoming frames into registered
 * message types for the auth, chat, ping and datagram handlers. The listener sets held here are
 * copied onto those handlers each time a channel is initialised and each time listeners are added,
 * so listeners given before or after connecting both reach them. connect blocks its thread until
 * the channel closes, then shuts down the worker group and asks the reconnector to reconnect
 * unless disconnect was called first.
 */
package chat.meme.inke.netty;

import android.util.Log;
import android.util.SparseArray;

import chat.meme.inke.netty.i.DownLinkDecoder;
import chat.meme.inke.netty.i.UpLinkEncoder;
import chat.meme.inke.netty.j.BaseDownLinkHandler;
import chat.meme.inke.netty.j.DownLinkAuthHandler;
import chat.meme.inke.netty.j.DownLinkChatHandler;
import chat.meme.inke.netty.j.DownLinkDatagramHandler;
import chat.meme.inke.netty.j.PingHandler;
import chat.meme.inke.netty.msg.DownLinkPing;
import chat.meme.inke.netty.msg.UpLinkAuth;
import chat.meme.inke.netty.msg.UpLinkDatagram;
import chat.meme.inke.netty.msg.UpLinkLeaveGroup;
import chat.meme.inke.netty.msg.UpLinkMsgAsk;
import chat.meme.inke.netty.msg.UpLinkPing;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 访问 Netty Socket客户端
 */
public class NettySocketClient {


    /**
     * Configured once in the constructor; each connect call opens a channel from it.
     */
    private final Bootstrap bootstrap;
    /**
     * Handlers that can take status listeners; each channel initialisation adds new instances, and
     * bindStatusListeners walks all of them.
     */
    private final CopyOnWriteArraySet<BaseDownLinkHandler<?>> handlers;
    /**
     * Copy-on-write sets, so the bind loops iterate a snapshot while other threads add or remove
     * listeners, and a duplicate listener is stored only once.
     */
    private final CopyOnWriteArraySet<NettyMessageListener> messageListeners;
    private final CopyOnWriteArraySet<NettyStatusListener> statusListeners;
    private final CopyOnWriteArraySet<NettyDownLinkListener> downLinkListeners;
    /**
     * Two event-loop threads serve the channel; the group is shut down when connect ends or
     * disconnect runs, so it is not reused after that.
     */
    private final EventLoopGroup workerGroup;
    private final Builder config;
    /**
     * Set by connect, then read by disconnect and getChannel to reach the open channel.
     */
    private ChannelFuture connectFuture;
    /**
     * The datagram handler: message listeners are attached here, not to the ping handler.
     */
    private DownLinkDatagramHandler heartbeatHandler;
    private DownLinkAuthHandler downLinkHandler;
    /**
     * Volatile because connect blocks on one thread while other threads read this flag through
     * isConnected and getChannel.
     */
    private volatile boolean connected;
    /**
     * Once true it is never cleared, so no later connect on this instance will trigger the
     * reconnector.
     */
    private volatile boolean disconnecting;

    /**
     * Only configures the bootstrap; no socket is opened until connect is called.
     */
    NettySocketClient(final Builder config) {

        this.config = config;
        this.workerGroup = new NioEventLoopGroup(2);
        this.bootstrap = new Bootstrap();
        this.handlers = new CopyOnWriteArraySet<>();
        this.messageListeners = new CopyOnWriteArraySet<>();
        this.statusListeners = new CopyOnWriteArraySet<>();
        this.downLinkListeners = new CopyOnWriteArraySet<>();
        // The initializer runs once for each new channel, i.e. on each successful connect, and
        // rebuilds the whole pipeline and handler set.
        this.bootstrap.group(workerGroup).channel(NioSocketChannel.class).option(ChannelOption.SO_KEEPALIVE, true).handler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline p = ch.pipeline();

                //上行编码
                p.addLast(new LengthFieldPrepender(4));
                // Outbound writes move from the pipeline tail toward its head, so a message passes
                // the encoder registered for its class before the LengthFieldPrepender added above
                // puts the 4-byte length in front.
                p.addLast(new UpLinkEncoder(UpLinkAuth.class, true));
                p.addLast(new UpLinkEncoder(UpLinkPing.class, true));
                p.addLast(new UpLinkEncoder(UpLinkLeaveGroup.class, true));
                p.addLast(new UpLinkEncoder(UpLinkMsgAsk.class, true));
                p.addLast(new UpLinkEncoder(UpLinkDatagram.class, true));
                //下行解码
                p.addLast(new LengthFieldBasedFrameDecoder(1048576, 0, 4, 0, 4));
                // The frame decoder before this one reads a 4-byte length at offset 0 and strips
                // it, so this decoder gets only the body: 00 00 00 0A followed by 10 bytes becomes
                // a 10-byte body, and frames over 1048576 bytes fail.
                DownLinkDecoder downLinkDecoder = new DownLinkDecoder();

                // Each key and class pair from the builder is registered on the decoder; an empty
                // registry leaves it with no registered types.
                if (config.classRegistry != null && config.classRegistry.size() > 0) {

                    for (int i = 0; i < config.classRegistry.size(); i++) {
                        int k = config.classRegistry.keyAt(i);
                        downLinkDecoder.registerType(k, (Class) config.classRegistry.get(k));
                    }
                }

                p.addLast(downLinkDecoder);

                //下行认证
                downLinkHandler = new DownLinkAuthHandler();

                // The field is replaced on each channel initialisation, so the bind and remove
                // methods always reach the newest auth handler.
                handlers.add(downLinkHandler);

                // The builder's single status listener is set directly; extra listeners from
                // statusListeners are added later by bindStatusListeners.
                downLinkHandler.setStatusListener(config.statusListener);
                p.addLast(downLinkHandler);

                //聊天对话
                p.addLast(new DownLinkChatHandler());

                //心跳
                BaseDownLinkHandler<DownLinkPing> pingHandler = new PingHandler(config.connectTimeout, config.reconnectInterval, config.pingInterval);
                // The ping handler gets the three timing values from the builder as given; their
                // units are whatever PingHandler expects.
                handlers.add(pingHandler);
                pingHandler.setStatusListener(config.statusListener);
                p.addLast(pingHandler);

                // This datagram handler is also the target of bindMessageListeners,
                // removeMessageListener and releaseHandlers.
                heartbeatHandler = new DownLinkDatagramHandler();
                handlers.add(heartbeatHandler);
                heartbeatHandler.setMessageListener(config.messageListener);
                heartbeatHandler.setStatusListener(config.statusListener);
                p.addLast(heartbeatHandler);

                // Custom handlers go at the end of the pipeline, so they only receive what the
                // built-in handlers pass along.
                if (config.handlers != null && config.handlers.size() > 0) {
                    SimpleChannelInboundHandler[] channelInboundHandler = new SimpleChannelInboundHandler[config.handlers.size()];
                    config.handlers.toArray(channelInboundHandler);
                    p.addLast(channelInboundHandler);
                }

                // Binding runs after the handler fields are set, so listeners added before connect
                // reach the new handlers.
                bindMessageListeners();
                bindStatusListeners();
                bindDownLinkListeners();

            }
        });
    }

    /**
     * Does nothing until a channel has been initialised, because heartbeatHandler is null until
     * then.
     */
    private void bindMessageListeners() {

        if (heartbeatHandler != null && messageListeners.size() > 0) {
            for (NettyMessageListener messageListener : messageListeners) {
                heartbeatHandler.addMessageListener(messageListener);
            }
        }
    }


    /**
     * Copies every stored downlink listener onto the current auth handler; with no channel yet,
     * the listeners wait in the set.
     */
    private void bindDownLinkListeners() {

        if (downLinkHandler != null && downLinkListeners.size() > 0) {
            for (NettyDownLinkListener downLinkListener : downLinkListeners) {
                downLinkHandler.addListener(downLinkListener);
            }
        }

    }


    /**
     * Adds every status listener to every stored handler: 3 handlers and 2 listeners give 6
     * addStatusListener calls.
     */
    private void bindStatusListeners() {
        if (handlers != null && statusListeners.size() > 0) {
            for (BaseDownLinkHandler<?> handler : handlers) {

                for (NettyStatusListener statusListener : statusListeners) {
                    if (handler != null && statusListener != null) {
                        handler.addStatusListener(statusListener);
                    }

                }

            }
        }
    }

    /**
     * 释放Handler
     */
    public void releaseHandlers() {

        // Only message listeners are cleared from this client; downlink listeners are removed from
        // the handler but stay in downLinkListeners, and status listeners are left alone.
        messageListeners.clear();
        if (heartbeatHandler != null) {
            heartbeatHandler.clearMessageListeners();
        }

        if (downLinkHandler != null) {
            downLinkHandler.clearListeners();
        }


    }

    /**
     * The flag is set before the socket opens, so isConnected is already true while the connection
     * attempt is still running.
     */
    public void connect() {
        try {
            connected = true;
            // sync throws if the connection fails, which jumps to the catch block and then the
            // finally block.
            connectFuture = bootstrap.connect(config.host, config.port).sync();
            // Blocks here for as long as the connection stays open; disconnect or a server close
            // ends the wait.
            connectFuture.channel().closeFuture().sync();
        } catch (Exception e) {
            Log.w("NettyClient", "connect: ", e);
        } finally {
            // Runs on every exit: a failed connect, a normal close or an exception all clear the
            // flag and shut down the group.
            connected = false;
            if (workerGroup != null) {
                workerGroup.shutdownGracefully();
            }
            // A connection that drops on its own calls onReConnect; after disconnect(),
            // disconnecting is true and no callback is made.
            if (!disconnecting && this.config != null && this.config.reConnector != null) {

                this.config.reConnector.onReConnect();


            }

        }
    }

    /**
     * disconnecting is set before the channel closes, so the finally block in connect, running on
     * the connecting thread, sees it and skips the reconnect.
     */
    public void disconnect() {
        try {
            disconnecting = true;
            connected = false;
            if (connectFuture != null) {
                // Closing the channel releases the closeFuture wait inside connect.
                connectFuture.channel().close();
            }

        } catch (Exception e) {
            Log.w("NettyClient", "disconnect: ", e);
        } finally {
            if (workerGroup != null) {
                workerGroup.shutdownGracefully();
            }
        }


    }

    /**
     * Called from the finally block of connect, on the connecting thread, after a connection fails
     * or ends without disconnect having been called.
     */
    public interface NettyReConnector {


        void onReConnect();

    }

    /**
     * @return 返回Channel
     */
    public Channel getChannel() {

        // A channel is returned only when the flag is set, a future exists and the channel is
        // active; otherwise the result is null.
        if (!isConnected()) {
            return null;
        }

        if (connectFuture == null) {
            return null;
        }

        if (!connectFuture.channel().isActive()) {
            return null;
        }
        return connectFuture.channel();
    }


    /**
     * Reports the flag, not the socket state; setConnected and the connect attempt can make it
     * differ from the channel.
     */
    public boolean isConnected() {
        return connected;
    }


    /**
     * 设置 下行 监听
     *
     * @param downLinkListeners 下行 监听
     */
    public void addDownLinkListeners(Collection<NettyDownLinkListener> downLinkListeners) {

        // A null collection is ignored; otherwise the listeners are attached at once if an auth
        // handler already exists.
        if (downLinkListeners != null) {
            this.downLinkListeners.addAll(downLinkListeners);
            bindDownLinkListeners();
        }
    }

    /**
     * 设置消息监听
     *
     * @param messageListeners 消息监听器
     */
    public void addMessageListeners(Collection<NettyMessageListener> messageListeners) {

        // The listeners are stored and attached to the current datagram handler right away, if one
        // exists.
        if (messageListeners != null) {
            this.messageListeners.addAll(messageListeners);
            bindMessageListeners();
        }


    }

    /**
     * 监听连接状态
     *
     * @param statusListeners 监听连接状态
     */
    public void addStatusListeners(Collection<NettyStatusListener> statusListeners) {

        // Newly added listeners are bound to every stored handler, including handlers from earlier
        // channels.
        if (statusListeners != null) {
            this.statusListeners.addAll(statusListeners);
            bindStatusListeners();
        }


    }

    /**
     * Overrides the flag from outside; getChannel returns null while it is false.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * 移除下行监听
     *
     * @param downLinkListener 下行监听器
     */
    public void removeDownLinkListener(NettyDownLinkListener downLinkListener) {

        // Removed from both the stored set and the live handler, so a later bind will not add it
        // back.
        this.downLinkListeners.remove(downLinkListener);

        if (downLinkHandler != null) {
            downLinkHandler.removeListener(downLinkListener);
        }

    }

    /**
     * 移除消息监听
     *
     * @param messageListener 消息监听
     */
    public void removeMessageListener(NettyMessageListener messageListener) {
        // Removed from the stored set and from the live datagram handler, so later bindings skip
        // it.
        this.messageListeners.remove(messageListener);

        if (heartbeatHandler != null) {
            heartbeatHandler.removeMessageListener(messageListener);
        }
    }


    /**
     * Collects settings for NettySocketClient; build passes this builder itself, and the client
     * reads its fields later, during channel initialisation and connect. userId, appId, token, uid
     * and streamId, like groupId, drop their argument and only return the builder.
     */
    public static class Builder {

        private final ArrayList<SimpleChannelInboundHandler<?>> handlers;
        private final SparseArray<Class<?>> classRegistry;
        private String host;
        private int port;
        private long pingInterval;
        private long reconnectInterval;
        private long connectTimeout;
        private NettyStatusListener statusListener;
        private NettyMessageListener messageListener;
        private NettyReConnector reConnector;

        public Builder() {
            this.handlers = new ArrayList<>();
            this.classRegistry = new SparseArray<>();
        }

        /**
         * Each call creates a separate client with its own worker group, all reading this same
         * builder.
         */
        public NettySocketClient build() {
            return new NettySocketClient(this);
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        /**
         * The id is discarded; this only returns the builder so calls can be chained.
         */
        public Builder userId(String id) {

            return this;
        }

        public Builder appId(int appId) {


            return this;
        }

        public Builder token(String token) {


            return this;
        }

        // Like userId, appId and token: the room is named in the auth datagram, not by the client.
        public Builder groupId(long groupId) {
            return this;
        }

        /**
         * The value is discarded, as with streamId below.
         */
        public Builder uid(long uid) {
            return this;
        }

        public Builder streamId(long streamId) {
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        /**
         * Passed to PingHandler together with connectTimeout and reconnectInterval when a channel
         * is initialised.
         */
        public Builder pingInterval(long pingInterval) {
            this.pingInterval = pingInterval;

            return this;
        }

        public Builder reConnector(NettyReConnector reConnector) {
            this.reConnector = reConnector;
            return this;
        }

        /**
         * 重新连接间隔
         *
         * @param reconnectInterval 重新连接间隔
         */
        public Builder reconnectInterval(long reconnectInterval) {
            this.reconnectInterval = reconnectInterval;

            return this;
        }

        /**
         * 连接超时
         *
         * @param connectTimeout 连接超时
         */
        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }


    }


}
