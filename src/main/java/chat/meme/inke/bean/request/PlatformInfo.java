/*
 * Fixed body that names the client platform as "android" with build 100002. Both fields are final
 * and are set only in the constructor.
 */
package chat.meme.inke.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatformInfo {
    public PlatformInfo() {
        platform = "android";
        build = 100002;
    }

    @Expose
    @SerializedName("platform")
    private final String platform;

    @Expose
    @SerializedName("build")
    private final long build;
}
