/*
 * Gson model of the music show status reply, carrying the user's current score, lines of activity
 * text and a tid; unlike the other responses here it extends ConfigResponse.
 */
package chat.meme.inke.monster.protocol;

import chat.meme.inke.bean.response.ConfigResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicShowStatusResp extends ConfigResponse {

  @Expose
  @SerializedName("data")
  public Data data;

  public static class Data {
    @Expose
    @SerializedName("userCurrentScore")
    public long userCurrentScore;
    @Expose
    @SerializedName("activityContent")
    public List<String> activityContent;
    @Expose
    @SerializedName("tid")
    public long tid;
  }
}
