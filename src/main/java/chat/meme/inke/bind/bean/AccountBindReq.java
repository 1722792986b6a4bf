package chat.meme.inke.bind.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Binds a third-party account to the signed-in user. Each platform fills only the slots it has;
 * the others stay null and are left out of the JSON.
 */
public class AccountBindReq extends SecureParams {

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("openId")
    public String openId;

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("secret")
    public String secret;

    @Expose
    @SerializedName("aud")
    public String aud;

    @Expose
    @SerializedName("uid")
    public String uid;

    public AccountBindReq(int type, String openId, String token, String secret, String aud, String uid) {
        this.type = type;
        this.openId = openId;
        this.token = token;
        this.secret = secret;
        this.aud = aud;
        this.uid = uid;
    }
}
