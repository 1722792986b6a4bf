/*
 * Holds one PK result message for a ranking-board PK. It carries the MVP's avatar, nickname and
 * id, the live id, rank, points, score, a result code and two win flags. Every field is read
 * through a plain getter, and most fields also have a setter. The @Keep annotation stops code
 * shrinking from removing or renaming the class and its members.
 */
package chat.meme.inke.pk.air_pk.model;

import androidx.annotation.Keep;

/**
 * 排行榜PK的pk结果rtm消息
 *
 */
@Keep
public class AirPKMvpRtm {

    private String action;

    /**
     * 隐身
     */
    private int invisible;

    private int liveid;

    private String mvpAvatar;

    private String mvpNick;

    private int mvpUid;

    private int points;

    private int rank;

    /**
     * pk结果
     */
    private int result;

    private int score;

    /**
     * This flag, firstSevenWin and invisible have getters but no setters. In the shown code they
     * stay at their defaults (false, false and 0) unless the field itself is written.
     */
    private boolean firstThreeWin;

    private boolean firstSevenWin;

    public String getAction() {
        return action;
    }

    public void setAction(String mAction) {
        this.action = mAction;
    }

    /**
     * Returns 0 unless the field was written directly, because no setter exists for it.
     */
    public int getInvisible() {
        return invisible;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int mLiveid) {
        this.liveid = mLiveid;
    }

    public String getMvpAvatar() {
        return mvpAvatar;
    }

    public void setMvpAvatar(String mMvpAvatar) {
        this.mvpAvatar = mMvpAvatar;
    }

    public String getMvpNick() {
        return mvpNick;
    }

    public void setMvpNick(String mMvpNick) {
        this.mvpNick = mMvpNick;
    }

    public int getMvpUid() {
        return mvpUid;
    }

    public void setMvpUid(int mMvpUid) {
        this.mvpUid = mMvpUid;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int mPoints) {
        this.points = mPoints;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int mRank) {
        this.rank = mRank;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int mResult) {
        this.result = mResult;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int mScore) {
        this.score = mScore;
    }

    public boolean isFirstThreeWin() {
        return firstThreeWin;
    }

    public boolean isFirstSevenWin() {
        return firstSevenWin;
    }
}
