package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks whether a user has bound a phone number.
 */
public class PhoneBindStateRequest extends SecureParams {

    @Expose
    @SerializedName("uid")
    public long uid;

    public PhoneBindStateRequest(long uid) {
        this.uid = uid;
    }
}
