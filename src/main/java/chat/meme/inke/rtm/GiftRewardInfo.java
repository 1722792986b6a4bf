/*
 * Gson-mapped payload for a gift reward message, built on RtmBaseMessage. When the Gson instance
 * excludes unannotated fields, only the @Expose fields here are read, and the getters hand them
 * out read-only.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftRewardInfo extends RtmBaseMessage {

    @Expose
    @SerializedName("rewardType")
    private String rewardType;
    @Expose
    @SerializedName("nick")
    private String nick;
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("mcoin")
    private long mcoin;
    @Expose
    @SerializedName("shareType")
    private String shareType;
    @Expose
    @SerializedName("giftId")
    private long giftId;

    /**
     * Carried as an int on the wire. isSendAtOnce treats exactly 1 as true. Any other value,
     * including 0 when the field is missing, counts as false.
     */
    @Expose
    @SerializedName("sendAtOnce")
    private int sendAtOnce;

    public long getGiftId() {
        return giftId;
    }

    public long getLevel() {
        return level;
    }

    public long getMcoin() {
        return mcoin;
    }

    public String getNick() {
        return nick;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getShareType() {
        return shareType;
    }

    public long getBalance() {
        return uid;
    }

    public boolean isSendAtOnce() {
        return sendAtOnce == 1;
    }
}
