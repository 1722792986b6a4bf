/*
 * One past round, held as seven strings: a name code and a number for each of the blue, red and
 * white sides, plus the winning option. They are read through getters and never changed, since
 * there are no setters.
 */
package chat.meme.inke.game.cocos_game.teen_patti.model;

import androidx.annotation.Keep;

/**
 * One past teen patti round: each side's hand and the winner.
 */
@Keep
public class TeenPattiRecord {
    private String blueCatNameCode;
    private String blueCatNum;
    private String redCatNameCode;
    private String redCatNum;
    private String whiteCatNameCode;
    private String whiteCatNum;
    /**
     * A plain string; nothing here ties its value to one of the three sides.
     */
    private String winOption;

    public String getBlueCatNameCode() {
        return blueCatNameCode;
    }

    public String getBlueCatNum() {
        return blueCatNum;
    }

    public String getRedCatNameCode() {
        return redCatNameCode;
    }

    public String getRedCatNum() {
        return redCatNum;
    }

    public String getWhiteCatNameCode() {
        return whiteCatNameCode;
    }

    public String getWhiteCatNum() {
        return whiteCatNum;
    }

    public String getWinOption() {
        return winOption;
    }
}
