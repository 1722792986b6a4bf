/*
 * Request body for refusing a guest, identified by guestUid, in the current group given by
 * streamId.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefuseChatReq extends SecureParams {

    /**
     * guestUid
     * Type: long
     * Comment: guest uid
     */
    @SerializedName("guestUid")
    @Expose
    public long guestUid;

    @SerializedName("streamId")
    @Expose
    public long streamId;

    /**
     * streamId is captured here, so the group id must be set before the request is built; later
     * changes to it do not reach this object.
     */
    public RefuseChatReq(long guestUid) {
        this.guestUid = guestUid;
        streamId = RtmConnectionManager.getGroupId();
    }
}
