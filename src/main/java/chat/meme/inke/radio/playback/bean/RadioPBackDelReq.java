/*
 * Request parameters listing the radio replay ids to delete. The array is kept as passed, not
 * copied, and sent as "ids".
 */
package chat.meme.inke.radio.playback.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes the given radio replays.
 */
public class RadioPBackDelReq extends SecureParams {
    @Expose
    @SerializedName("ids")
    public Object[] ids;

    public RadioPBackDelReq(Object[] ids) {
        this.ids = ids;
    }
}
