/*
 * Holds one ranked user as parsed by Gson from a server response and exposes it to rank lists
 * through IRankUser. It can also pass between Android components as a Parcelable, where
 * writeToParcel and the Parcel constructor handle the same fields in the same order. Identity for
 * equals and hashCode rests on uid alone, so two entries with the same uid count as one in sets or
 * list lookups.
 */
package chat.meme.inke.ranks.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ludoking.chat.R;

public class FpnnRankList extends FpnnResponse implements IRankUser, Parcelable {
    @SerializedName("uid")
    @Expose
    private long uid;
    @SerializedName("nickName")
    @Expose
    private String nickName;
    @SerializedName("portraitUrl")
    @Expose
    private String portraitUrl;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("audience")
    @Expose
    private long audience;
    @SerializedName("streamUrl")
    @Expose
    private String streamUrl;
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("hometown")
    @Expose
    private String hometown;
    @SerializedName("level")
    @Expose
    private long level;
    @SerializedName("contributions")
    @Expose
    public long contributions;
    @SerializedName("totalMoney")
    public double totalMoney;

    @SerializedName("currencySymbol")
    public String currencySymbol;
    @SerializedName("displayTotal")
    public String displayTotal;
    @SerializedName("isAdmin")
    @Expose
    public int isAdmin;
    @SerializedName("desc")
    @Expose
    public String description;
    @SerializedName("url1")
    @Expose
    public String frameUrl;

    @SerializedName("userRole")
    @Expose
    private int userRole;

    @SerializedName("noble")
    private int noble;
    @SerializedName("invisible")
    private int invisible;
    @SerializedName("viewerUrl")
    @Expose
    public String viewerUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected FpnnRankList(Parcel in) {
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
        totalMoney = in.readDouble();
        currencySymbol = in.readString();
        displayTotal = in.readString();
        isAdmin = in.readInt();
        description = in.readString();
        frameUrl = in.readString();
        userRole = in.readInt();
        noble = in.readInt();
        invisible = in.readInt();
        viewerUrl = in.readString();
    }

    public static final Creator<FpnnRankList> CREATOR = new Creator<FpnnRankList>() {
        @Override
        public FpnnRankList createFromParcel(Parcel in) {
            return new FpnnRankList(in);
        }

        @Override
        public FpnnRankList[] newArray(int size) {
            return new FpnnRankList[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a FpnnRankList even with the same uid.
        if (o == null || FpnnRankList.class != o.getClass()) return false;

        FpnnRankList rankList = (FpnnRankList) o;

        return uid == rankList.uid;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its halves, as Long.hashCode does; e.g. uid
        // 4294967301 (2^32 + 5) gives 1 XOR 5 = 4, and equal uids always give equal hashes.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String getAvatar() {
        return portraitUrl;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public int getInvisible() {
        return invisible;
    }

    @Override
    public boolean isOnline() {
        // Always false, since this type has no online field to report.
        return false;
    }

    @Override
    public long getLevel() {
        return level;
    }

    @Override
    public String getNick() {
        // A null or empty nickname falls back to the localized anonymous label from the
        // multi-language context instead of an empty name.
        return TextUtils.isEmpty(nickName) ? StreamingApplication.getMultiLangContext().getString(R.string.anonymous_nickname) : nickName;
    }

    @Override
    public long getScore() {
        // The score shown in rank lists is the contributions value.
        return contributions;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nickName);
        dest.writeString(portraitUrl);
        dest.writeString(location);
        dest.writeLong(audience);
        dest.writeString(streamUrl);
        dest.writeString(coverUrl);
        dest.writeInt(gender);
        dest.writeString(hometown);
        dest.writeLong(level);
        dest.writeLong(contributions);
        dest.writeDouble(totalMoney);
        dest.writeString(currencySymbol);
        dest.writeString(displayTotal);
        dest.writeInt(isAdmin);
        dest.writeString(description);
        dest.writeString(frameUrl);
        dest.writeInt(userRole);
        dest.writeInt(noble);
        dest.writeInt(invisible);
        dest.writeString(viewerUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }
}
