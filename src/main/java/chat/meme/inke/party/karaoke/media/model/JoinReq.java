package chat.meme.inke.party.karaoke.media.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Puts a song of a user into the karaoke queue of a room.
 */
public class JoinReq {

    @Expose
    @SerializedName("streamId")
    public final long streamId;

    @Expose
    @SerializedName("uid")
    public final long uid;

    @Expose
    @SerializedName("songId")
    public final long songId;

    public JoinReq(long streamId, long uid, long songId) {
        this.streamId = streamId;
        this.uid = uid;
        this.songId = songId;
    }
}
