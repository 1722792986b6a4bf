package chat.meme.inke.radio.live.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets a voice room's background image; an empty url goes back to the default background.
 */
public class RoomBkImageUpdateRequestParams extends SecureParams {
    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("bkImageUrl")
    public String bkImageUrl;
}
