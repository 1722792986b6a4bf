/*
 * Request body carrying a password string under "passwd", with the SecureParams fields.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPasswdCardParams extends SecureParams {

    public GetPasswdCardParams(String passwd) {
        this.passwd = passwd;
    }

    @SerializedName(value = "passwd")
    @Expose
    public String passwd;
}
