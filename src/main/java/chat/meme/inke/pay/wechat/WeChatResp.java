/*
 * Gson model for the signed WeChat prepay parameters returned by the server. @SerializedName maps
 * lowercase JSON keys to camel-case fields, and sendWeChatRequest copies every field except
 * statusCheckUrl into the SDK's PayReq.
 */
package chat.meme.inke.pay.wechat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeChatResp {
    @SerializedName(value = "appid")
    @Expose
    public String appId;
    @SerializedName(value = "timestamp")
    @Expose
    public String timestamp;
    @SerializedName(value = "noncestr")
    @Expose
    public String nonceStr;
    @SerializedName(value = "prepayid")
    @Expose
    public String prepayId;
    @SerializedName(value = "partnerid")
    @Expose
    public String partnerId;
    /**
     * "package" is a Java keyword, so the JSON key maps onto packageValue.
     */
    @SerializedName(value = "package")
    @Expose
    public String packageValue;
    @SerializedName(value = "sign")
    @Expose
    public String sign;
    @SerializedName(value = "status_check_url")
    @Expose
    public String statusCheckUrl;

    @Override
    public String toString() {
        return "WeChatResp{" +
                "partnerid=" + partnerId +
                ", sign='" + sign + '\'' +
                ", appid='" + appId + '\'' +
                ", timestamp=" + timestamp +
                ", noncestr=" + nonceStr +
                ", prepayid='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", statusCheckUrl='" + statusCheckUrl + '\'' +
                '}';
    }
}
