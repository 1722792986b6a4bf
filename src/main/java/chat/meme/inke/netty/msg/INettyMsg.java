package chat.meme.inke.netty.msg;

/**
 * Marker interface with no methods; header and message types implement it.
 */
public interface INettyMsg {
  // Netty 数据的 marker
}
