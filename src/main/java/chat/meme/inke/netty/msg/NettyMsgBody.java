package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * The JSON body of a datagram: its payload under "data", typed by the caller's TypeToken.
 */
@Keep
public class NettyMsgBody<DATA> {
  private DATA data;
  /** Names the kind of message; ActionParser reads it back from the JSON. */
  private String action;

  public NettyMsgBody() {
  }

  public DATA getData() {
    return data;
  }

  public void setData(DATA data) {
    this.data = data;
  }

  public void setAction(String action) {
    this.action = action;
  }
}
