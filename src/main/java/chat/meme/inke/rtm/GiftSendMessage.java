/*
 * Represents one gift-sending event in a live room, either parsed from RTM JSON or built locally
 * through the seven-argument constructor and the setters. Protocol fields are mapped by
 * @SerializedName. The transient fields (the two gift items, cachedState, cachedText, played,
 * playState) hold client-side state that Gson leaves out of serialization by default. isFirst is
 * supplied for an implemented interface, and clone gives a shallow copy.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.dock.Dock;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftSendMessage extends RtmBaseMessage implements RTMNewComerInterface, Dock, Cloneable{
    @Expose
    @SerializedName("from")
    private long senderUid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("portaitUrl")
    private String portaitUrl;
    @Expose
    @SerializedName("number")
    private long number;
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("giftId")
    private long giftId;
    @Expose
    @SerializedName("luckyGift")
    public int luckyGift;
    @Expose
    @SerializedName("isFirst")
    private int firstFlag;
    @Expose
    @SerializedName("diamond")
    public long diamond;
    @Expose
    @SerializedName("isNoAnim")
    public int noAnim;

    @Expose
    @SerializedName("giftLevel")
    public int giftLevel; //礼物等级

    @Expose
    @SerializedName("words")
    public String[] words;

    @Expose
    @SerializedName("receiverNick")
    public String receiverNick;

    @Expose
    @SerializedName("receiverUid")
    public long receiverUid;

    @Expose
    @SerializedName("giftBroadCastUrl")
    public String giftBroadcastUrl;

    @Expose
    @SerializedName("giftIconUrl")
    public String giftIconUrl;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("comboId")
    private long comboId;

    @Expose
    @SerializedName("myGiftId")
    public long myGiftId;

    @Expose
    @SerializedName("noble")
    public int noble;

    @Expose
    @SerializedName("otherGiftId")
    public long otherGiftId;

    @Expose
    @SerializedName("fightCowStatus")
    public int fightCowStatus;

    @SerializedName("addOneFlag")
    public boolean addOneFlag;

    public transient int cachedState;

    @SerializedName("invisible")
    public int invisible;

    @SerializedName("origGiftId")
    private long origGiftId;

    //非协议定义的扩展字段
    private transient IGiftItem giftItem;
    public transient String cachedText;
    public transient boolean played = false;
    public transient int playState = 0;
    private transient IGiftItem extraGiftItem;

    /**
     * Sets only the liveId inherited from RtmBaseMessage and six of its own fields. Every other
     * field, including comboId, firstFlag and luckyGift, stays at its default, so isFirst and
     * isLuckyGiftWon both return false.
     */
    public GiftSendMessage(long liveId, long giftId, long senderUid, String nickname,
                           String portrait, long giftNum, long level) {
        this.liveId = liveId;
        this.senderUid = senderUid;
        this.giftId = giftId;
        this.nickname = nickname;
        this.portaitUrl = portrait;
        this.number = giftNum;
        this.level = level;
    }

    public GiftSendMessage() {
    }

    public long getComboId() {
        return comboId;
    }

    /**
     * Builds a new FansBorderInfo on every call from the icon and broadcast URLs; either may be
     * null if the payload lacked it.
     */
    public FansBorderInfo getFansBorderInfo(){
        return new FansBorderInfo(giftIconUrl,giftBroadcastUrl);
    }

    public long getSenderUid() {
        return senderUid;
    }

    /**
     * super.clone cannot throw here, because this class implements Cloneable and RtmBaseMessage
     * does not override clone, so the result is never null. The copy is shallow: words, identitys
     * and both gift item references are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        GiftSendMessage cloneObj = null;
        try {
            cloneObj = (GiftSendMessage)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObj;
    }

    public long getGiftId() {
        return giftId;
    }

    public IGiftItem getGiftItem() {
        return giftItem;
    }

    public long getLevel() {
        return level;
    }
    public int getLuckyGift() {
        return luckyGift;
    }

    public String getNickname() {
        return nickname;
    }

    public long getNumber() {
        return number;
    }

    /**
     * Any non-zero "isFirst" value counts as first; 0, or an absent key, does not.
     */
    @Override
    public boolean isFirst() {
        return firstFlag != 0;
    }

    public long getOrigGiftId(){
        return origGiftId;
    }
    public IGiftItem getExtraGiftItem(){
        return extraGiftItem;
    }
    public String getPortaitUrl() {
        return portaitUrl;
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    /**
     * Only luckyGift 2 counts as won; any other value, such as 1, returns false.
     */
    public boolean isLuckyGiftWon() {
        return luckyGift == 2;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    public void setSenderUid(long uid) {
        this.senderUid = uid;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    /**
     * Keeps giftId in step with the item: setting an item copies its id into giftId. Passing null
     * clears the item but leaves the previous giftId in place.
     */
    public void setGiftItem(IGiftItem giftItem) {
        this.giftItem = giftItem;
        if (giftItem != null) this.giftId = giftItem.getId();
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setNumber(long giftNum) {
        this.number = giftNum;
    }

    public void setExtraGiftItem(IGiftItem iGiftItem){
        this.extraGiftItem = iGiftItem;
    }
    public void setPortaitUrl(String portrait) {
        this.portaitUrl = portrait;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
