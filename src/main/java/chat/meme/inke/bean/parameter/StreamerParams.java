package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of subscribeStreamer: the streamer to subscribe to.
 */
public class StreamerParams {

    @Expose
    @SerializedName("streamerUid")
    public long streamerUid;

    public StreamerParams(long streamerUid) {
        this.streamerUid = streamerUid;
    }
}
