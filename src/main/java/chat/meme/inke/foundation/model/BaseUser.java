/*
 * A Parcelable user record with Gson-mapped fields for uid, gender, avatar, nick and invisible.
 * Identity is the uid alone: equals and hashCode both use it, so two instances with the same uid
 * match in sets and maps whatever their other fields hold. The Parcel constructor reads the fields
 * back in the order writeToParcel writes them.
 */
package chat.meme.inke.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户基础信息
 */
public class BaseUser implements Parcelable {
    
    
    
    /**
     * Leaves the numbers at zero and the strings null until setters or Gson fill them.
     */
    public BaseUser() {}
    
    @SerializedName("uid")
    private long uid;
    
    @SerializedName("gender")
    private int gender;
    
    @SerializedName("avatar")
    private String avatar;
    
    @SerializedName("nick")
    private String nick;
    
    @SerializedName("invisible")
    private int invisible;
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setGender(int gender) {
        this.gender = gender;
    }
    
    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public void setUid(long uid) {
        this.uid = uid;
    }
    
    @Override
    public boolean equals(Object o) {
        // Any BaseUser, subclasses included, equals this one when the uids match; other objects
        // fall back to identity comparison.
        if (o instanceof BaseUser) {
            return ((BaseUser) o).getUid() == uid;
        }
        else {
            return super.equals(o);
        }
    }
    
    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its halves, the same as Long.hashCode. For
        // uid 4294967301 (high half 1, low half 5) this gives 4.
        return (int) (uid ^ (uid >>> 32));
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    
    public int getGender() {
        return gender;
    }
    
    public int getInvisible() {
        return invisible;
    }
    
    public String getNick() {
        return nick;
    }
    
    public long getUid() {
        return uid;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads uid, gender, avatar, nick and invisible in
        // this same sequence, so any change must be made in both places.
        dest.writeLong(this.uid);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.nick);
        dest.writeInt(this.invisible);
    }
    
    protected BaseUser(Parcel in) {
        this.uid = in.readLong();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.nick = in.readString();
        this.invisible = in.readInt();
    }
    
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }
        
        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };
}
