/*
 * Response carrying the token string in agoraToken, which stays null when the server omits that
 * key.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgoraTokenResp extends FpnnResponse {
    @SerializedName("agoraToken")
    @Expose
    public String agoraToken;
}
