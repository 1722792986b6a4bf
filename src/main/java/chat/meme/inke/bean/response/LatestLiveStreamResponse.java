/*
 * Reports the current and latest stream ids, read from "currentStreamId" and "latestStreamId" and
 * exposed only through getters.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestLiveStreamResponse extends FpnnResponse {
    @Expose
    @SerializedName("currentStreamId")
    private long currentStreamId;

    @Expose
    @SerializedName("latestStreamId")
    private long latestStreamId;

    public long getCurrentStreamId() {
        return currentStreamId;
    }

    public long getLatestStreamId() {
        return latestStreamId;
    }
}
