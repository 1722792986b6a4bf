package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Turns taking 1-to-1 calls on (1) or off (0).
 */
public class P2pStatusParams extends SecureParams {
    @SerializedName("open")
    public int open;
}
