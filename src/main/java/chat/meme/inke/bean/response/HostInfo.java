/*
 * Describes one server endpoint parsed from JSON, made of a host, port and project id, and turns
 * it into an HTTPS address or a log string.
 */
package chat.meme.inke.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HostInfo {
    @Expose
    @SerializedName("projectId")
    private long projectId;

    @Expose
    @SerializedName("host")
    private String host;

    @Expose
    @SerializedName("port")
    private long port;

    public String getHost() {
        return host;
    }

    public long getPort() {
        return port;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * Requires a non-empty host and a positive port, so a null or empty host, or a port of 0,
     * makes the entry unusable.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(host) && port > 0;
    }

    @Override
    public String toString() {
        return String.format("[%s:%d - %d]", host, port, projectId);
    }

    public String toURL() {
        return "https://" + getHost() + ":" + getPort();
    }

    // Appends the port shifted by 58 directly after the host when requested
    public String toURL(boolean appendPort) {
        return "https://" + getHost() + (appendPort ? (getPort() + 58) : "");
    }
}
