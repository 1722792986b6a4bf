/*
 * Request body for a WeChat deposit order. It holds the product id amid, its amType and a payload
 * string, all fixed at construction and sent under their own field names.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the WeChat deposit order of a product.
 */
public class WxDepositConfigRequest extends SecureParams {

    @Expose
    @SerializedName("amType")
    public String amType;

    @Expose
    @SerializedName("payload")
    public String payload;

    @Expose
    @SerializedName("amid")
    public long amid;

    public WxDepositConfigRequest(String amType, String payload, long amid) {
        this.amType = amType;
        this.payload = payload;
        this.amid = amid;
    }
}
