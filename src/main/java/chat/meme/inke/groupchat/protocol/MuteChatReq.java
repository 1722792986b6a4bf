/*
 * Request to set another user's mute state; it reuses MuteSelfReq's mute and streamId and adds
 * guestUid.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MuteChatReq extends MuteSelfReq {

    /**
     * guestUid
     * Type: long
     * Comment: guest uid
     */
    @SerializedName("guestUid")
    @Expose
    public long guestUid;

    /**
     * super(mute) must run first; it already sets streamId, and the later line reads the group id
     * again.
     */
    public MuteChatReq(long guestUid, long mute) {
        super(mute);
        this.guestUid = guestUid;
        streamId = RtmConnectionManager.getGroupId();
    }
}
