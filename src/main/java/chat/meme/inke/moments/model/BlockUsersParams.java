package chat.meme.inke.moments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the users whose moments are hidden.
 */
public class BlockUsersParams {

    @Expose
    @SerializedName("startOffset")
    public long startOffset;

    @Expose
    @SerializedName("count")
    public int count;
}
