/*
 * One cricket outcome and the odds paid on it, both kept as strings and returned exactly as
 * stored.
 */
package chat.meme.inke.game.cocos_game.cricket.model;

import androidx.annotation.Keep;

/**
 * Odds of one cricket outcome.
 */
@Keep
public class CricketOdds {
    private String number;
    private String odds;

    public String getNumber() {
        return number;
    }

    public String getOdds() {
        return odds;
    }
}
