/*
 * Request body for the trusteeship calls: callers fill it through the setters, and of its fields
 * only the game id can be read back from code.
 */
package chat.meme.inke.game.custody.model;

import androidx.annotation.Keep;

/**
 * Body of the trusteeship (custody) requests: which game, round, room and amount.
 */
@Keep
public class GameInfoModel {
    /**
     * An id that picks an amount, not a sum of coins; nothing here checks its range.
     */
    private int amountId;
    private int gameId;
    private String playId;
    private long streamId;

    public int getGameId() {
        return this.gameId;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}
