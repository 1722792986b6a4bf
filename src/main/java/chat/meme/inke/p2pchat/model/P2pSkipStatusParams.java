package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the skip status of the 1-to-1 call certification guide (1 = skipped).
 */
public class P2pSkipStatusParams extends SecureParams {
    @SerializedName("status")
    public int status;
}
