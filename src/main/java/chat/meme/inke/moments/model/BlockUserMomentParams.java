package chat.meme.inke.moments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hides the moments of one user.
 */
public class BlockUserMomentParams {

    @Expose
    @SerializedName("blockUid")
    public long blockUid;
}
