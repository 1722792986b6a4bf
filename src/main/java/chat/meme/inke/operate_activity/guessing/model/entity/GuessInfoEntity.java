/*
 * Result view of one guess: a title, play id, award pool, winning option and a list of options,
 * each with its answer text, label, bet count, odds and award count. It has plain getters and
 * setters only; nothing here validates or derives values.
 */
package chat.meme.inke.operate_activity.guessing.model.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GuessInfoEntity {
    private long awardPool;
    private String guessTitle;
    private List<OptionEntity> option;
    private long playId;
    private String winOption;

    /**
     * Non-static inner class: an OptionEntity can only be created with an enclosing
     * GuessInfoEntity instance.
     */
    @Keep
    public class OptionEntity {
        private String answer;
        /**
         * awardCount and betOdds are doubles, while betCount is a whole int.
         */
        private double awardCount;
        private int betCount;
        private double betOdds;
        private String betOption;

        public String getAnswer() {
            return this.answer;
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

        public String getBetOption() {
            return this.betOption;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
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

        public void setBetOption(String betOption) {
            this.betOption = betOption;
        }
    }

    public long getAwardPool() {
        return this.awardPool;
    }

    public String getGuessTitle() {
        return this.guessTitle;
    }

    public List<OptionEntity> getOption() {
        return this.option;
    }

    public long getPlayId() {
        return this.playId;
    }

    public String getWinOption() {
        return this.winOption;
    }

    public void setAwardPool(long awardPool) {
        this.awardPool = awardPool;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }

    /**
     * Stores the list reference as given; getOption returns that same list, or null until it is
     * set.
     */
    public void setOption(List<OptionEntity> option) {
        this.option = option;
    }

    public void setPlayId(long playId) {
        this.playId = playId;
    }

    public void setWinOption(String winOption) {
        this.winOption = winOption;
    }
}
