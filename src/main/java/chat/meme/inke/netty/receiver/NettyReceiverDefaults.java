package chat.meme.inke.netty.receiver;

import com.google.gson.reflect.TypeToken;

/**
 * Default bodies of NettyReceiver for implementors that override and delegate: no type token,
 * and nothing done with a message.
 */
public final class NettyReceiverDefaults {

  private NettyReceiverDefaults() {
  }

  public static <T> TypeToken<T> getTypeToken(NettyReceiver<T> receiver) {
    return null;
  }

  public static <T> void onReceiveNettyObj(NettyReceiver<T> receiver, T obj, String action, int type, long gid) {
  }

  public static <T> void onReceiveNettyText(NettyReceiver<T> receiver, String text, String action, int type, long gid) {
  }
}
