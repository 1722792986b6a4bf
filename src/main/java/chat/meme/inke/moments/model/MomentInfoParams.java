/*
 * Request naming one moment by its owner's uid and its momentId; the constructor sets both, and
 * Gson writes them under those keys.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One moment of a user.
 */
public class MomentInfoParams extends SecureParams {

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("momentId")
    public long momentId;

    public MomentInfoParams(long uid, long momentId) {
        this.uid = uid;
        this.momentId = momentId;
    }
}
