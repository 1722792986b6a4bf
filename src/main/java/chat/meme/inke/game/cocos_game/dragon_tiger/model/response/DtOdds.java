/*
 * Odds per side, kept as strings that callers must parse. Each getter returns null while its field
 * is unset.
 */
package chat.meme.inke.game.cocos_game.dragon_tiger.model.response;

import androidx.annotation.Keep;

/**
 * Dragon-tiger odds per side.
 */
@Keep
public class DtOdds {
    private String blueGuess;
    private String redGuess;
    private String whiteGuess;

    public String getBlueGuess() {
        return blueGuess;
    }

    public String getRedGuess() {
        return redGuess;
    }

    public String getWhiteGuess() {
        return whiteGuess;
    }
}
