package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * Keep-alive sent every ping interval (type 3; the server answers with a DownLinkPing, type 4).
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class UpLinkPing extends UpLinkBase {
  private final int type = 3;

  public int getType() {
    return 3;
  }
}
