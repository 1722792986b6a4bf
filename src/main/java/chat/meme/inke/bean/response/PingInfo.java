/*
 * Parses a ping reply that carries a server time value and a stream URL.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PingInfo extends FpnnResponse {
    @SerializedName("time")
    @Expose
    public long time;

    @SerializedName("streamUrl")
    @Expose
    public String streamUrl;
}
