package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

/**
 * The turn passing to a player (ludo_handover), with the board after the last move.
 */
@Keep
public class LudoHandOver extends LudoPlayer {
    private LudoData ludoData;

    public LudoData getLudoData() {
        return this.ludoData;
    }
}
