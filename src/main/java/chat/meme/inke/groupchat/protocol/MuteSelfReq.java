/*
 * Request body for muting or unmuting oneself, sent with the current group's streamId; MuteChatReq
 * extends it.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MuteSelfReq extends SecureParams {

    /**
     * 1静音
     * 0取消静音
     */
    @SerializedName("mute")
    @Expose
    public long mute;

    @SerializedName("streamId")
    @Expose
    public long streamId;

    /**
     * mute is stored without checks; only the values 1 and 0 have a documented meaning.
     */
    public MuteSelfReq(long mute) {
        this.mute = mute;
        streamId = RtmConnectionManager.getGroupId();
    }
}
