package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A gift sent in the room to several users at once: the GiftParams fields plus the target uids.
 */
public class BatchUidGiftParams extends GiftParams {

    @SerializedName("guestUids")
    @Expose
    private List<Long> guestUids;

    public BatchUidGiftParams(long streamId, long giftId, long combo, boolean isFirst, int count, long comboId,
                              int isRandomGift, int count2, List<Long> guestUids) {
        super(streamId, giftId, combo, isFirst, count, comboId, isRandomGift, count2);
        this.guestUids = guestUids;
    }
}
