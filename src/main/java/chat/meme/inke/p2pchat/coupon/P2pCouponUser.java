/*
 * Recommended-user model that adds birthday, cover, status, certified and level to P2PUser. Gson
 * fills it, and it travels between Android components as a Parcelable.
 */
package chat.meme.inke.p2pchat.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.p2pchat.model.P2PUser;

import com.google.gson.annotations.SerializedName;

/**
 * 带有封面及头像的用户信息
 */
public class P2pCouponUser extends P2PUser {

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("cover")
    private String cover;

    @SerializedName("status")
    private int status;

    @SerializedName("certified")
    private int certified;

    @SerializedName("level")
    private String level;

    public P2pCouponUser() {
    }

    /**
     * Returns the cover as the avatar, so any code reading the base avatar shows the cover for
     * these users.
     */
    @Override
    public String getAvatar() {
        return getCover();
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCover() {
        return cover;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the parent's data, fields are written as cover, status, certified, birthday,
        // level. This order differs from the declaration order, and the Parcel constructor must
        // read in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cover);
        dest.writeInt(this.status);
        dest.writeInt(this.certified);
        dest.writeString(this.birthday);
        dest.writeString(this.level);
    }

    protected P2pCouponUser(Parcel in) {
        super(in);
        this.cover = in.readString();
        this.status = in.readInt();
        this.certified = in.readInt();
        this.birthday = in.readString();
        this.level = in.readString();
    }

    public static final Parcelable.Creator<P2pCouponUser> CREATOR = new Parcelable.Creator<P2pCouponUser>() {
        @Override
        public P2pCouponUser createFromParcel(Parcel source) {
            // Rebuilds an instance through the protected Parcel constructor.
            return new P2pCouponUser(source);
        }

        @Override
        public P2pCouponUser[] newArray(int size) {
            return new P2pCouponUser[size];
        }
    };
}
