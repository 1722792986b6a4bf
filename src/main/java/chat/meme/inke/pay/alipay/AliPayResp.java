/*
 * Gson model of the deposit-parameters response; getParams returns the nested params, or an empty
 * string when body is absent.
 */
package chat.meme.inke.pay.alipay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliPayResp {

    @Expose
    @SerializedName("body")
    public Body body;

    public String getParams() {
        return body == null ? "" : body.params;
    }

    public class Body {

        @Expose
        @SerializedName("params")
        public String params;
    }
}
