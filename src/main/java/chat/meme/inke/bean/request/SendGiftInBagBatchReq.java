package chat.meme.inke.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Bag gift with an end time sent to several users at once.
 */
public class SendGiftInBagBatchReq extends SendGiftInBagReq {

    @Expose
    @SerializedName("toUids")
    public final List<Long> toUids;

    public SendGiftInBagBatchReq(long giftId, long count, long endTime, List<Long> toUids, String words) {
        super(giftId, count, endTime, words);
        this.toUids = toUids;
    }
}
