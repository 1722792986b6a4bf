/*
 * Request body for a room-wide speaker message. The constructor fills all three exposed fields, so
 * a built request needs no further setup.
 */
package chat.meme.inke.prop.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A full-room speaker message: the room, the receiver and the text.
 */
public class SendPropMsgReq extends SecureParams {

    @Expose
    @SerializedName("roomId")
    public long roomId;

    /**
     * Identifies the receiver the message is meant for.
     */
    @Expose
    @SerializedName("receive")
    public long receive;

    @Expose
    @SerializedName("message")
    public String message;

    public SendPropMsgReq(long roomId, long receive, String message) {
        this.roomId = roomId;
        this.receive = receive;
        this.message = message;
    }
}
