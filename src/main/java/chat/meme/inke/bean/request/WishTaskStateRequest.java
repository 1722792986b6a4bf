package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the wish task states of a user.
 */
public class WishTaskStateRequest extends SecureParams {

    @Expose
    @SerializedName("uid")
    public long uid;

    public WishTaskStateRequest(long uid) {
        this.uid = uid;
    }
}
