/*
 * Guessing timing and status data, mapped to JSON keys by Gson annotations and passable between
 * Android components as a Parcelable. The parcel carries only duration, beginAt, delayTime and
 * status, so answerTime, currTime, betCounts and durations come back as 0 or null after
 * unparceling.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ExtensionGuessingBean implements Parcelable {
    /**
     * Android rebuilds instances through this public static CREATOR field; newArray only allocates
     * a null-filled array.
     */
    public static final Creator<ExtensionGuessingBean> CREATOR = new Creator<ExtensionGuessingBean>() {
        public ExtensionGuessingBean createFromParcel(Parcel parcel) {
            return new ExtensionGuessingBean(parcel);
        }

        public ExtensionGuessingBean[] newArray(int size) {
            return new ExtensionGuessingBean[size];
        }
    };
    @Expose
    @SerializedName("answerTime")
    private long answerTime;
    @Expose
    @SerializedName("beginAt")
    private long beginAt;
    @Expose
    @SerializedName("betCounts")
    private List<Integer> betCounts;
    @Expose
    @SerializedName("currTime")
    private long currTime;
    @Expose
    @SerializedName("delayTime")
    private int delayTime;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("durations")
    private List<Integer> durations;
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Reads must mirror writeToParcel exactly: int duration, long beginAt, int delayTime, int
     * status. Reordering them or changing one type shifts every later read.
     */
    protected ExtensionGuessingBean(Parcel parcel) {
        this.duration = parcel.readInt();
        this.beginAt = parcel.readLong();
        this.delayTime = parcel.readInt();
        this.status = parcel.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public long getAnswerTime() {
        return this.answerTime;
    }

    public long getBeginAt() {
        return this.beginAt;
    }

    public List<Integer> getBetCounts() {
        return this.betCounts;
    }

    public long getCurrTime() {
        return this.currTime;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public List<Integer> getDurations() {
        return this.durations;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public void setBetCounts(List<Integer> betCounts) {
        this.betCounts = betCounts;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurations(List<Integer> durations) {
        this.durations = durations;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * flags are ignored; a new parceled field must go here and in the constructor at the same
     * position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.duration);
        parcel.writeLong(this.beginAt);
        parcel.writeInt(this.delayTime);
        parcel.writeInt(this.status);
    }
}
