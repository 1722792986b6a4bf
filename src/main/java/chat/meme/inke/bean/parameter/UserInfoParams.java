/*
 * Request parameters for a user lookup by uid, with the current group id as streamId and an
 * optional isVisit value.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoParams extends SecureParams {

    @Expose
    @SerializedName("uid")
    private long uid = 0;

    private UserInfoParams() {
    }

    public long getUid() {
        return uid;
    }

    public UserInfoParams(long uid) {
        this.uid = uid;
        // streamId is read once here, so it keeps whatever getGroupId returned at construction.
        this.streamId = RtmConnectionManager.getGroupId();
    }

    public UserInfoParams(long uid, int isVisit) {
        this(uid);
        // With the one-argument constructor isVisit stays 0.
        this.isVisit = isVisit;
    }

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("isVisit")
    public int isVisit;
}
