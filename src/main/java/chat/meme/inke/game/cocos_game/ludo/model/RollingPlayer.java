/*
 * Adds the rolled step number to the inherited LudoPlayer data. It has no setter.
 */
package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

/**
 * A player's dice roll (ludo_shake).
 */
@Keep
public class RollingPlayer extends LudoPlayer {
    private int stepNumber;

    public int getStepNumber() {
        return this.stepNumber;
    }
}
