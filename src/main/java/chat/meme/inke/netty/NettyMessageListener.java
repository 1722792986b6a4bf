package chat.meme.inke.netty;

import chat.meme.inke.netty.msg.DownLinkDatagram;

/**
 * Receives the business datagrams of the groups joined over netty.
 */
public interface NettyMessageListener {
    void onReceiveMsg(DownLinkDatagram datagram);
}
