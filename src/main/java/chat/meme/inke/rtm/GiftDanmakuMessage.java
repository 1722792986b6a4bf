/*
 * Holds one gift danmaku payload from RTM: the sender and performer ids, nicknames, portraits and
 * levels, plus the gift ids. The two predicates classify it by the numeric danmakuType and
 * giftType codes.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.TopAreaExhibition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftDanmakuMessage extends RtmBaseMessage implements TopAreaExhibition{
    @Expose
    @SerializedName("from")
    public long senderUid;
    @SerializedName("performer")
    public long performer;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("portaitUrl")
    public String portaitUrl;
    @Expose
    @SerializedName("level")
    public long level;
    @Expose
    @SerializedName("giftId")
    public long giftId;
    @Expose
    @SerializedName("danmakuType")
    public int danmakuType;
    @Expose
    @SerializedName("performerNick")
    public String performerNick;
    @Expose
    @SerializedName("performerLevel")
    public int performerLevel;
    @SerializedName("giftType")
    public int giftType;
    @SerializedName("fromPortait")
    public String fromPortait;
    @SerializedName("performerPortait")
    public String performerPortait;
    @SerializedName("origGiftId")
    public long origGiftId;

    @SerializedName("invisible")
    public int invisible;

    /**
     * True only for danmakuType 2; any other value, including the default 0, is not special.
     */
    public boolean isSpecialDanmaku() {
        return danmakuType == 2;
    }

    public boolean isPremiumGift() {
        return giftType == 1;
    }
}
