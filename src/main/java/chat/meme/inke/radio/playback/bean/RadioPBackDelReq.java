package chat.meme.inke.radio.playback.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes the given radio replays.
 */
public class RadioPBackDelReq {
    @Expose
    @SerializedName("ids")
    public Object[] ids;

    public RadioPBackDelReq(Object[] ids) {
        this.ids = ids;
    }
}
