/*
 * Builds the uplink auth message, type 1, whose body is the Gson JSON form of an AuthData holding
 * the user token and the reconnect flag.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
@SuppressWarnings("unused")
public class UpLinkAuth extends UpLinkBase {
  private final int type = 1;
  private String body;

  @Keep
  public static class AuthData {
    String toJson() {
      return new Gson().toJson(this);
    }

    public String userToken;
    public boolean isReconn;
  }

  public void setData(AuthData data) {
    body = data.toJson();
  }

  public int getType() {
    return 1;
  }
}
