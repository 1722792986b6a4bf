/*
 * Gift-from-bag request that adds an end time and the device's timezone offset in seconds to the
 * base request. The offset is read at construction.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendGiftInBagReq extends BaseSendGiftInBagReq {

    @Expose
    @SerializedName("endTime")
    public final long endTime;

    @Expose
    @SerializedName("tzOffset")
    public final int tzOffset;

    public SendGiftInBagReq(long sender, long count, long endTime, String group_id) {
        // sender, count and group_id go to BaseSendGiftInBagReq.
        super(sender, count, group_id);
        this.endTime = endTime;
        tzOffset = LocaleUtils.getTimezoneOffsetSeconds();
    }
}
