/*
 * Builds the request that switches the camera for one call stream. Callers use create, which turns
 * a boolean into the 0/1 value that the enable field sends.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Turns the local camera of a paid video call on (1) or off (0).
 */
public class SetStreamPushVideoRequestParams extends SecureParams {

    @SerializedName("streamId")
    public long streamId;

    @SerializedName("enable")
    public int enable;

    public static SetStreamPushVideoRequestParams create(long streamId, boolean enable) {
        SetStreamPushVideoRequestParams params = new SetStreamPushVideoRequestParams();
        params.streamId = streamId;
        // For example, create(42, false) sends streamId 42 with enable 0, and create(42, true)
        // sends enable 1.
        params.enable = enable ? 1 : 0;
        return params;
    }
}
