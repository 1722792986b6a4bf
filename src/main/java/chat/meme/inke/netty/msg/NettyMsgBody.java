package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

/**
 * The JSON body of a datagram: its payload under "data", typed by the caller's TypeToken.
 */
@Keep
public class NettyMsgBody<DATA> {
  private DATA data;

  public NettyMsgBody() {
  }

  public DATA getData() {
    return data;
  }
}
