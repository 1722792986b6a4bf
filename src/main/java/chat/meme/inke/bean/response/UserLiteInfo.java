/*
 * Holds one user's profile summary together with live-room, pet, level and decoration values.
 * Several getters add fallbacks instead of returning raw fields: getNickName substitutes a
 * localized anonymous name, getDescription(String) substitutes a caller default, getRelationship
 * clamps bad indexes to RELATIONSHIP_SECRET, and getUserPortraitUrl prefers the cover image over
 * the portrait. The birthday is stored as a "yyyy-MM-dd" string and converted through DateUtils2
 * in both directions. toUserCard copies a subset of the raw fields into a UserCard.
 */
package chat.meme.inke.bean.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.schema.Relationship;
import chat.meme.inke.utils.DateUtils2;

import java.util.Date;
import java.util.List;

import ludoking.chat.R;

@Keep
public class UserLiteInfo extends FpnnResponse {
    protected long uid;

    protected long streamId;

    protected int gender;
    protected String hometown;
    protected long level;
    protected String nickName;
    protected String portraitUrl;
    public int isAdmin;
    protected String coverUrl;
    protected long accumulatedMBeans;
    protected long remainedMBeans;
    protected int commentId;
    protected int roomBorderId;
    protected int cardBkId;
    protected int otherBkId;
    protected int userRole;
    protected String customId;

    protected String description;
    protected long spends;
    protected long followers;
    protected long relationship;
    /**
     * Starts at -1 rather than 0. Once addFollowed has run, the value is never below 0. For
     * example, -1 plus a delta of 1 gives 0.
     */
    protected long followed = -1;

    protected int commentId2;
    protected int noble;

    protected String birthday;
    protected String profession;

    protected int idDress;
    /**
     * Integer flag read by isFollowed(), which counts only the value 1 as followed.
     */
    public int isFollowed;
    protected int invisible;

    protected int medalId;

    public List<String> petTips;
    public List<Integer> petDressList;
    public String cardFrameUrl2;
    public String frameUrl2;

    //宠物
    public int mePetStatus;
    public int petCharm;

    protected int newLiveRoomType;//房间类型

    public int perform_level;
    public long perform_experiences;
    public long experiencesForCurrentLevel;
    public long experiencesForNextLevel;
    public long experiences;
    public long performExpForCurrentLevel;
    public long performExpForNextLevel;
    public String country;
    public String region;
    /**
     * Defaults to 0 when nothing assigns it.
     */
    public int isVendor = 0;

    /**
     * Adds a signed delta and clamps any negative result to zero. For example, with followed = 3,
     * addFollowed(-5) yields -2, which is stored as 0.
     */
    public void addFollowed(int followed) {
        this.followed += followed;
        if (this.followed < 0) {
            this.followed = 0;
        }
    }

    public long getExp() {
        return experiences;
    }

    public long getExpToNextLevel() {
        return experiencesForNextLevel;
    }

    public long getAccumulatedBeans() {
        return accumulatedMBeans;
    }

    public int getBackgroundId() {
        return otherBkId;
    }
    /**
     * Parses the stored string with the same pattern that setBirthday writes, so the two methods
     * round-trip through DateUtils2.
     */
    public Date getBirthday() {
        return DateUtils2.parseDate(birthday, "yyyy-MM-dd");
    }
    public String getBirthdayStr() {
        return birthday;
    }

    public int getCardBackgroundId() {
        return cardBkId;
    }

    public int getCommentId() {
        return commentId;
    }
    public int getCommentId2() {
        return commentId2;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns defaultDescription.
     */
    public String getDescription(String defaultDescription) {
        if (TextUtils.isEmpty(description)) {
            return defaultDescription;
        }

        return description;
    }

    public String getDescription() {
        return description;
    }

    public long getFollowed() {
        return followed;
    }

    public long getFollowers() {
        return followers;
    }

    /**
     * Converts the stored integer to a Gender through Gender.getGenderFromIndex. setGender stores
     * the raw int without checking it.
     */
    public Gender getGender() {
        return Gender.getGenderFromIndex(gender);
    }

    public String getHometown() {
        return hometown;
    }

    public int getIdDress() {
        return idDress;
    }

    public int getInvisible() {
        return invisible;
    }

    public long getLevel() {
        return level;
    }

    public int getMedalId() {
        return medalId;
    }

    public int getNewLiveRoomType() {
        return newLiveRoomType;
    }
    /**
     * A null or empty nickname yields the localized anonymous_nickname string from the
     * multi-language context. toUserCard copies the raw nickName, so the card does not get this
     * fallback.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            return StreamingApplication.getMultiLangContext().getString(R.string.anonymous_nickname);
        }

        return nickName;
    }

    public int getNoble() {
        return noble;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getProfession() {
        return profession;
    }

    /**
     * The bounds check runs before the int cast and the array index, so any stored value outside 0
     * to size-1 gives RELATIONSHIP_SECRET. For example, -1 or Relationship.size both give SECRET,
     * while 0 gives values()[0].
     */
    public Relationship getRelationship() {
        if ((relationship < 0) || (relationship >= Relationship.size)) {
            return Relationship.RELATIONSHIP_SECRET;
        }
        return Relationship.values()[(int)relationship];
    }

    public int getRoomBorderId() {
        return roomBorderId;
    }

    public long getSpends() {
        return spends;
    }

    public long getStreamId() {
        return streamId;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Uses coverUrl when it is non-empty and falls back to portraitUrl when coverUrl is null or
     * "".
     */
    public String getUserPortraitUrl() {
        return TextUtils.isEmpty(coverUrl) ? getPortraitUrl() : coverUrl;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isFollowed() {
        return isFollowed == 1;
    }

    /**
     * All three conditions must hold: NobleUtils.isBaron called on the invisible value is false,
     * petCharm is positive, and mePetStatus is exactly 1.
     */
    public boolean isShowReactionMePet(){
        return !NobleUtils.isBaron(invisible) && petCharm > 0 && mePetStatus == 1;
    }

    public void setAccumulatedBeans(long accumulatedBeans) {
        this.accumulatedMBeans = accumulatedBeans;
    }

    /**
     * Stores the date as a "yyyy-MM-dd" string, the form that getBirthday parses and
     * getBirthdayStr returns unchanged.
     */
    public void setBirthday(Date birthday) {
        this.birthday = DateUtils2.formatDateWithPattern(birthday, "yyyy-MM-dd");
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRelationship(long relationship) {
        this.relationship = relationship;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Returns false only when perform_level is -1. Any other value, including 0, shows the
     * broadcast level UI.
     */
    public boolean showBroadcastLevelUI(){
        return perform_level == -1 ? false : true;
    }

    /**
     * Copies nine raw fields: uid, nickName, coverUrl, gender, hometown, level, portraitUrl,
     * isAdmin and userRole. Stream, pet, noble and level-progress values are not carried over.
     */
    public UserCard toUserCard() {
        UserCard userCard = new UserCard();
        userCard.setUid(uid);
        userCard.setNickName(nickName);
        userCard.setCoverUrl(coverUrl);
        userCard.setGender(gender);
        userCard.setHometown(hometown);
        userCard.setLevel(level);
        userCard.setPortraitUrl(portraitUrl);
        userCard.setIsAdmin(isAdmin);
        userCard.setUserRole(userRole);
        return userCard;
    }

}
