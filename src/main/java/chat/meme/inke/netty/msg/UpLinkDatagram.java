/*
 * Builds an uplink message of type 12 whose body is a raw string set by the caller.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("WeakerAccess")
public class UpLinkDatagram extends UpLinkBase {
  private final int type = 12;
  private String body;

  public void setBody(String body) {
    this.body = body;
  }

  public int getType() {
    return 12;
  }
}
