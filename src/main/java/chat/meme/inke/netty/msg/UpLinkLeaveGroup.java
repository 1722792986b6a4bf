package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * Leaves the group named by the header (type 2).
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class UpLinkLeaveGroup extends UpLinkBase {
  private final int type = 2;

  public int getType() {
    return 2;
  }
}
