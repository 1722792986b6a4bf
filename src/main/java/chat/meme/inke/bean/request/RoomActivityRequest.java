/*
 * Request for room activity that names a performer and a stream. from is stamped with the
 * logged-in uid at construction.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomActivityRequest {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("performer")
    public long performer;

    @Expose
    @SerializedName("from")
    public long from;

    /**
     * The arguments come performer first, then streamId, which is the reverse of the field order.
     */
    public RoomActivityRequest(long performer, long streamId) {
        this.streamId = streamId;
        this.performer = performer;
        this.from = LoginSessionManager.getUid();
    }
}
