/*
 * Initial panel data for a guess: a bet id, status, int start and duration, long answer and
 * current times, and a list of GuessInfoEntity entries. It is not Parcelable and has only getters
 * and setters.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class NettyPannelInit {
    private long answerTime;
    /**
     * beginAt and betId are ints here, whereas GuessingState holds them as longs.
     */
    private int beginAt;
    private int betId;
    private long currTime;
    private int duration;
    private List<GuessInfoEntity> guessInfo;
    private int status;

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

    public List<GuessInfoEntity> getGuessInfo() {
        return this.guessInfo;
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

    /**
     * Keeps the given list reference; getGuessInfo returns it, or null before any set.
     */
    public void setGuessInfo(List<GuessInfoEntity> guessInfo) {
        this.guessInfo = guessInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
