package chat.meme.inke.gift.offline;

import chat.meme.inke.bean.parameter.GiftParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gift sent outside a live room (sendType 1: to a user in a chat), with its receiver.
 */
public class OffLineGiftBaseParams extends GiftParams {

    @SerializedName("sendType")
    @Expose
    private int sendType;

    /** Null when no receiver is given. */
    @SerializedName("targetUid")
    @Expose
    private Long targetUid;

    public OffLineGiftBaseParams(long streamId, long giftId, long combo, boolean isFirst, int count, long comboId,
                                 int sendType, Long targetUid) {
        super(streamId, giftId, combo, isFirst, count, comboId);
        this.sendType = sendType;
        this.targetUid = targetUid;
    }
}
