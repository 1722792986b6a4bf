/*
 * Request body for starting a PK; the uid passed in picks between a friend invite and random
 * matching.
 */
package chat.meme.inke.pk.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartPKParams extends BaseParams {
    /**
     * 好友uid
     */
    @Expose
    @SerializedName("uid")
    public long uid;

    public StartPKParams(long uid) {
        // Example: uid 0 or -5 gives PK_MODE_RANDOM and leaves uid at 0, while uid 42 gives
        // PK_MODE_FRIEND and sends 42.
        super(uid <= 0 ? PK_MODE_RANDOM : PK_MODE_FRIEND);
        if (uid > 0) {
            this.uid = uid;
        }
    }
}
