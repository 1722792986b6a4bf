/*
 * Single-field Gson request body. The constructor makes the room's streamId a required argument.
 */
package chat.meme.inke.live.heartbeat.alive;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answers the still-live check of a room.
 */
public class AliveFeedbackParam extends SecureParams {

    /**
     * Sent under the JSON name streamId.
     */
    @Expose
    @SerializedName("streamId")
    public long streamId;

    public AliveFeedbackParam(long streamId) {
        this.streamId = streamId;
    }
}
