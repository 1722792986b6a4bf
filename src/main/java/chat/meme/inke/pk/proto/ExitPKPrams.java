/*
 * Request body for leaving a PK; it holds only the stream id, read from the connection manager's
 * group id at creation.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExitPKPrams extends SecureParams {
    /**
     * streamId
     */
    @Expose
    @SerializedName("streamId")
    public long streamId = RtmConnectionManager.getGroupId();
}
