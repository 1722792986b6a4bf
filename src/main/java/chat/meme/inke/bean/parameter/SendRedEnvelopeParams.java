/*
 * Request body to send a red envelope in a stream, identified by stream id and an envelope type.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.schema.RedEnvelopType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRedEnvelopeParams extends  SecureParams{
    @SerializedName(value = "streamId")
    @Expose
    private long streamId;

    @SerializedName(value = "typeId")
    @Expose
    private int type;

    private SendRedEnvelopeParams(){
        super();
    }

    public SendRedEnvelopeParams(long streamId, RedEnvelopType type) {
        this.streamId = streamId;
        // Sends the enum's ordinal, so reordering RedEnvelopType constants changes the value sent.
        // A null type leaves the field at 0.
        if ( null != type )
            this.type = type.ordinal();
    }
}
