/*
 * Holds a downlink message: the shared header fields plus a type, a code and a raw body string,
 * which are kept apart from the header's own mType.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("WeakerAccess")
public class DownLinkBase extends NettyHeader implements INettyMsg {
  private int type;
  private int code;
  private String body;

  public String getBodyString(){
    return this.body;
  }

  public int getCode() {
    return code;
  }

  public int getType() {
    return type;
  }

  public void setBodyString(String body) {
    this.body = body;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    // Wraps the header's text inside this object's braces, so both sets of fields show in one
    // string.
    return "DownLinkBase{" + super.toString() +
        "type=" + type +
        ", code=" + code +
        ", body='" + body + '\'' +
        '}';
  }

  public <DATA> NettyMsgBody<DATA> getBody() {
    return null;
  }
}
