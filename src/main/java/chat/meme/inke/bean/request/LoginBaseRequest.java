/*
 * Base body for login requests. It holds a device id, a platform that defaults to "1", a version
 * string made from the number 100002 and an ip; subclasses add their own fields.
 */
package chat.meme.inke.bean.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LoginBaseRequest {
    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("platform")
    private String platform = "1";

    /**
     * The field version is serialized under the key verison.
     */
    @Expose
    @SerializedName("verison")
    private String version = String.valueOf(100002);

    @Expose
    @SerializedName("ip")
    private String ip;

    private String adid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
