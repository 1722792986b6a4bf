/*
 * Gson model of one coupon; the boolean getters turn the raw int codes into the states the list
 * row shows.
 */
package chat.meme.inke.p2pchat.coupon.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponItem {
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("isUsed")
    private int isUsed;

    @Expose
    @SerializedName("endTime")
    private long endTime;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("duration")
    private long duration;

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Status 0 means expired; any other status reads as not expired.
     */
    public boolean isExpired() {
        return status == 0;
    }

    public boolean isUsedFlag() {
        return isUsed == 1;
    }

    /**
     * Type 2 is video; every other type is shown as audio.
     */
    public boolean isVideo() {
        return type == 2;
    }
}
