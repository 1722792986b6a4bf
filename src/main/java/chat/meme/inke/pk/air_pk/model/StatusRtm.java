/*
 * Carries a status message for an air PK, on top of the opponent and phase fields of BaseStatus.
 * It holds the own user's nick, uid and portrait, links to the weekly and current PK lists, the PK
 * period with its begin and end times, both sides' match-win counts and an action string. The
 * gift-sent, gift-task, double-kill and score getters it must provide return a constant 0, so its
 * state lives only in its fields.
 */
package chat.meme.inke.pk.air_pk.model;

import androidx.annotation.Keep;

@Keep
public class StatusRtm extends BaseStatus {

    // 用户名
    private String nick;
    // 用户id
    private long uid;
    // url
    private String portrait;
    // 用户流id
    private long liveid;
    // 周榜url
    private String weekPkListUrl;
    // 排行榜url
    private String curLivePkListUrl;
    // PK时间段
    private long mPkPeriod;
    /**
     * These begin and end times are stored apart from mPkPeriod and have their own setters.
     */
    private long pkBeginTime;
    private long pkEndTime;
    // 己方场胜数
    private int victoryCnt;
    // 对方场胜数
    private int oppVictoryCnt;
    // action状态
    private String action;

    /**
     * Always returns 0, whatever the message held. The same holds for the four getters that
     * follow, so callers reading scores or statuses from this type see 0.
     */
    @Override
    public int getGiftSent() {
        return 0;
    }

    @Override
    public int getGiftTaskStatus() {
        return 0;
    }

    @Override
    public int getDoubleKillStatus() {
        return 0;
    }

    @Override
    public int getScore() {
        return 0;
    }

    @Override
    public int getOppScore() {
        return 0;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String mNick) {
        this.nick = mNick;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void setUid(long mUid) {
        this.uid = mUid;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public void setPortrait(String mPortrait) {
        this.portrait = mPortrait;
    }

    @Override
    public String getWeekPkListUrl() {
        return weekPkListUrl;
    }

    @Override
    public String getCurLivePkListUrl() {
        return curLivePkListUrl;
    }

    /**
     * Returns the stored period as set, separate from pkBeginTime and pkEndTime. Nothing here
     * keeps it equal to their difference.
     */
    @Override
    public long getPkPeriod() {
        return mPkPeriod;
    }

    @Override
    public void setPkPeriod(long mPkPeriod) {
        this.mPkPeriod = mPkPeriod;
    }

    public long getPkBeginTime() {
        return pkBeginTime;
    }

    public void setPkBeginTime(long pkBeginTime) {
        this.pkBeginTime = pkBeginTime;
    }

    public long getPkEndTime() {
        return pkEndTime;
    }

    public void setPkEndTime(long pkEndTime) {
        this.pkEndTime = pkEndTime;
    }

    public int getVictoryCnt() {
        return victoryCnt;
    }

    public void setVictoryCnt(int victoryCnt) {
        this.victoryCnt = victoryCnt;
    }

    public int getOppVictoryCnt() {
        return oppVictoryCnt;
    }

    public void setOppVictoryCnt(int oppVictoryCnt) {
        this.oppVictoryCnt = oppVictoryCnt;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String mAction) {
        this.action = mAction;
    }
}
