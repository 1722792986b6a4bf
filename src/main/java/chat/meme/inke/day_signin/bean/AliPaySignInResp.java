package chat.meme.inke.day_signin.bean;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The paid sign-in order for Alipay: data.params is the order string the Alipay SDK takes.
 */
public class AliPaySignInResp extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {
        @Expose
        @SerializedName("params")
        public String params;
    }
}
