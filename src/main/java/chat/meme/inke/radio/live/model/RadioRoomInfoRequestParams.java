package chat.meme.inke.radio.live.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a voice room's information.
 */
public class RadioRoomInfoRequestParams {
    @Expose
    @SerializedName("streamId")
    public long streamId;
}
