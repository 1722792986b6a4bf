package chat.meme.inke.knight;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Becomes a user's guard for the given diamonds, replacing the current guard; streamId is set only
 * in the guarded user's own room.
 */
public class UserGuardReq extends SecureParams {

    @Expose
    @SerializedName("curGuardUid")
    public long curGuardUid;

    @Expose
    @SerializedName("guardedUid")
    public long guardedUid;

    @Expose
    @SerializedName("guardDiamond")
    public long guardDiamond;

    @Expose
    @SerializedName("streamId")
    public long streamId;
}
