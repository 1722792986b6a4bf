package chat.meme.inke.poke.proto;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters of a poke: who is poked, in which room, and how.
 */
public class CPlusCommonParams extends SecureParams {

    @Expose
    @SerializedName("uid")
    public long uid;

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("pokeId")
    public String pokeId;

    /** 2 free, 3 paid. */
    @Expose
    @SerializedName("pokeType")
    public int pokeType;

    @Expose
    @SerializedName("isPotentials")
    public int isPotentials;

    /** 1 when sent from a message, 0 from a live room. */
    @Expose
    @SerializedName("fromMsg")
    public int fromMsg;

    public CPlusCommonParams(long uid) {
        this.uid = uid;
    }
}
