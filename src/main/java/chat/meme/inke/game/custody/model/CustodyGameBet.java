package chat.meme.inke.game.custody.model;

import androidx.annotation.Keep;

/**
 * Netty notice that a custody game has opened a round to bet on.
 */
@Keep
public class CustodyGameBet {
    private int gameId;
    private String playId;

    public int getGameId() {
        return this.gameId;
    }

    public String getPlayId() {
        return this.playId;
    }
}
