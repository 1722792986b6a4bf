/*
 * Request for a page of users who liked one moment; the constructor sets all four fields, which
 * Gson writes under their serialized names.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the users who liked a moment.
 */
public class LikeUsersParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    @Expose
    @SerializedName("count")
    public int count;

    /**
     * Sent as uid next to momentId; the constructor stores it unchanged.
     */
    @Expose
    @SerializedName("uid")
    public long uid;

    public LikeUsersParams(long momentId, long startOffset, int count, long uid) {
        this.momentId = momentId;
        this.startOffset = startOffset;
        this.count = count;
        this.uid = uid;
    }
}
