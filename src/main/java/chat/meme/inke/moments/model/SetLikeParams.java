package chat.meme.inke.moments.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Likes a moment (or, from a paid chat, a user) by id.
 */
public class SetLikeParams extends SecureParams {

    @Expose
    @SerializedName("momentId")
    public long momentId;

    public SetLikeParams(long momentId) {
        this.momentId = momentId;
    }
}
