/*
 * Adds a move's three integers to the player data inherited from LudoPlayer. There are no setters,
 * so they are only read after the object is filled.
 */
package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

/**
 * A player's chess move (ludo_go).
 */
@Keep
public class MoveChessPlayer extends LudoPlayer {
    private int chessIndexAtHome;
    private int stepNumber;
    private int totalStep;

    public int getChessIndexAtHome() {
        return this.chessIndexAtHome;
    }

    public int getStepNumber() {
        return this.stepNumber;
    }

    public int getTotalStep() {
        return this.totalStep;
    }
}
