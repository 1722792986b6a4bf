/*
 * Represents one gold egg: its id and three long timing values, read from JSON and able to pass
 * through a Parcel. Identity rests on the id alone.
 */
package chat.meme.inke.operate_activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GoldEggExt implements Parcelable {
    @Expose
    @SerializedName("eggId")
    public long eggId;

    @Expose
    @SerializedName("smashSec")
    public long smashSec;

    @Expose
    @SerializedName("now")
    public long now;

    @Expose
    @SerializedName("totalEndTime")
    public long totalEndTime;

    /**
     * Equality and the hash use eggId only, so two instances with the same id but different times
     * are equal and collapse to one entry in a set or a map key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so a subclass instance never equals a GoldEggExt.
        if (o == null || GoldEggExt.class != o.getClass()) return false;
        GoldEggExt that = (GoldEggExt) o;
        return eggId == that.eggId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(eggId);
    }

    /**
     * Reads the four longs in the same order writeToParcel writes them; reordering either side
     * swaps the values.
     */
    protected GoldEggExt(Parcel in) {
        eggId = in.readLong();
        smashSec = in.readLong();
        now = in.readLong();
        totalEndTime = in.readLong();
    }

    public static final Creator<GoldEggExt> CREATOR = new Creator<GoldEggExt>() {
        @Override
        public GoldEggExt createFromParcel(Parcel in) {
            return new GoldEggExt(in);
        }

        @Override
        public GoldEggExt[] newArray(int size) {
            return new GoldEggExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eggId);
        dest.writeLong(this.smashSec);
        dest.writeLong(this.now);
        dest.writeLong(this.totalEndTime);
    }
}
