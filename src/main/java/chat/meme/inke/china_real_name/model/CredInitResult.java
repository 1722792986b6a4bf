/*
 * Gson model holding the URL returned by the verification init request.
 */
package chat.meme.inke.china_real_name.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CredInitResult {

    //认证请求返回支付宝url
    @Expose
    @SerializedName("returnUrl")
    public String returnUrl;

}
