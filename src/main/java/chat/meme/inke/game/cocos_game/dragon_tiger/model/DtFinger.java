package chat.meme.inke.game.cocos_game.dragon_tiger.model;

import androidx.annotation.Keep;

/**
 * The card drawn for one side of a dragon-tiger round.
 */
@Keep
public class DtFinger {
    private int betNum;
    private String betOption;

    public int getBetNum() {
        return betNum;
    }

    public String getBetOption() {
        return betOption;
    }
}
