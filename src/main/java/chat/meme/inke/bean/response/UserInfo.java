/*
 * Full profile of a user, extending UserLiteInfo with wallet balances, VIP periods, creation time
 * and gift asset URLs. Gson fills it from reply JSON, and Android Parcel copies it between
 * components. The Parcel constructor and writeToParcel walk the same fields, many inherited from
 * UserLiteInfo, in one fixed order, so a field added to one must go at the same spot in the other.
 * Timestamps are seconds since the epoch, converted against the system clock by the VIP formatters
 * and newcomer checks. isFirst also writes to SettingsHandler, and setBalance posts a
 * MoneyChangeEvent on the default EventBus.
 */
package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import chat.meme.inke.event.Events;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.profile.ImageInfo2;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfo extends UserLiteInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    /**
     * 86,400 seconds; isFirst uses it as the first-day window and isSevenDayInNewUser multiplies
     * it by 7 to get 604,800.
     */
    private static final long SECONDS_IN_ONE_DAY = 24 * 60 * 60L;
    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;
    @Expose
    @SerializedName("guardUid")
    public long guardUid;
    /**
     * The four VIP times below are seconds since the epoch, since each *Str getter multiplies by
     * 1000 before formatting; none of them is parcelled, so a copy made through CREATOR holds 0.
     */
    @Expose
    @SerializedName("svipBeginTime")
    private long svipBeginTime;
    @Expose
    @SerializedName("svipEndTime")
    private long svipEndTime;
    @Expose
    @SerializedName("vipBeginTime")
    private long vipBeginTime;
    @Expose
    @SerializedName("vipEndTime")
    private long vipEndTime;
    @Expose
    @SerializedName("nickname_updated")
    private boolean isNicknameUpdated = false;
    @Expose
    @SerializedName("cover_updated")
    private boolean isCoverUpdated = false;
    /**
     * Integer.MAX_VALUE stands when the JSON omits the key and the instance came from a
     * constructor that ran this initializer; the remain-day counts are not parcelled, so a Parcel
     * copy also reads MAX_VALUE.
     */
    @Expose
    @SerializedName("vipRemainDays")
    private int vipRemainDays = Integer.MAX_VALUE;
    @Expose
    @SerializedName("svipRemainDays")
    private int svipRemainDays = Integer.MAX_VALUE;
    @Expose
    @SerializedName("audience")
    private long audience;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("tickets")
    private long tickets;
    @Expose
    @SerializedName("recordedStreams")
    private long recordedStreams;
    @Expose
    @SerializedName("balance")
    private long balance;
    @Expose
    @SerializedName("remainedHQMBeans")
    private long remainedHQMBeans;
    @Expose
    @SerializedName("vDiamonds")
    public long vDiamonds;
    @Expose
    @SerializedName("accumulatedVDiamonds")
    public long accumulatedVDiamonds;

    /**
     * Creation time in seconds since the epoch; isFirst subtracts it from the current second
     * count, and isSevenDayInNewUser adds seven days to it.
     */
    @Expose
    @SerializedName("ctime")
    public long ctime;

    /**
     * 礼物列表图标地址 - 送礼用
     */
    @Expose
    @SerializedName("giftIconUrl")
    public String giftIconUrl;

    /**
     * 全服礼物动画地址
     */
    @Expose
    @SerializedName("giftBroadCastUrl")
    public String giftBroadCastUrl;

    /**
     * Raw JSON text of the photos, kept as a string and parsed anew by getPhotoList on each call.
     */
    @Expose
    @SerializedName("photoList")
    private String photoList;

    /**
     * Reads back in writeToParcel's order: booleans arrive as bytes where nonzero means true,
     * petDressList comes through readArrayList with ArrayList's class loader, and petTips through
     * createStringArrayList.
     */
    protected UserInfo(Parcel in) {
        uid = in.readLong();
        nickName = in.readString();
        portraitUrl = in.readString();
        audience = in.readLong();
        location = in.readString();
        coverUrl = in.readString();
        level = in.readLong();
        experiences = in.readLong();
        experiencesForNextLevel = in.readLong();
        description = in.readString();
        birthday = in.readString();
        gender = in.readInt();
        tickets = in.readLong();
        spends = in.readLong();
        hometown = in.readString();
        profession = in.readString();
        followed = in.readLong();
        followers = in.readLong();
        relationship = in.readLong();
        streamId = in.readLong();
        recordedStreams = in.readLong();
        balance = in.readLong();
        remainedMBeans = in.readLong();
        remainedHQMBeans = in.readLong();
        accumulatedMBeans = in.readLong();
        isNicknameUpdated = in.readByte() != 0;
        isCoverUpdated = in.readByte() != 0;
        medalId = in.readInt();
        vDiamonds = in.readLong();
        accumulatedVDiamonds = in.readLong();
        ctime = in.readLong();
        experiencesForCurrentLevel = in.readLong();
        perform_level = in.readInt();
        perform_experiences = in.readLong();
        performExpForCurrentLevel = in.readLong();
        performExpForNextLevel = in.readLong();
        isAdmin = in.readInt();
        frameUrl2 = in.readString();
        cardFrameUrl2 = in.readString();
        giftIconUrl = in.readString();
        giftBroadCastUrl = in.readString();
        photoList = in.readString();
        customId = in.readString();
        invisible = in.readInt();
        this.roomBorderId = in.readInt();
        this.commentId = in.readInt();
        this.commentId2 = in.readInt();
        this.idDress = in.readInt();
        this.otherBkId = in.readInt();
        this.cardBkId = in.readInt();
        petDressList = in.readArrayList(ArrayList.class.getClassLoader());
        petTips = in.createStringArrayList();
        petCharm = in.readInt();
        mePetStatus = in.readInt();
    }

    public UserInfo() {

    }

    /**
     * This overloads rather than overrides equals(Object), so collections and calls typed as
     * Object use the inherited version. Strings go through TextUtils.equals, where two nulls
     * match; fields such as ctime, the gift and frame URLs, invisible and the pet data are not
     * compared, so objects differing only there still count as equal.
     */
    public boolean equals(UserInfo obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        return uid == obj.uid
                        && TextUtils.equals(nickName, obj.nickName)
                        && TextUtils.equals(portraitUrl, obj.portraitUrl)
                        && TextUtils.equals(location, obj.location)
                        && TextUtils.equals(coverUrl, obj.coverUrl)
                        && TextUtils.equals(description, obj.description)
                        && TextUtils.equals(birthday, obj.birthday)
                        && TextUtils.equals(hometown, obj.hometown)
                        && TextUtils.equals(profession, obj.profession)
                        && TextUtils.equals(photoList, obj.photoList)
                        && TextUtils.equals(customId, obj.customId)
                        && audience == obj.audience
                        && level == obj.level
                        && experiences == obj.experiences
                        && experiencesForNextLevel == obj.experiencesForNextLevel
                        && perform_level == obj.perform_level
                        && perform_experiences == obj.perform_experiences
                        && gender == obj.gender
                        && tickets == obj.tickets
                        && spends == obj.spends
                        && followed == obj.followed
                        && followers == obj.followers
                        && relationship == obj.relationship
                        && streamId == obj.streamId
                        && recordedStreams == obj.recordedStreams
                        && balance == obj.balance
                        && remainedMBeans == obj.remainedMBeans
                        && remainedHQMBeans == obj.remainedHQMBeans
                        && accumulatedMBeans == obj.accumulatedMBeans
                        && isNicknameUpdated == obj.isNicknameUpdated
                        && isCoverUpdated == obj.isCoverUpdated
                        && this.medalId == obj.medalId
                        && vDiamonds == obj.vDiamonds
                        && accumulatedVDiamonds == obj.accumulatedVDiamonds
                        && this.isAdmin == obj.isAdmin
                        && this.userRole == obj.userRole
                        && this.vipRemainDays == obj.vipRemainDays
                        && this.svipRemainDays == obj.svipRemainDays
                        && this.vipEndTime == obj.vipEndTime
                        && this.svipEndTime == obj.svipEndTime
                        && this.svipBeginTime == obj.svipBeginTime
                        && this.vipBeginTime == obj.vipBeginTime;
    }

    public long getAudience() {
        return audience;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * Adds the static game coin balance held by PersonalInfoHandler to this user's balance;
     * balance 100 with 50 game coins gives 150.
     */
    public long getGameAndBalance() {
        return balance + PersonalInfoHandler.gameCoinBalance;
    }

    public String getLocation() {
        return location;
    }

    /**
     * A null or empty string returns Collections.emptyList(), which cannot be modified; otherwise
     * the JSON is parsed into ImageInfo2 entries through a TypeToken on every call.
     */
    public List<ImageInfo2> getPhotoList() {
        if (!TextUtils.isEmpty(photoList)) {
            return JsonUtils.fromJsonList(photoList, new TypeToken<List<ImageInfo2>>() {
            }.getType());
        }
        return Collections.emptyList();
    }

    public long getRemainedHQMBeans() {
        return remainedHQMBeans;
    }

    /**
     * Seconds become milliseconds before formatting as day-month-year, so 1,000,000,000 becomes
     * 1,000,000,000,000 ms; an unset time of 0 formats the epoch date.
     */
    public String getSVipBeginTimeStr() {
        return DateUtils2.formatMillisWithPattern(svipBeginTime * 1000L, "dd-MM-yyyy");
    }

    public String getSVipEndTimeStr() {
        return DateUtils2.formatMillisWithPattern(svipEndTime * 1000L, "dd-MM-yyyy");
    }

    public int getSvipRemainDays() {
        return svipRemainDays;
    }

    public String getVipBeginTimeStr() {
        return DateUtils2.formatMillisWithPattern(vipBeginTime * 1000L, "dd-MM-yyyy");
    }

    public String getVipEndTimeStr() {
        return DateUtils2.formatMillisWithPattern(vipEndTime * 1000L, "dd-MM-yyyy");
    }

    public int getVipRemainDays() {
        return vipRemainDays;
    }

    public long getvDiamonds() {
        return vDiamonds;
    }

    public boolean isCoverUpdated() {
        return isCoverUpdated;
    }

    /**
     * tick is the number of seconds since ctime. The result is true only when tick lies in 0 to
     * 86,400 and SettingsHandler has not yet marked this user old for the type; the mark is set on
     * every call, so a second call returns false. With ctime an hour ago, tick is 3600 and the
     * first call can return true; a future ctime gives a negative tick and false. Locking on the
     * class keeps the check and the mark together across threads and instances.
     */
    public boolean isFirst(NewComerType type) {
        boolean res = false;
        long now = new Date().getTime();
        long tick = now / 1000 - ctime;
        synchronized (UserInfo.class) {
            if (tick >= 0 && tick <= SECONDS_IN_ONE_DAY) {
                res = !SettingsHandler.isOldUser(this, type);
            }
            SettingsHandler.setOldUser(this, type);
        }

        return res;
    }

    public boolean isNicknameUpdated() {
        return isNicknameUpdated;
    }

    /**
     * Strictly less than: with ctime 1000 this is true while the current second count is below
     * 605,800.
     */
    public boolean isSevenDayInNewUser() {
        long now = System.currentTimeMillis() / 1000;
        return now < ctime + 7 * SECONDS_IN_ONE_DAY;
    }

    /**
     * Posts a balance-changed MoneyChangeEvent for this uid on the default EventBus on every call,
     * even when the value is unchanged.
     */
    public void setBalance(long v) {
        balance = v;
        EventBus.getDefault().post(new MoneyChangeEvent(Events.MoneyChangeType.blance_changed, uid, true));
    }

    public void setCoverUpdated(boolean coverUpdated) {
        isCoverUpdated = coverUpdated;
    }

    public void setTickets(long tickets) {
        this.tickets = tickets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field by field; booleans go out as single bytes and
     * gender as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.portraitUrl);
        dest.writeLong(this.audience);
        dest.writeString(this.location);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.level);
        dest.writeLong(this.experiences);
        dest.writeLong(this.experiencesForNextLevel);
        dest.writeString(this.description);
        dest.writeString(this.birthday);
        dest.writeInt((int) this.gender);
        dest.writeLong(this.tickets);
        dest.writeLong(this.spends);
        dest.writeString(this.hometown);
        dest.writeString(this.profession);
        dest.writeLong(this.followed);
        dest.writeLong(this.followers);
        dest.writeLong(this.relationship);
        dest.writeLong(this.streamId);
        dest.writeLong(this.recordedStreams);
        dest.writeLong(this.balance);
        dest.writeLong(this.remainedMBeans);
        dest.writeLong(this.remainedHQMBeans);
        dest.writeLong(this.accumulatedMBeans);
        dest.writeByte((byte) (isNicknameUpdated ? 1 : 0));
        dest.writeByte((byte) (isCoverUpdated ? 1 : 0));
        dest.writeInt(this.medalId);
        dest.writeLong(this.vDiamonds);
        dest.writeLong(this.accumulatedVDiamonds);
        dest.writeLong(this.ctime);
        dest.writeLong(this.experiencesForCurrentLevel);

        dest.writeInt(this.perform_level);
        dest.writeLong(this.perform_experiences);
        dest.writeLong(this.performExpForCurrentLevel);
        dest.writeLong(this.performExpForNextLevel);
        dest.writeInt(this.isAdmin);
        dest.writeString(this.frameUrl2);
        dest.writeString(this.cardFrameUrl2);
        dest.writeString(this.giftIconUrl);
        dest.writeString(this.giftBroadCastUrl);
        dest.writeString(this.photoList);
        dest.writeString(this.customId);
        dest.writeInt(this.invisible);
        dest.writeInt(this.roomBorderId);
        dest.writeInt(this.commentId);
        dest.writeInt(this.commentId2);
        dest.writeInt(this.idDress);
        dest.writeInt(this.otherBkId);
        dest.writeInt(this.cardBkId);
        // The list goes out with writeList and comes back through readArrayList, while petTips
        // pairs writeStringList with createStringArrayList.
        dest.writeList(petDressList);
        dest.writeStringList(petTips);
        dest.writeInt(petCharm);
        dest.writeInt(mePetStatus);
    }

    /**
     * Passed with this user to SettingsHandler by isFirst, so the first-day check is asked per
     * feature type.
     */
    public enum NewComerType {
        CHAT,
        GIFT,
        LIVE
    }
}
