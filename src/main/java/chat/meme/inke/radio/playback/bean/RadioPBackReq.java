package chat.meme.inke.radio.playback.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a user's radio replays, from offset on (-1 for the first page).
 */
public class RadioPBackReq extends SecureParams {
    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("offset")
    public long offset;

    public RadioPBackReq(long uid, long offset) {
        this.uid = uid;
        this.offset = offset;
    }
}
