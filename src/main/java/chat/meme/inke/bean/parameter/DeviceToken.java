/*
 * Describes a push-notification token for registration: the token, its kind, a fixed device type
 * of "phone" and the platform "android". It does not extend SecureParams, so no session token or
 * language is included. The two factory methods differ only in the token type string they pass.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceToken {
    @SerializedName("device_token")
    @Expose
    private String deviceToken;

    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("token_type")
    @Expose
    private String tokenType;

    /**
     * Final and initialized inline, so every instance reports the same platform.
     */
    @SerializedName("platform")
    @Expose
    private final String platform = "android";

    public DeviceToken(String type,String token){
        this.deviceType = "phone";
        this.tokenType = type;
        this.deviceToken = token;
    }
    public static DeviceToken asMultiPush(String token){
        // Tags the token with type "fix".
        return new DeviceToken("fix",token);
    }

    public static DeviceToken asSinglePush(String token){
        // Tags the token with type "sig".
        return new DeviceToken("sig",token);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getPlatform() {
        return platform;
    }
}
