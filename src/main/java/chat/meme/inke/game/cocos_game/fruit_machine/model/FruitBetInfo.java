package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * Bets on one fruit line (options count from 1).
 */
@Keep
public class FruitBetInfo {
    private int betCount;
    private int betOption;

    public int getBetCount() {
        return betCount;
    }

    public int getBetOption() {
        return betOption;
    }
}
