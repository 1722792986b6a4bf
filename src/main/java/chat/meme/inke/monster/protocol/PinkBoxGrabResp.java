/*
 * Gson model of the pink box grab reply, whose data holds a name and a count; an absent count
 * reads as 0.
 */
package chat.meme.inke.monster.protocol;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PinkBoxGrabResp extends JavaBaseResponse {

  @Expose
  @SerializedName("data")
  public Data data;

  public static class Data {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("count")
    public int count;
  }
}
