package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of uploadPortrait; retCode 0 means the portrait was stored.
 */
public class UserPortResp {

    @Expose
    @SerializedName("retCode")
    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    @Override
    public String toString() {
        return "UserPortResp{retCode=" + retCode + '}';
    }
}
