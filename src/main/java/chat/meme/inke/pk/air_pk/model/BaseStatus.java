/*
 * Holds the PK state shared by status messages: the PK id, the begin and end times of the
 * gift-task, crit and double-kill phases, the opponent's nickname, portrait, stream id and uid,
 * and a gift id and count. As an abstract IPkStatus, it supplies several of the interface getters
 * from these fields and leaves the rest to subclasses such as StatusRtm. Every field starts at 0
 * or null until its setter runs.
 */
package chat.meme.inke.pk.air_pk.model;

import androidx.annotation.Keep;

import chat.meme.inke.pk.model.IPkStatus;

@Keep
public abstract class BaseStatus implements IPkStatus {

    // pkid
    private long pkId;

    private long giftTaskBT;
    private long giftTaskET;

    /**
     * critET is what getCritPeriod reports. For example, setCritET(30) makes getCritPeriod()
     * return 30, whatever critBT holds.
     */
    private long critET;
    private long critBT;
    private long doubleKillET;
    private long doubleKillBT;

    private String oppNick;
    private String oppPortrait;

    private long oppStreamId;

    private long oppUid;

    // 送礼id
    private int giftId;

    private int giftCount;

    @Override
    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    /**
     * The period getter returns the stored ET value as it is, not ET minus BT. The gift-task and
     * crit period getters below work the same way.
     */
    @Override
    public long getDoubleKillPeriod() {
        return doubleKillET;
    }

    @Override
    public long getGiftTaskBT() {
        return giftTaskBT;
    }

    public void setGiftTaskBT(long giftTaskBT) {
        this.giftTaskBT = giftTaskBT;
    }

    @Override
    public long getGiftTaskPeriod() {
        return giftTaskET;
    }

    public void setGiftTaskET(long giftTaskET) {
        this.giftTaskET = giftTaskET;
    }

    @Override
    public long getCritPeriod() {
        return critET;
    }

    @Override
    public long getCritBT() {
        return critBT;
    }

    @Override
    public long getDoubleKillBT() {
        return doubleKillBT;
    }

    public void setDoubleKillBT(long doubleKillBT) {
        this.doubleKillBT = doubleKillBT;
    }

    /**
     * getDoubleKillPeriod reads back this value, so a caller filling in the double-kill period
     * must use this setter.
     */
    public void setDoubleKillET(long doubleKillET) {
        this.doubleKillET = doubleKillET;
    }

    public void setCritBT(long critBT) {
        this.critBT = critBT;
    }

    public void setCritET(long critET) {
        this.critET = critET;
    }

    public String getOppNick() {
        return oppNick;
    }

    public void setOppNick(String oppNick) {
        this.oppNick = oppNick;
    }

    @Override
    public String getOppPortrait() {
        return oppPortrait;
    }

    public void setOppPortrait(String oppPortrait) {
        this.oppPortrait = oppPortrait;
    }

    public long getOppStreamId() {
        return oppStreamId;
    }

    public void setOppStreamId(long oppStreamId) {
        this.oppStreamId = oppStreamId;
    }

    public long getOppUid() {
        return oppUid;
    }

    public void setOppUid(long oppUid) {
        this.oppUid = oppUid;
    }

    @Override
    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

}
