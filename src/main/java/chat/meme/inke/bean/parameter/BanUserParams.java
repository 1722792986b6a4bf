/*
 * Request body naming a room and a user; both values are set once in the constructor and
 * serialized under the names streamId and uid.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mutes (or unmutes) a user in a room.
 */
public class BanUserParams extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("uid")
    public long uid;

    public BanUserParams(long streamId, long uid) {
        this.streamId = streamId;
        this.uid = uid;
    }
}
