package chat.meme.inke.moments.gift.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of the gifts sent to one moment, starting at the given offset.
 */
public class MomentGiftRequest extends SecureParams {

    @SerializedName("momentId")
    @Expose
    private long momentId;

    @SerializedName("offset")
    @Expose
    private int offset;

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
