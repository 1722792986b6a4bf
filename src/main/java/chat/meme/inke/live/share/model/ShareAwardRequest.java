/*
 * Gson request body with private fields, filled through one setter per field and serialized
 * through their @Expose names. The setters can be called in any order. An unset number goes out as
 * 0, and an unset string is left out, since Gson skips nulls by default.
 */
package chat.meme.inke.live.share.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the award of sharing a streamer's room on a platform, from this device.
 */
public class ShareAwardRequest extends SecureParams {

    @Expose
    @SerializedName("performUid")
    private long performUid;

    /**
     * Platform name as a free string; nothing here limits it to known values.
     */
    @Expose
    @SerializedName("sharePlatform")
    private String sharePlatform;

    @Expose
    @SerializedName("streamId")
    private long streamId;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    public void setPerformUid(long performUid) {
        this.performUid = performUid;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
