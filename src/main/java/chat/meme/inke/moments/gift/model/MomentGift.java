/*
 * Holds one gift sent to a moment, filled by Gson from the server's list or through the setters
 * for a gift built locally. needHighlight is transient, so Gson never reads or writes it and it
 * starts false on every parsed record until a list sets it. isSameMoment decides whether two
 * records are one sending by comparing sender, gift, count and send time only.
 */
package chat.meme.inke.moments.gift.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A gift sent to a moment, from the server's list or built locally for a gift just sent.
 */
@Keep
public class MomentGift implements IOfflineGiftRecord {

    @SerializedName("uid")
    private long uid;

    @SerializedName("nick")
    private String nick;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("giftId")
    private long giftId;

    @SerializedName("giftName")
    private String giftName;

    @SerializedName("giftIcon")
    private String giftIcon;

    @SerializedName("count")
    private int count;

    /**
     * Read from the server's ctime key; there is a setter but no getter, so only isSameMoment
     * reads it.
     */
    @SerializedName("ctime")
    private long sendTime;

    private transient boolean needHighlight;

    /**
     * The same sending: same sender, gift, count and time.
     */
    public boolean isSameMoment(MomentGift other) {
        // A null argument gives false; nick, portrait, gift name and icon are not compared, so two
        // records that differ only in display text still count as the same sending.
        return other != null && uid == other.uid && giftId == other.giftId && count == other.count
                && sendTime == other.sendTime;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String getPortraitUrl() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    @Override
    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public boolean isNeedHighlight() {
        return needHighlight;
    }

    @Override
    public void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
    }
}
