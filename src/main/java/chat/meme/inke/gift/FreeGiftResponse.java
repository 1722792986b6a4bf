/*
 * Server response for a free gift, with a count and a last send time read by Gson, plus two
 * transient local fields: the gift id it belongs to and a cached countdown in seconds. Equality
 * and hashing use only the gift id, so two instances for the same gift count as equal in sets and
 * maps.
 */
package chat.meme.inke.gift;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeGiftResponse extends FpnnResponse{

    @Expose
    @SerializedName("count") private int count;

    @Expose
    @SerializedName("lastSendTime") private int lastSendTime;

    /**
     * Transient fields are skipped by Gson and Java serialization, so they must be set after
     * parsing.
     */
    private transient long giftId;

    /**
     * -1 marks that no countdown has been cached yet.
     */
    private transient int lastCountdownSec = -1;

    public int getCount() {
        return count;
    }

    public int getLastSendTime() {
        return  lastSendTime;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setLastSendTime(int lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setGiftId(long giftId) { this.giftId = giftId; }
    public long getGiftId() { return  giftId;}

    public void setCachedCountdownSec(int sec) {
        this.lastCountdownSec = sec;
    }
    public int getCachedCountdownSec() {
        return lastCountdownSec;
    }

    @Override
    public boolean equals(Object obj) {
        if(null == obj) return  false;
        if(obj instanceof FreeGiftResponse) return giftId == ((FreeGiftResponse)obj).giftId;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        long hash = giftId;
        // Multiplies the id by 32 and truncates to int; for example, gift id 3 gives 96. Equal ids
        // always give equal hashes, which matches equals.
        return (int)(hash * 32);
    }
}
