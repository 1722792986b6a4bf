/*
 * Builds the JSON body for a social login call. A private constructor stores every field, and the
 * static factories pass null for the extras that a given login type does not use, so each request
 * carries only its own extras. Country and channel are read from LocaleUtils and AppHelper when
 * the object is built, not when it is sent. Gson annotations map each field to its JSON key, and
 * secret can still be replaced after construction.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialLoginRequest extends LoginBaseRequest {
    @Expose
    @SerializedName("type")
    private final String       type;
    @Expose
    @SerializedName("accessToken")
    private final String       accessToken;
    @Expose
    @SerializedName("openid")
    private final String       openId;
    @Expose
    @SerializedName("permissions")
    private List<String>permissions;
    @Expose
    @SerializedName("unionid")
    private String      unionid;
    @Expose
    @SerializedName("qqClientId")
    private String      qqClientId;
    @Expose
    @SerializedName("sinaUid")
    private String      sinaUid;
    @Expose
    @SerializedName("accessTokenSecret")
    private String      secret;
    @Expose
    @SerializedName("country")
    private final String countryCode;
    @Expose
    @SerializedName("channel")
    private int         channel;

    /**
     * Every factory goes through this constructor. countryCode and channel are never parameters,
     * so callers cannot set them and every request gets the current locale and client type.
     */
    private SocialLoginRequest(String type, String accessToken, String openId, List<String> permissions, String unionid,
                               String qqClientId, String sinaUid, String secret) {
        this.type = type;
        this.accessToken = accessToken;
        this.openId = openId;
        this.permissions = permissions;
        this.unionid = unionid;
        this.qqClientId = qqClientId;
        this.sinaUid = sinaUid;
        this.secret = secret;
        this.countryCode = LocaleUtils.getCountryCode();
        this.channel = AppHelper.getClientTypeId();
    }

    /**
     * Sets only type and accessToken; openId, qqClientId, sinaUid and secret all stay null.
     */
    public static SocialLoginRequest createNormalRequest(String type, String accessToken) {
        return new SocialLoginRequest(type, accessToken, null, null, null, null, null, null);
    }

    public static SocialLoginRequest createQQRequest(String type, String accessToken, String openId, String qqClientId) {
        return new SocialLoginRequest(type, accessToken, openId, null, null, qqClientId, null, null);
    }

    public static SocialLoginRequest createTWitterRequest(String type, String accessToken, String secret) {
        return new SocialLoginRequest(type, accessToken, null, null, null, null, null, secret);
    }

    public static SocialLoginRequest createWeChatRequest(String type, String accessToken, String openId) {
        return new SocialLoginRequest(type, accessToken, openId, null, null, null, null, null);
    }

    public static SocialLoginRequest createWeiboRequest(String type, String accessToken, String sinaUid) {
        return new SocialLoginRequest(type, accessToken, null, null, null, null, sinaUid, null);
    }

    /**
     * secret is the only field changeable after construction. It is sent under the JSON key
     * accessTokenSecret, so a value set here goes out with the request body.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }
}
