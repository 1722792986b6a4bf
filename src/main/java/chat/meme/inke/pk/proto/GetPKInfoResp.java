/*
 * Holds a PK's state as returned by the server and exposes it through IPkStatus. Public annotated
 * fields carry the core match data: status, both stream ids, the opponent, mode, end times and
 * both scores. Private fields hold freeze counts, crit and double-kill buff times, small-gift and
 * snow task data, read through getters. Portrait, uid, pk period and pkId can also be set by
 * callers after parsing.
 */
package chat.meme.inke.pk.proto;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.pk.model.IPkStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GetPKInfoResp extends FpnnResponse implements IPkStatus {

    /**
     * pk 状态
     */
    @Expose
    @SerializedName("pkStatus")
    public int pkStatus;

    /**
     * 自己的现场id
     */
    @Expose
    @SerializedName("streamId")
    public long streamId;

    /**
     * 对手的现场id
     */
    @Expose
    @SerializedName("oppStreamId")
    public long oppStreamId;

    /**
     * 对方的用户id
     */
    @Expose
    @SerializedName("oppUid")
    public long oppUid;

    /**
     * 当前pk模式: 0-随机匹配 1 好友邀请 2 空降PK
     */
    @Expose
    @SerializedName("mode")
    public int mode;

    /**
     * 对方的昵称
     */
    @Expose
    @SerializedName("oppNick")
    public String oppNick;

    /**
     * 对方头像
     */
    @Expose
    @SerializedName("oppPortrait")
    public String oppPortrait;

    /**
     * pk结束时间
     */
    @Expose
    @SerializedName("endTime")
    public long endTime;

    /**
     * 勾河界结束时间
     */
    @Expose
    @SerializedName("contestEndTime")
    public long contestEndTime;

    /**
     * 我的分数
     */
    @Expose
    @SerializedName("score")
    public long score;

    /**
     * 对方分数
     */
    @Expose
    @SerializedName("oppScore")
    public long oppScore;

    private int frozen;             // 剩余冻结时间
    private int frozenCount;        // 已经连投次数
    private int frozenTime;         // 冻结时间
    private int frozenNeedCount;    // 解冻需要的冻结次数
    private int oppFrozen;          // 对手冻结中
    private String portrait;     // 自己的头像
    /**
     * Stored as int although getPkId returns long; setPkId takes an int too.
     */
    private int pkId;               // pkId
    /**
     * Set through setUid.
     */
    private long mUid;              // 自己uid
    private String curLivePkListUrl;
    private String weekPkListUrl;
    /**
     * Set through setPkPeriod.
     */
    private long mPkPeriod;         // pk 时间
    private long critBT;            // 暴击buff 开始时间
    private long critET;            // 暴击buff 结束时间
    private long doubleKillBT;     // 双杀buff 开始时间
    private long doubleKillET;     // 双杀buff 结束时间
    private int doubleKillStatus;   // 是否双杀：1 是； 0 否

    public int victoryCnt;          // 我的vc数量
    public int oppVictoryCnt;       // 对方vc数量
    private int giftId;             //小礼物 giftId
    private int giftCount;          //小礼物 数量
    private int giftSent;           //小礼物 发送次数
    private int giftTaskStatus;     // 小礼物任务，1 完成； 0 未完成
    private long giftTaskBT;        // 小礼物开始时间
    private long giftTaskET;        // 小礼物结束时间

    //雪花Eggs
    private int snowCount;          //雪花数量
    private long snowGift1;
    private long snowGift2;
    private long snowTaskBT;
    private long snowTaskET;
    private int oppSnowCount;       //对手的雪花数量

    /**
     * Returns the annotated oppPortrait field.
     */
    @Override
    public String getOppPortrait() {
        return oppPortrait;
    }

    /**
     * Returns the private portrait field filled by setPortrait, not an annotated one.
     */
    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getOppSnowCount() {
        return oppSnowCount;
    }

    /**
     * Only status 1 counts as a running PK; any other value, including the default 0, reads as not
     * PKing.
     */
    public boolean isPKing() {
        return pkStatus == 1;
    }

    /**
     * True only when mode equals PK_MODE_AIR (2).
     */
    public boolean isAirPk() {
        return mode == BaseParams.PK_MODE_AIR;
    }

    @Override
    public long getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public void setUid(long uid) {
        this.mUid = uid;
    }

    @Override
    public String getCurLivePkListUrl() {
        return curLivePkListUrl;
    }

    @Override
    public String getWeekPkListUrl() {
        return weekPkListUrl;
    }

    @Override
    public long getGiftTaskBT() {
        return giftTaskBT;
    }

    /**
     * Returns giftTaskET as it is; no subtraction from giftTaskBT happens here.
     */
    @Override
    public long getGiftTaskPeriod() {
        return giftTaskET;
    }

    @Override
    public int getGiftCount() {
        return giftCount;
    }

    @Override
    public int getGiftSent() {
        return giftSent;
    }

    @Override
    public int getGiftId() {
        return giftId;
    }

    public int getFrozenCount() {
        return frozenCount;
    }

    public int getFrozenNeedCount() {
        return frozenNeedCount;
    }

    public int getFrozenTime() {
        return frozenTime;
    }

    public int getFrozen() {
        return frozen;
    }

    public int getOppFrozen() {
        return oppFrozen;
    }

    @Override
    public long getCritBT() {
        return critBT;
    }

    /**
     * Returns critET as it is, without subtracting critBT.
     */
    @Override
    public long getCritPeriod() {
        return critET;
    }

    @Override
    public long getDoubleKillBT() {
        return doubleKillBT;
    }

    /**
     * Returns doubleKillET as it is, without subtracting doubleKillBT.
     */
    @Override
    public long getDoubleKillPeriod() {
        return doubleKillET;
    }

    @Override
    public int getDoubleKillStatus() {
        return doubleKillStatus;
    }

    /**
     * The cast keeps only the low 32 bits of the long, so 2147483648 comes back as -2147483648.
     */
    @Override
    public int getScore() {
        return (int) score;
    }

    /**
     * Same narrowing cast as getScore, applied to oppScore.
     */
    @Override
    public int getOppScore() {
        return (int) oppScore;
    }

    @Override
    public void setPkPeriod(long pkPeriod) {
        this.mPkPeriod = pkPeriod;
    }

    @Override
    public long getPkPeriod() {
        return mPkPeriod;
    }

    @Override
    public int getGiftTaskStatus() {
        return giftTaskStatus;
    }

    public int getSnowCount() {
        return snowCount;
    }

    public long getSnowGift1() {
        return snowGift1;
    }

    public long getSnowGift2() {
        return snowGift2;
    }

    public long getSnowTaskBT() {
        return snowTaskBT;
    }

    public long getSnowTaskET() {
        return snowTaskET;
    }
}
