package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Restarts (or cancels) the PK of the current room.
 */
public class RestartPKParams extends SecureParams {
    @Expose
    @SerializedName("streamId")
    public long streamId = RtmConnectionManager.getGroupId();
}
