/*
 * Plain data holder for a committed guess: the award pool, the play id and a list of per-option
 * bet records, each with an award count, bet count, odds and option label.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep

/**
 * 提交猜测结果实体类
 */
public class CommitGuessResultEntity {

    private int awardPool;
    private List<BetInfoEntity> betInfo;
    private int playId;

    /**
     * Non-static inner class, so each BetInfoEntity needs an enclosing CommitGuessResultEntity
     * instance to be created.
     */
    @Keep
    public class BetInfoEntity {
        private int awardCount;
        private int betCount;
        private double betOdds;
        private String betOption;

        public int getAwardCount() {
            return this.awardCount;
        }

        public int getBetCount() {
            return this.betCount;
        }

        public double getBetOdds() {
            return this.betOdds;
        }

        public String getBetOption() {
            return this.betOption;
        }

        public void setAwardCount(int awardCount) {
            this.awardCount = awardCount;
        }

        public void setBetCount(int betCount) {
            this.betCount = betCount;
        }

        public void setBetOdds(double betOdds) {
            this.betOdds = betOdds;
        }

        public void setBetOption(String betOption) {
            this.betOption = betOption;
        }
    }

    public int getAwardPool() {
        return this.awardPool;
    }

    public List<BetInfoEntity> getBetInfo() {
        return this.betInfo;
    }

    public int getPlayId() {
        return this.playId;
    }

    public void setAwardPool(int awardPool) {
        this.awardPool = awardPool;
    }

    /**
     * Stores the given list reference as is; getBetInfo returns that same list, or null until it
     * is set.
     */
    public void setBetInfo(List<BetInfoEntity> betInfo) {
        this.betInfo = betInfo;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }
}
