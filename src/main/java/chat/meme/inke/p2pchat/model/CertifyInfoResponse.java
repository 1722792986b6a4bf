/*
 * Server reply describing a user's paid-call setup: online status, whether the service is open,
 * price floors and current prices, certification state and skip-service binding. The constants
 * name the codes of status, isOpened, certStatus and skipStatus, and the helpers test or flip
 * isOpened.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertifyInfoResponse extends FpnnResponse {
    /**
     * STATUS_BUSY and OPEN share the value 1 but apply to different fields, status and isOpened.
     */
    public static final int  STATUS_BUSY      = 1;//忙碌
    public static final int  OPEN             = 1;
    public static final int  OPEN_NO          = 0;//没开通
    public static final int  OPEN_BANNED      = 2;//开通被封禁
    public static final int  CERTIFY_STATUS_NO      = 0;//未认证
    public static final int  CERTIFY_STATUS_ING     = 1;//认证中
    public static final int  CERTIFY_STATUS_SUCCESS = 2;//认证成功
    public static final int  CERTIFY_STATUS_FAIL    = 3;//认证失败
    public static final int STATUS_ONLINE = 0;//在线
    public static final int STATUS_OFFLINE = 2;//离线
    public static final int SKIP_BIND = 1;//已绑定跳转服
    @SerializedName("status")   @Expose
    public              int  status;//0 在线，1忙碌，2离线
    @SerializedName("isOpened")    @Expose
    public int  isOpened;//1开通，0未开通，2开通被禁

    @SerializedName("videoPriceLimit")@Expose
    public int videoPriceLimit;//视频价格下限
    @SerializedName("radioPriceLimit")@Expose
    public int radioPriceLimit;//音频价格下限

    @SerializedName("videoPrice")@Expose
    public  int videoPrice;
    @SerializedName("radioPrice")@Expose
    public  int radioPrice;

    @SerializedName("chatLevel") @Expose public String  chatLevel;
    @SerializedName("needExperiences") @Expose public long    needExperiences;

    @SerializedName("certStatus")   @Expose
    public              int  certStatus;//0为未认证，1为认证中，2为认证成功，3为认证不通过
    @SerializedName("certPhone")    @Expose
    public String certPhone;
    @SerializedName("skipStatus") @Expose
    public int skipStatus;//跳转服务是否绑定，1已绑定，0未绑定
    public boolean isBannedOpenP2P(){
        return isOpened == OPEN_BANNED;
    }

    public boolean isOpen(){
        return isOpened == OPEN;
    }

    /**
     * True only when skipStatus equals SKIP_BIND, 1; any other value, including 0, counts as
     * unbound.
     */
    public boolean isSkip(){
        return skipStatus == SKIP_BIND;
    }

    /**
     * Flips isOpened locally without contacting the server: 1 becomes 0, and any other value,
     * including the banned 2, becomes 1.
     */
    public void updateOpen(){
        if (isOpen())isOpened = OPEN_NO;
        else isOpened = OPEN;
    }


}
