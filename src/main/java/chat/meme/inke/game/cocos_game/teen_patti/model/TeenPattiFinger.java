package chat.meme.inke.game.cocos_game.teen_patti.model;

import androidx.annotation.Keep;

/**
 * The hand dealt to one side of a teen patti round.
 */
@Keep
public class TeenPattiFinger {
    private String betNum;
    private String betOption;
    private String pokerType;

    public String getBetNum() {
        return betNum;
    }

    public String getBetOption() {
        return betOption;
    }

    public String getPokerType() {
        return pokerType;
    }
}
