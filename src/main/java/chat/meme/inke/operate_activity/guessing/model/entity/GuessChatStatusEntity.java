/*
 * Chat-side guess status: bet id, status, start, duration and two long timestamps, parcelable for
 * passing between Android components. Only duration, beginAt, betId and status, all ints, go
 * through the parcel, so answerTime and currTime stay 0 after unparceling.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
/**
 * 竞猜聊天状态实体类
 */
public class GuessChatStatusEntity implements Parcelable {
    /**
     * Static CREATOR that Android uses to rebuild instances from a parcel or to allocate arrays of
     * them.
     */
    public static final Creator<GuessChatStatusEntity> CREATOR = new Creator<GuessChatStatusEntity>() {
        public GuessChatStatusEntity createFromParcel(Parcel parcel) {
            return new GuessChatStatusEntity(parcel);
        }

        public GuessChatStatusEntity[] newArray(int size) {
            return new GuessChatStatusEntity[size];
        }
    };
    private long answerTime;
    /**
     * beginAt is an int, unlike the long answerTime and currTime, so its value must fit in 32
     * bits.
     */
    private int beginAt;
    private int betId;
    private long currTime;
    private int duration;
    private int status;

    /**
     * Public no-arg constructor for building an instance without a parcel; all fields start at 0.
     */
    public GuessChatStatusEntity() {
    }

    /**
     * Read order must match writeToParcel: duration, beginAt, betId, status.
     */
    protected GuessChatStatusEntity(Parcel parcel) {
        this.duration = parcel.readInt();
        this.beginAt = parcel.readInt();
        this.betId = parcel.readInt();
        this.status = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public long getAnswerTime() {
        return this.answerTime;
    }

    public int getBeginAt() {
        return this.beginAt;
    }

    public int getBetId() {
        return this.betId;
    }

    public long getCurrTime() {
        return this.currTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setBeginAt(int beginAt) {
        this.beginAt = beginAt;
    }

    public void setBetId(int betId) {
        this.betId = betId;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.duration);
        parcel.writeInt(this.beginAt);
        parcel.writeInt(this.betId);
        parcel.writeInt(this.status);
    }
}
