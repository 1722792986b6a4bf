/*
 * Three int arrays, one per side of the table. Each is null if its field is absent, and each
 * getter returns the stored array itself, not a copy.
 */
package chat.meme.inke.game.cocos_game.dragon_tiger.model.response;

import androidx.annotation.Keep;

/**
 * Dragon-tiger chip values already bet, per side.
 */
@Keep
public class DtBetDetail {
    private int[] blueGuess;
    private int[] redGuess;
    private int[] whiteGuess;

    public int[] getBlueGuess() {
        return blueGuess;
    }

    public int[] getRedGuess() {
        return redGuess;
    }

    public int[] getWhiteGuess() {
        return whiteGuess;
    }
}
