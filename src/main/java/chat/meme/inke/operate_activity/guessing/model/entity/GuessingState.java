/*
 * Full state of a guessing round: ids for bet, group and stream, timing, status, per-option bet
 * counts, a durations list and guess info. It passes between Android components as a Parcelable,
 * but the parcel keeps only seven scalar fields, so answerTime, currTime, betCounts, durations and
 * guessInfo return as 0 or null. toString prints every field.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GuessingState implements Parcelable {
    /**
     * Android rebuilds instances through this static CREATOR field.
     */
    public static final Parcelable.Creator<GuessingState> CREATOR = new Parcelable.Creator<GuessingState>() {
        @Override
        public GuessingState createFromParcel(Parcel parcel) {
            return new GuessingState(parcel);
        }

        @Override
        public GuessingState[] newArray(int size) {
            return new GuessingState[size];
        }
    };
    private long answerTime; // 答案揭晓时间
    /**
     * These are Long counts, unlike the Integer list in ExtensionGuessingBean, so the two list
     * types are not interchangeable.
     */
    private List<Long> betCounts; // 各选项的投注数列表
    private long betId;
    private long beginAt; // 开局时间
    private long currTime; // 当前时间
    private int delayTime;
    private int duration; // 竞猜持续时间
    private List<Integer> durations;
    private long groupId;
    private List<GuessInfoEntity> guessInfo;
    private int status; // 竞猜状态
    private int streamId;

    /**
     * Read order must mirror writeToParcel: int duration, long beginAt, int streamId, long
     * groupId, long betId, int delayTime, int status. A mismatch in order or width corrupts every
     * field after it.
     */
    protected GuessingState(Parcel parcel) {
        this.duration = parcel.readInt();
        this.beginAt = parcel.readLong();
        this.streamId = parcel.readInt();
        this.groupId = parcel.readLong();
        this.betId = parcel.readLong();
        this.delayTime = parcel.readInt();
        this.status = parcel.readInt();
    }

    /**
     * Returns 0 because no file descriptors are parceled.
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

    public List<Long> getBetCounts() {
        return this.betCounts;
    }

    public long getBetId() {
        return this.betId;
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

    public long getGroupId() {
        return this.groupId;
    }

    public List<GuessInfoEntity> getGuessInfo() {
        return this.guessInfo;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStreamId() {
        return this.streamId;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public void setBetCounts(List<Long> betCounts) {
        this.betCounts = betCounts;
    }

    public void setBetId(long betId) {
        this.betId = betId;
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

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Stores the list reference as given; later changes to that list show through getGuessInfo.
     */
    public void setGuessInfo(List<GuessInfoEntity> guessInfo) {
        this.guessInfo = guessInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    /**
     * Lists print through their own toString, and GuessInfoEntity defines none, so guessInfo
     * elements show as class name plus hash code.
     */
    public String toString() {
        return "GuessingState{duration=" + this.duration + ", beginAt=" + this.beginAt + ", streamId=" + this.streamId + ", betCounts=" + this.betCounts + ", groupId=" + this.groupId + ", betId=" + this.betId + ", guessInfo=" + this.guessInfo + ", delayTime=" + this.delayTime + ", durations=" + this.durations + ", status=" + this.status + ", currTime=" + this.currTime + ", answerTime=" + this.answerTime + '}';
    }

    /**
     * flags are ignored; a new parceled field must be written here and read in the constructor at
     * the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.duration);
        parcel.writeLong(this.beginAt);
        parcel.writeInt(this.streamId);
        parcel.writeLong(this.groupId);
        parcel.writeLong(this.betId);
        parcel.writeInt(this.delayTime);
        parcel.writeInt(this.status);
    }
}
