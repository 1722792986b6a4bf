package chat.meme.inke.pk.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Accepts or refuses a PK invitation from the opposite room.
 */
public class AcceptPKParams extends BaseParams {
    @Expose
    @SerializedName("accept")
    public boolean accept;

    @Expose
    @SerializedName("oppUid")
    public long oppUid;

    @Expose
    @SerializedName("oppStreamId")
    public long oppStreamId;

    /** An answer to a friend's invitation. */
    public AcceptPKParams(boolean accept) {
        this(accept, PK_MODE_FRIEND);
    }

    public AcceptPKParams(boolean accept, int mode) {
        super(mode);
        this.accept = accept;
    }
}
