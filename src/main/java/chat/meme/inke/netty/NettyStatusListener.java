package chat.meme.inke.netty;

import chat.meme.inke.netty.msg.DownLinkBase;

/**
 * 访问状态监听器
 */
public interface NettyStatusListener {

    /**
     * 当前Socket状态
     *
     * @param status        Socket状态
     * @param heartbeatInfo 心跳信息{@link DownLinkBase}
     */
    default void onSocketStatus(int status, DownLinkBase heartbeatInfo) {
    }

    /**
     * Socket 连接状态
     *
     * @param isConnected 是否连接
     */
    default void onSocketConnectionStatus(int isConnected) {
    }

}
