/*
 * Gson-mapped profile of one blocked user (uid, name, portrait, level, gender, description) that
 * can also travel in a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances through that constructor.
 */
package chat.meme.inke.moments.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserInfo extends FpnnResponse implements Parcelable {
    @Expose
    @SerializedName("uid")
    long uid;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("portrait")
    String portrait;

    @Expose
    @SerializedName("level")
    int level;

    @Expose
    @SerializedName("gender")
    private int gender;

    @Expose
    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Reads in exactly the order writeToParcel writes: uid, name, portrait, level, gender,
     * description; changing one side only would shift every later field.
     */
    protected BlockUserInfo(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        portrait = in.readString();
        level = in.readInt();
        gender = in.readInt();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeInt(level);
        dest.writeInt(gender);
        dest.writeString(description);
    }

    /**
     * The static CREATOR that Parcelable requires to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BlockUserInfo> CREATOR = new Creator<BlockUserInfo>() {
        @Override
        public BlockUserInfo createFromParcel(Parcel source) {
            return new BlockUserInfo(source);
        }

        @Override
        public BlockUserInfo[] newArray(int size) {
            return new BlockUserInfo[size];
        }
    };
}
