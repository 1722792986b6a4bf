/*
 * Fluent builder that collects gift-send values and copies them into a fresh GiftSendMessage in
 * build(). Most setters return the builder for chaining; setFightResult and setRelatedId return
 * void and so end a chain. Many builder fields land in differently named message fields. For
 * example, multiplier becomes count, giftName becomes receiverNick, sequenceNo becomes
 * receiverUid, and senderId becomes both the gift id and myGiftId. build() leaves the builder
 * unchanged and can be called more than once.
 */
package chat.meme.inke.gift.show;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.rtm.GiftSendMessage;

/**
 * <p>
 * 根据设置的数值，生成<code>GiftSendMessage</code>;
 * </p>
 */
public class GiftShowInfoBuilder {
    private long sequenceNo;
    private long targetId;
    private long comboCount;
    private long senderId;
    private int multiplier;
    private int rank;
    private int giftType;
    private int comboLevel;
    private long sendTimestamp;
    private IGiftItem gift;
    private UserInfo userInfo;
    private IGiftItem bonusGift;
    private boolean batch;
    private String giftName;
    private int fightResult;
    private Integer[] identities;
    private long relatedId;
    /** Room context of the send; kept on the builder, not sent on the wire. */
    private int roomType;
    private String extra;
    private int guestSize;

    public GiftSendMessage build() {
        GiftSendMessage giftSendMessage = new GiftSendMessage();
        // liveId takes sendTimestamp, not any id field.
        giftSendMessage.liveId = sendTimestamp;
        // senderId fills the gift id here and myGiftId below; it is not the sender's uid, which
        // comes from userInfo.
        giftSendMessage.setGiftId(this.senderId);
        // Without userInfo, every sender field on the message keeps its default.
        if (this.userInfo != null) {
            giftSendMessage.setSenderUid(this.userInfo.getUid());
            giftSendMessage.nickname = this.userInfo.getNickName();
            giftSendMessage.setPortaitUrl(this.userInfo.getPortraitUrl());
            giftSendMessage.setLevel(this.userInfo.getLevel());
            giftSendMessage.giftBroadcastUrl = this.userInfo.giftBroadCastUrl;
            giftSendMessage.giftIconUrl = this.userInfo.giftIconUrl;
            giftSendMessage.customId = this.userInfo.getCustomId();
            giftSendMessage.noble = this.userInfo.getNoble();
            giftSendMessage.invisible = this.userInfo.getInvisible();
            giftSendMessage.userRole = this.userInfo.getUserRole();//用户角色
        }
        if (this.gift != null) {
            // Lucky is checked first, so a gift that is both lucky and random gets 1; with no
            // gift, luckyGift keeps its default.
            if (this.gift.isLuckyGift()){
                giftSendMessage.luckyGift = 1;
            }
            else if (this.gift.isRandomGift()){
                giftSendMessage.luckyGift = 2;
            }
            else {
                giftSendMessage.luckyGift = 0;
            }
        }
        // In batch mode the bonus gift is the main item and gift the extra; GiftMessageSender
        // prefers the extra, so chat lines describe gift.
        if (this.batch) {
            giftSendMessage.setGiftItem(this.bonusGift);
            giftSendMessage.setExtraGiftItem(this.gift);
        } else {
            giftSendMessage.setGiftItem(this.gift);
        }

        // giftName is copied into the receiver nickname, which GiftMessageSender uses in the fight
        // text.
        giftSendMessage.receiverNick = this.giftName;
        giftSendMessage.receiverUid = this.sequenceNo;
        // comboLevel maps to playState and rank maps to cachedState.
        giftSendMessage.playState = this.comboLevel;
        giftSendMessage.cachedState = this.rank;
        //送礼数量
        giftSendMessage.count = this.multiplier;
        //   * 此次礼物的几连发id
        giftSendMessage.setComboId(this.comboCount);
        giftSendMessage.setNumber(this.targetId);
        // giftType feeds the message's giftLevel.
        giftSendMessage.giftLevel = giftType;
        //徽章
        giftSendMessage.identitys = this.identities;
        //猜拳
        giftSendMessage.myGiftId = this.senderId;
        giftSendMessage.otherGiftId = this.relatedId;
        // fightResult becomes fightCowStatus, which GiftMessageSender switches on (1, 2 or 3).
        giftSendMessage.fightCowStatus = this.fightResult;
        return giftSendMessage;
    }

    public long getSequenceNo() {
        return sequenceNo;
    }

    public GiftShowInfoBuilder setComboCount(long comboCount) {
        this.comboCount = comboCount;
        return this;
    }

    public GiftShowInfoBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public GiftShowInfoBuilder setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        return this;
    }


    /**
     * Returns void, so it cannot sit inside a setter chain.
     */
    public void setFightResult(int result) {
        this.fightResult = result;
    }

    public GiftShowInfoBuilder setSenderId(long senderId) {
        this.senderId = senderId;
        return this;
    }

    public GiftShowInfoBuilder setGiftType(int giftType) {
        this.giftType = giftType;
        return this;
    }

    public GiftShowInfoBuilder setComboLevel(int comboLevel) {
        this.comboLevel = comboLevel;
        return this;
    }

    public GiftShowInfoBuilder setBatch(boolean batch) {
        this.batch = batch;
        return this;
    }

    public GiftShowInfoBuilder setIdentities(Integer[] identities) {
        this.identities = identities;
        return this;
    }


    /**
     * relatedId becomes the message's otherGiftId, the opponent gift in a fight.
     */
    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException on unboxing.
     */
    public GiftShowInfoBuilder setSequenceNo(Long sequenceNo) {
        this.sequenceNo = sequenceNo;
        return this;
    }

    public GiftShowInfoBuilder setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftShowInfoBuilder setBonusGift(IGiftItem bonusGift) {
        this.bonusGift = bonusGift;
        return this;
    }

    public GiftShowInfoBuilder setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public GiftShowInfoBuilder setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public GiftShowInfoBuilder setGift(IGiftItem gift) {
        this.gift = gift;
        return this;
    }

    public GiftShowInfoBuilder setRoomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public GiftShowInfoBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public GiftShowInfoBuilder setGuestSize(int guestSize) {
        this.guestSize = guestSize;
        return this;
    }


}
