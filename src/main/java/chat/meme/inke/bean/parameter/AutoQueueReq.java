package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turns the automatic seat queue of a party room on or off.
 */
public class AutoQueueReq extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("enable")
    public boolean enable;

    public AutoQueueReq(long streamId, boolean enable) {
        this.streamId = streamId;
        this.enable = enable;
    }
}
