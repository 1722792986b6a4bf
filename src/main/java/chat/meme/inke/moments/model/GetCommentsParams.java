package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a moment's comments, older than the given comment (-1 for the newest).
 */
public class GetCommentsParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    @Expose
    @SerializedName("count")
    public int count;

    public GetCommentsParams(long momentId, long startOffset, int count) {
        this.momentId = momentId;
        this.startOffset = startOffset;
        this.count = count;
    }
}
