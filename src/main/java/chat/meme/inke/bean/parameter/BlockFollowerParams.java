/*
 * Request body to block a follower by uid, optionally permanently, on top of the SecureParams
 * fields.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockFollowerParams extends SecureParams{
    @SerializedName("uid")
    @Expose
    private long uid = 0L;

    /**
     * Sent under the JSON key "ban" although the field is named permanent.
     */
    @SerializedName("ban")
    @Expose
    private boolean permanent = false;

    private BlockFollowerParams(){
        super();
    }

    public BlockFollowerParams(long blockedId, boolean permanent) {
        this.uid = blockedId;
        this.permanent = permanent;
    }

    /**
     * Defaults to a non-permanent block.
     */
    public BlockFollowerParams(long blockedId) {
        this(blockedId, false);
    }
}
