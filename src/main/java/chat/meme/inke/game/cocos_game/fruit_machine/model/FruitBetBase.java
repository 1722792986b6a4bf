package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The user's bets of the round (currBetInfo) and everyone's (betInfo), per line.
 */
@Keep
public class FruitBetBase {
    private List<FruitBetInfo> betInfo;
    private List<FruitBetInfo> currBetInfo;

    public List<FruitBetInfo> getBetInfo() {
        return betInfo;
    }

    public List<FruitBetInfo> getCurrBetInfo() {
        return currBetInfo;
    }
}
