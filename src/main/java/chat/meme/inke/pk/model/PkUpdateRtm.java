/*
 * Holds a live PK update: scores, popularity and contributor lists for both sides, plus the end
 * times and a halfway flag. Fields are package-private and read through getters; only the scores,
 * pkId and halfway flag have setters.
 */
package chat.meme.inke.pk.model;

import androidx.annotation.Keep;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.pk.live.model.PkContributionModel;

import java.util.List;

@Keep
public class PkUpdateRtm {
    long pkId;
    long liveid;
    long score;
    long oppScore;
    int popularity;
    int oppPopularity;
    long endTime;
    long contestEndTime;
    boolean isUserHalfway;
    List<PkContributionModel> contributors;
    List<PkContributionModel> oppContributors;

    public long getPkId() {
        return pkId;
    }

    public long getLiveid() {
        return liveid;
    }

    public long getScore() {
        return score;
    }

    public long getOppScore() {
        return oppScore;
    }

    public int getPopularity() {
        return popularity;
    }

    public int getOppPopularity() {
        return oppPopularity;
    }

    public long getEndTime() {
        // The stored value is multiplied by 1000 before RtmConnectionManager.toServerTime converts
        // it. For example, a stored 1700 is passed in as 1,700,000.
        return RtmConnectionManager.toServerTime(this.endTime * 1000);
    }

    public long getContestEndTime() {
        // Returned as stored, with none of the scaling or conversion that getEndTime applies.
        return contestEndTime;
    }

    public boolean isUserHalfway() {
        return isUserHalfway;
    }

    public List<PkContributionModel> getContributors() {
        // Returns the stored list itself, or null if it was never filled.
        return contributors;
    }

    public List<PkContributionModel> getOppContributors() {
        return oppContributors;
    }

    public void setOppScore(long oppScore) {
        this.oppScore = oppScore;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setUserHalfway(boolean userHalfway) {
        isUserHalfway = userHalfway;
    }
}
