package chat.meme.inke.operate_activity.vote;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the vote running in a live room, as seen by the given user.
 */
public class GetVoteReq extends SecureParams {
    @Expose
    @SerializedName("liveId")
    public long liveId;
    @Expose
    @SerializedName("uid")
    public long uid;

    public GetVoteReq(long liveId, long uid) {
        this.liveId = liveId;
        this.uid = uid;
    }
}
