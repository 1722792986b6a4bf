package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * Acknowledges a received message by its mid (type 5).
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class UpLinkMsgAsk extends UpLinkBase {
  private final int type = 5;

  public int getType() {
    return 5;
  }
}
