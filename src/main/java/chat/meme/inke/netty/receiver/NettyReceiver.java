/*
 * Callback for received messages; each default does nothing, and getTypeToken returns null unless
 * an implementer overrides it.
 */
package chat.meme.inke.netty.receiver;

import com.google.gson.reflect.TypeToken;

public interface NettyReceiver<T> {
  default TypeToken<T> getTypeToken() {
    return null;
  }

  default void onReceiveNettyObj(T obj, String action, int type, long gid) {

  }

  default void onReceiveNettyText(String text, String action, int type, long gid) {

  }
}
