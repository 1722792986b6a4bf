/*
 * Request body for accepting a guest onto a seat: Gson serializes guestUid, pos and streamId, and
 * streamId is taken from the current group at construction.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptChatReq extends SecureParams {

    /**
     * guestUid
     * Type: long
     * Comment: guest uid
     */
    @SerializedName("guestUid")
    @Expose
    public long guestUid;

    /**
     * pos
     * Type: long
     * Comment: 位置
     */
    @SerializedName("pos")
    @Expose
    public long pos;

    @SerializedName("streamId")
    @Expose
    public long streamId;

    /**
     * Build this only after the group id is set, because streamId is captured once here and never
     * refreshed.
     */
    public AcceptChatReq(long guestUid, long pos) {
        this.guestUid = guestUid;
        this.pos = pos;
        streamId = RtmConnectionManager.getGroupId();
    }
}
