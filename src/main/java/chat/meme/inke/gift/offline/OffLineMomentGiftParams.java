package chat.meme.inke.gift.offline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gift sent to a moment (sendType 2): the offline gift plus the moment's id.
 */
public class OffLineMomentGiftParams extends OffLineGiftBaseParams {

    @SerializedName("momentId")
    @Expose
    private long momentId;

    public OffLineMomentGiftParams(long streamId, long giftId, long combo, boolean isFirst, int count, long comboId,
                                   int sendType, Long targetUid, long momentId) {
        super(streamId, giftId, combo, isFirst, count, comboId, sendType, targetUid);
        this.momentId = momentId;
    }
}
