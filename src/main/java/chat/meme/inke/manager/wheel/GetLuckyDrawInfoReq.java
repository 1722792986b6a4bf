package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the lucky wheel's state, or its winner messages, in one room.
 */
public class GetLuckyDrawInfoReq extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long                         streamId;

    public GetLuckyDrawInfoReq(long streamId) {
        this.streamId = streamId;
    }

}
