/*
 * One number of the guessing game and its odds, both strings returned exactly as stored.
 */
package chat.meme.inke.game.cocos_game.number_guess.model.response;

import androidx.annotation.Keep;

/**
 * Odds of one number.
 */
@Keep
public class NgOdds {
    private String number;
    private String odds;

    public String getNumber() {
        return number;
    }

    public String getOdds() {
        return odds;
    }
}
