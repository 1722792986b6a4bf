/*
 * Request for a page of one user's moments, given by uid, start offset and page size, all set in
 * the constructor.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a user's moments.
 */
public class UserMomentsParams extends SecureParams {

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    /**
     * Declared long here, while the other moment page requests in this package use an int count.
     */
    @Expose
    @SerializedName("count")
    public long count;

    public UserMomentsParams(long uid, long startOffset, long count) {
        this.uid = uid;
        this.startOffset = startOffset;
        this.count = count;
    }
}
