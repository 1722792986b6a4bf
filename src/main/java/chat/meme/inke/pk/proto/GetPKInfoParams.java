/*
 * Request body asking for a PK's state: the current stream id from the connection manager, the
 * pkId to look up, and a fixed pkSupported value.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPKInfoParams extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId = RtmConnectionManager.getGroupId();

    /**
     * pkId
     */
    @Expose
    @SerializedName("pkId")
    public long pkId;

    /**
     * No setter or constructor changes it, so every request sends 8.
     */
    @Expose
    @SerializedName("pkSupported")
    private int pkSupported = 8;
}
