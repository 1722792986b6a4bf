package chat.meme.inke.radio.playback.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks whether one radio replay can be played.
 */
public class RadioPBackCheckReq extends SecureParams {
    @Expose
    @SerializedName("rid")
    public long rid;

    public RadioPBackCheckReq(long rid) {
        this.rid = rid;
    }
}
