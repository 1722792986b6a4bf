/*
 * Holds one real-time room message: the chat text, sender id, name and level, badge and noble
 * codes, image and emoji data, poke and gift details, and a generic payload slot. Gson skips
 * transient fields by default, so those hold only local state, while the other fields map to JSON
 * keys through @SerializedName or their own names. Each constructor fills a different subset, for
 * plain text, gifts, emoji sent between two users and pokes. Helper methods turn the identity and
 * noble codes into yes/no checks.
 */
package chat.meme.inke.rtm;

import android.text.TextUtils;

import androidx.annotation.Keep;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RTMMessage<PayLoadData> implements RTMNewComerInterface {

    public int type = 61;
    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;
    @Expose
    @SerializedName("atUserId")
    public long atUserId;
    @Expose
    @SerializedName("atUserName")
    public String atUserName;
    public String chatEmojiUrl;
    @Expose
    @SerializedName("chatImageHeight")
    public int chatImageHeight;
    @Expose
    @SerializedName("chatImageUrl")
    public String chatImageUrl;
    @Expose
    @SerializedName("chatImageWidth")
    public int chatImageWidth;
    @Expose
    @SerializedName("chatThumbnailImageUrl")
    public String chatThumbnailImageUrl;
    @Expose
    @SerializedName("clientEgg")
    public boolean clientEgg;
    @Expose
    @SerializedName("clientGifGameType")
    public String clientGifGameType;
    /**
     * Private and set only through setBorderId and setBorderId2; getBorderId decides which one is
     * used.
     */
    private int commentId;
    private int commentId2;
    public int emojiType;
    @Expose
    @SerializedName("extensionType")
    public String extensionType;
    /**
     * Code 1 anywhere in the array makes isPowderFansMessage true, and code 2 makes isDearMessage
     * true; a null or empty array makes both false.
     */
    @SerializedName("identitys")
    public Integer[] identitys;
    @SerializedName("invisible")
    public int invisible;
    @SerializedName("ironCount")
    public String ironCount;
    @Expose
    @SerializedName("isMagicGuard")
    public boolean isMagicGuard;
    @Expose
    @SerializedName("isPoke")
    public int isPoke;
    @Expose
    @SerializedName("isPotentials")
    public int isPotentials;
    public boolean isVipEmoji;
    public transient long longData;
    public transient int messageStatus;
    public transient String messageUUID;
    /**
     * Only the values 1 to 3 count as nobility, and 2 and 3 also count as high nobility.
     */
    @Expose
    @SerializedName("noble")
    public int noble;
    /**
     * Typed per message kind by the generic parameter; it is transient, so default Gson
     * serialization leaves it out.
     */
    public transient PayLoadData payload;
    @SerializedName("petDressList")
    public List<Integer> petDressList;
    @Expose
    @SerializedName("pokeType")
    public int pokeType;
    @Expose
    @SerializedName("portraitUrl")
    public String portraitUrl;

    public transient String schemeLinkUrl;
    @Expose
    @SerializedName("socialNetwork")
    public String socialNetwork;
    @Expose
    @SerializedName("status")
    public long status;
    public List<Long> toUids;
    @Expose
    @SerializedName("clientGifGamePlayed")
    public boolean clientGifGamePlayed = false;
    @Expose
    @SerializedName("isFirst")
    public boolean isFirst = false;
    @Expose
    @SerializedName("clientSubType")
    public int subType = 0;
    public transient boolean isNewMsg = true;
    public transient boolean isBatchRTM = false;

    public boolean isLocalTranslated = false;
    public String mLocalTransContent = "";

    @Expose
    @SerializedName("chatContent")
    public String chatContent;
    @Expose
    @SerializedName("fromUId")
    public long fromUid;
    @Expose
    @SerializedName("fromUName")
    public String fromNickName;
    @Expose
    @SerializedName("fromURank")
    public long fromLevel;

    @Expose
    @SerializedName("customId")
    public String customId;
    @Expose
    @SerializedName("userRole")
    public int userRole;

    @Expose
    @SerializedName("clientPokeType")
    public String clientPokeType;

    /**
     * Final, so every constructor must assign it; only the gift constructor sets a value other
     * than null.
     */
    public final transient GiftSendMessage giftItem;

    public RTMMessage(String chatContent) {
        this.chatContent = chatContent;
        this.giftItem = null;
    }
    /**
     * giftItem must not be null, since its customId and userRole are copied onto this message.
     */
    public RTMMessage(long fromUid, String fromNickName, long fromLevel, String content, GiftSendMessage giftItem) {
        this.fromUid = fromUid;
        this.fromNickName = fromNickName;
        this.fromLevel = fromLevel;
        this.chatContent = content;
        this.giftItem = giftItem;
        this.customId = giftItem.customId;
        this.userRole = giftItem.userRole;
    }

    public RTMMessage(int type, String chatContent) {
        this.chatContent = chatContent;
        this.type = type;
        this.giftItem = null;
    }

    public RTMMessage(long fromUid, String fromNickName, long fromLevel, String customId, int userRole, String chatContent) {
        this.fromUid = fromUid;
        this.fromNickName = fromNickName;
        this.fromLevel = fromLevel;
        this.chatContent = chatContent;
        this.customId = customId;
        this.userRole = userRole;
        this.giftItem = null;
    }

    public int emojiId;

    /**
     * Fills only the two nicknames and emojiId; receiveNickName is declared below, which does not
     * matter for assigning it here.
     */
    public RTMMessage(String fromNickName, int emojiId, String receiveNickName) {
        this.fromNickName = fromNickName;
        this.emojiId = emojiId;
        this.receiveNickName = receiveNickName;
        this.giftItem = null;
    }

    @SerializedName("receiveNick")
    public String receiveNickName;

    /**
     * Sets the same fields as the six-argument constructor, plus clientPokeType.
     */
    public RTMMessage(long fromUid, String fromNickName,
                      long fromLevel,
                      String customId,
                      int userRole,
                      String chatContent,
                      String clientPokeType) {
        /*
         * 初始化戳一下
         */
        this.fromUid = fromUid;
        this.fromNickName = fromNickName;
        this.fromLevel = fromLevel;
        this.chatContent = chatContent;
        this.customId = customId;
        this.userRole = userRole;
        this.clientPokeType = clientPokeType;
        this.giftItem = null;
    }

    public int getBorderId() {
        // The second id wins when it is positive: commentId 5 with commentId2 0 gives 5, while
        // commentId2 7 gives 7.
        return commentId2 > 0 ? commentId2 : commentId;
    }

    public String getChatContent() {
        return chatContent;
    }

    public long getFromLevel() {
        return fromLevel;
    }

    public String getFromNickName() {
        return fromNickName;

    }

    public long getFromUid() {
        return fromUid;
    }

    public long getLongData() {
        return longData;
    }

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public long getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans identitys for code 2; a null or empty array, or no match, gives false.
     */
    public boolean isDearMessage() {
        if (identitys == null || identitys.length == 0) {
            return false;
        }
        for (int i = 0; i < identitys.length; i++) {
            if (identitys[i].intValue() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Example: noble 3 is both nobility and high nobility, noble 1 is only nobility, and noble 4
     * is neither.
     */
    public boolean isHightNobility() {
        return noble == 2 || noble == 3;
    }

    /**
     * True for any non-empty customId, so both null and "" give false.
     */
    public boolean isNiceNum() {
        return !TextUtils.isEmpty(customId);
    }

    public boolean isNobility() {
        return noble >= 1 && noble <= 3;
    }

    public boolean isPowderFansMessage() {
        if (identitys == null || identitys.length == 0) {
            return false;
        }
        for (int i = 0; i < identitys.length; i++) {
            if (identitys[i].intValue() == 1) {
                return true;
            }
        }
        return false;
    }

    public void setBorderId(int commentId) {
        this.commentId = commentId;
    }

    public void setBorderId2(int commentId2) {
        this.commentId2 = commentId2;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public void setLongData(long longData) {
        this.longData = longData;
    }

    public void setSocialNetwork(String socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the JSON form produced by JsonUtils instead of a list of fields.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
