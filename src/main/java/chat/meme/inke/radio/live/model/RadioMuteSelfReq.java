/*
 * Builds a mute-self request for the radio room. The parent is built from the given id, and
 * guestUid is read from the logged-in session at construction time.
 */
package chat.meme.inke.radio.live.model;

import chat.meme.inke.groupchat.protocol.MuteSelfReq;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioMuteSelfReq extends MuteSelfReq {
    @Expose
    @SerializedName("guestUid")
    public long guestUid;

    public RadioMuteSelfReq(long selfId) {
        super(selfId);
        this.guestUid = LoginSessionManager.getUid();
    }

}
