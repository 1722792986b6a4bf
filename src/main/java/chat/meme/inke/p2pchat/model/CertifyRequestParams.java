package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a user's 1-to-1 call certification.
 */
public class CertifyRequestParams extends SecureParams {
    @SerializedName("uid")
    public long uid;
}
