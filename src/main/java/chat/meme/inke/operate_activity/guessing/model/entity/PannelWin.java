/*
 * Win result for one play: the winning option, bet count, odds, award count, and long answer and
 * current times. It has plain getters and setters with no checks.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

@Keep
public class PannelWin {
    private long answerTime;
    /**
     * awardCount and betOdds are doubles, so their values may be fractional; betCount is a whole
     * int.
     */
    private double awardCount;
    private int betCount;
    private double betOdds;
    private long currTime;
    /**
     * playId is a long, matching GuessInfoEntity's playId but not the int in
     * CommitGuessResultEntity.
     */
    private long playId;
    private String winOption;

    public long getAnswerTime() {
        return this.answerTime;
    }

    public double getAwardCount() {
        return this.awardCount;
    }

    public int getBetCount() {
        return this.betCount;
    }

    public double getBetOdds() {
        return this.betOdds;
    }

    public long getCurrTime() {
        return this.currTime;
    }

    public long getPlayId() {
        return this.playId;
    }

    public String getWinOption() {
        return this.winOption;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setAwardCount(double awardCount) {
        this.awardCount = awardCount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public void setBetOdds(double betOdds) {
        this.betOdds = betOdds;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public void setWinOption(String winOption) {
        this.winOption = winOption;
    }
}
