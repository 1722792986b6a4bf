package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * The server's answer (type 4) to a ping.
 */
@Keep
public class DownLinkPing extends DownLinkBase {
  @Override
  public String toString() {
    return "DownLinkPing{} " + super.toString();
  }
}
