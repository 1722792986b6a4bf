/*
 * Describes one user as shown on a card. Gson fills it from reply JSON, Android passes it between
 * components as a Parcelable, and other code reads it through UserInfoInterface. A Parcel is read
 * back by position, so the Parcel constructor and writeToParcel must list the same fields in the
 * same order. Identity rests on uid alone, so equals and hashCode treat two cards for the same
 * user as one key whatever their other fields hold. The pet flag and dress list are transient and
 * are never parcelled.
 */
package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.live.viewer.model.UserInfoInterface;
import chat.meme.inke.schema.Gender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ludoking.chat.R;

public class UserCard extends FpnnResponse implements Parcelable, Serializable, UserInfoInterface {
    /**
     * Android rebuilds cards through this creator; createFromParcel hands the Parcel to the
     * protected constructor, which reads fields in writeToParcel's order.
     */
    public static final Creator<UserCard> CREATOR = new Creator<UserCard>() {
        @Override
        public UserCard createFromParcel(Parcel source) {
            return new UserCard(source);
        }

        @Override
        public UserCard[] newArray(int size) {
            return new UserCard[size];
        }
    };
    @Expose
    @SerializedName("uid")
    private long uid;
    @Expose
    @SerializedName("nickName")
    private String nickName;
    @Expose
    @SerializedName("portraitUrl")
    private String portraitUrl;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("audience")
    private long audience;
    @Expose
    @SerializedName("streamUrl")
    private String streamUrl;
    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("hometown")
    private String hometown;
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("contributions")
    public long contributions;
    @Expose
    @SerializedName("desc")
    public String description;
    @Expose
    @SerializedName("isAdmin")
    public int isAdmin;
    @Expose
    @SerializedName("userRole")
    private int userRole;
    @SerializedName("noble")
    private int noble;
    @SerializedName("invisible")
    private int invisible;
    @Expose
    @SerializedName("viewerUrl")
    public String viewerUrl;

    @SerializedName("currencySymbol")
    public String currencySymbol;

    @SerializedName("totalMoney")
    public double totalMoney;

    @SerializedName("displayTotal")
    public String displayTotal;

    /**
     * Being transient, these two are skipped by Java serialization and by Gson's default settings,
     * and writeToParcel does not write them, so a copied card starts with false and null.
     */
    private transient boolean withMePet;   // 当前用户是否带pet
    private transient List<Integer> mePetDress;  // 如果带pet,对应装扮

    public UserCard() {

    }

    /**
     * Reads seventeen values in the exact order writeToParcel writes them; invisible comes before
     * noble here and there, and swapping any pair would shift every later value into the wrong
     * field.
     */
    protected UserCard(Parcel in) {
        uid = in.readLong();
        nickName = in.readString();
        portraitUrl = in.readString();
        location = in.readString();
        audience = in.readLong();
        streamUrl = in.readString();
        coverUrl = in.readString();
        gender = in.readInt();
        hometown = in.readString();
        level = in.readLong();
        contributions = in.readLong();
        description = in.readString();
        isAdmin = in.readInt();
        userRole = in.readInt();
        invisible = in.readInt();
        noble = in.readInt();
        viewerUrl = in.readString();
    }

    /**
     * The getClass check means a subclass instance never equals a UserCard even with the same uid;
     * only uid is compared, so cards differing in nickname or level still count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || UserCard.class != obj.getClass())
            return false;

        UserCard userCard = (UserCard) obj;
        return uid == userCard.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its high and low halves, matching equals;
        // for uid 0x100000002 the halves 1 and 2 give hash 3.
        return (int) (uid ^ (uid >>> 32));
    }

    public long getAudience() {
        return audience;
    }

    public void setAudience(long v) {
        audience = v;
    }

    public long getContributions() {
        return contributions;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    @Override
    public Gender getGender() {
        // The stored int is turned into a Gender on each call through Gender.getGenderFromIndex;
        // setGender takes the raw index.
        return Gender.getGenderFromIndex(gender);
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String s) {
        hometown = s;
    }

    @Override
    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public long getLevel() {
        return level;
    }

    public void setLevel(long v) {
        level = v;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public List<Integer> getMePetDress() {
        return mePetDress;
    }

    public void setMePetDress(List<Integer> petDressList) {
        this.mePetDress = petDressList;
    }

    @Override
    public String getNickName() {
        // A null or empty nickname yields the localized anonymous placeholder from the app's
        // multi-language context; the field itself keeps null, so the placeholder is never
        // parcelled.
        return TextUtils.isEmpty(nickName) ? StreamingApplication.getMultiLangContext().getString(R.string.anonymous_nickname) : nickName;
    }

    public void setNickName(String s) {
        nickName = s;
    }

    public int getNoble() {
        return noble;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    @Override
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String url) {
        portraitUrl = url;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public boolean isWithMePet() {
        return withMePet;
    }

    public void setWithMePet(boolean withMePet) {
        this.withMePet = withMePet;
    }

    /**
     * Field order must match the Parcel constructor; currencySymbol, totalMoney, displayTotal and
     * the transient pet fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.location);
        dest.writeLong(this.audience);
        dest.writeString(this.streamUrl);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.gender);
        dest.writeString(this.hometown);
        dest.writeLong(this.level);
        dest.writeLong(this.contributions);
        dest.writeString(this.description);
        dest.writeInt(this.isAdmin);
        dest.writeInt(this.userRole);
        dest.writeInt(this.invisible);
        dest.writeInt(this.noble);
        dest.writeString(this.viewerUrl);
    }
}
