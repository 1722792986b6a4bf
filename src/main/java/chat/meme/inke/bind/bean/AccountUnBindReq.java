package chat.meme.inke.bind.bean;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unbinds the account of the given platform type from the signed-in user.
 */
public class AccountUnBindReq extends SecureParams {

    @Expose
    @SerializedName("type")
    public int type;

    public AccountUnBindReq(int type) {
        this.type = type;
    }
}
