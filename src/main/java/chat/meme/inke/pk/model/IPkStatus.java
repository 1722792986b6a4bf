package chat.meme.inke.pk.model;

/**
 * The state of a running PK, from the PK info reply or from RTM: both sides, scores, the task and
 * crit windows, and the rank list links.
 */
public interface IPkStatus {

    long getPkId();

    long getUid();

    void setUid(long uid);

    String getPortrait();

    default void setPortrait(String portrait) {
        PkStatusDefaults.setPortrait(this, portrait);
    }

    String getOppPortrait();

    int getScore();

    int getOppScore();

    long getPkPeriod();

    void setPkPeriod(long pkPeriod);

    String getCurLivePkListUrl();

    String getWeekPkListUrl();

    int getGiftId();

    int getGiftCount();

    int getGiftSent();

    int getGiftTaskStatus();

    long getGiftTaskBT();

    long getGiftTaskPeriod();

    long getCritBT();

    long getCritPeriod();

    int getDoubleKillStatus();

    long getDoubleKillBT();

    long getDoubleKillPeriod();
}
