package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the moments timeline, from an offset (-1 or 0 for the first page).
 */
public class MomentsRequestParams extends SecureParams {

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    @Expose
    @SerializedName("count")
    public int count;

    public MomentsRequestParams(long startOffset, int count) {
        this.startOffset = startOffset;
        this.count = count;
    }
}
