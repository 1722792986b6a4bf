package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * The server's answer (type 1) to a join handshake; its mid names the handshake and its code the
 * result.
 */
@Keep
public class DownLinkAuth extends DownLinkBase {
  @Override
  public String toString() {
    return "DownLinkAuth{} " + super.toString();
  }
}
