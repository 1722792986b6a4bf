/*
 * Request parameters naming the voice room whose information is wanted; streamId stays 0 until it
 * is set.
 */
package chat.meme.inke.radio.live.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a voice room's information.
 */
public class RadioRoomInfoRequestParams extends SecureParams {
    @Expose
    @SerializedName("streamId")
    public long streamId;
}
