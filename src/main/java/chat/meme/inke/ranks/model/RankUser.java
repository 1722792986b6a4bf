/*
 * Ranked user model built on BaseUser. Gson fills it from rank list responses, and rank lists read
 * it through IRankUser for rank, level, score, online state and display total. It is also
 * Parcelable: writeToParcel and the Parcel constructor handle the thirteen fields declared here in
 * one fixed order. The public no-argument constructor lets Gson or callers create it and fill it.
 */
package chat.meme.inke.ranks.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.foundation.model.BaseUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankUser extends BaseUser implements Parcelable, IRankUser {
    @SerializedName("rank")
    private int rank;

    @SerializedName("level")
    private long level;

    @SerializedName("score")
    private long score;

    @SerializedName("followed")
    private boolean followed;

    @SerializedName("online")
    private boolean online;

    @SerializedName("hometown")
    private String hometown;

    @SerializedName("description")
    private String description;

    @SerializedName("performerLv")
    private int performerLv;

    @SerializedName("totalMoney")
    private double totalMoney;

    @SerializedName("currencySymbol")
    private String currencySymbol;

    @SerializedName("displayTotal")
    private String displayTotal;

    @Expose
    @SerializedName("viewerUrl")
    private String viewerUrl;

    @Expose
    @SerializedName("contributions")
    public long contributions;

    /**
     * contributions is kept apart from score: getScore returns score, while contributions has its
     * own getter and setter.
     */
    public long getContributions() {
        return contributions;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    @Override
    public String getDisplayTotal() {
        return displayTotal;
    }

    @Override
    public long getLevel() {
        return level;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public long getScore() {
        return score;
    }

    public void setContributions(long contributions) {
        this.contributions = contributions;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayTotal(String displayTotal) {
        this.displayTotal = displayTotal;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        dest.writeLong(this.level);
        dest.writeLong(this.score);
        // Booleans are written as single bytes, 1 or 0, and the Parcel constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.online ? (byte) 1 : (byte) 0);
        dest.writeString(this.hometown);
        dest.writeString(this.description);
        dest.writeInt(this.performerLv);
        dest.writeDouble(this.totalMoney);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.displayTotal);
        dest.writeString(this.viewerUrl);
        dest.writeLong(this.contributions);
    }

    /**
     * Empty instance for Gson or callers to fill through its fields and setters.
     */
    public RankUser() {
    }

    /**
     * Must read in the exact write order, starting rank, level, score, followed, online and going
     * on through the strings and numbers down to contributions; any mismatch shifts every later
     * value.
     */
    protected RankUser(Parcel in) {
        this.rank = in.readInt();
        this.level = in.readLong();
        this.score = in.readLong();
        this.followed = in.readByte() != 0;
        this.online = in.readByte() != 0;
        this.hometown = in.readString();
        this.description = in.readString();
        this.performerLv = in.readInt();
        this.totalMoney = in.readDouble();
        this.currencySymbol = in.readString();
        this.displayTotal = in.readString();
        this.viewerUrl = in.readString();
        this.contributions = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable so Android can rebuild RankUser objects and arrays from a Parcel.
     */
    public static final Creator<RankUser> CREATOR = new Creator<RankUser>() {
        @Override
        public RankUser createFromParcel(Parcel source) {
            return new RankUser(source);
        }

        @Override
        public RankUser[] newArray(int size) {
            return new RankUser[size];
        }
    };
}
