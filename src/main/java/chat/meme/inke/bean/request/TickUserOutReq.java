package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kicks a user out of a live room, or lets the user back in.
 */
public class TickUserOutReq extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("enable")
    public boolean enable;

    public TickUserOutReq(long streamId, long uid, boolean enable) {
        this.streamId = streamId;
        this.uid = uid;
        this.enable = enable;
    }
}
