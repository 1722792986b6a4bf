/*
 * Request parameters for setting a radio room's banned flag. streamId is copied from the RTM
 * connection's current group id when the object is constructed, and isBanned is passed through
 * unchanged.
 */
package chat.meme.inke.radio.live.model;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.SerializedName;

public class RadioRoomBannedRequestParams extends SecureParams {
    @SerializedName("streamId")
    public long streamId;
    @SerializedName("isBanned")
    public int isBanned;

    public RadioRoomBannedRequestParams(int isBanned) {
        this.streamId = RtmConnectionManager.getGroupId();
        this.isBanned = isBanned;
    }
}
