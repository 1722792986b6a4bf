package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the users whose moments are hidden.
 */
public class BlockUsersParams extends SecureParams {

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    @Expose
    @SerializedName("count")
    public int count;
}
