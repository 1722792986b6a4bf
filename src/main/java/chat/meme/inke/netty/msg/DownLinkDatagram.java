/*
 * Adds no fields to DownLinkBase; only its toString output carries its own name.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

@Keep
public class DownLinkDatagram extends DownLinkBase {
  @Override
  public String toString() {
    return "DownLinkDatagram{} " + super.toString();
  }
}
