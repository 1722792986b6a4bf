package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends a gift from the bag: gift id, count and the optional words, plus the send type and, by
 * type, the room (0) or the target user and moment (1, 2).
 */
public class BaseSendGiftInBagReq extends SecureParams {

    @Expose
    @SerializedName("giftId")
    public final long giftId;

    @Expose
    @SerializedName("count")
    public final long count;

    @Expose
    @SerializedName("words")
    public final String words;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("streamId")
    private long streamId;

    @Expose
    @SerializedName("toUid")
    private long toUid;

    @Expose
    @SerializedName("momentId")
    private long momentId;

    public BaseSendGiftInBagReq(long giftId, long count, String words) {
        this.giftId = giftId;
        this.count = count;
        this.words = words;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }
}
