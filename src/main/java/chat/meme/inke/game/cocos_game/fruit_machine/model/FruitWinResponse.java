package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * The winning lines of a round and the award.
 */
@Keep
public class FruitWinResponse {
    private int awardCount;
    private int[] winOption;

    public int getAwardCount() {
        return awardCount;
    }

    public int[] getWinOption() {
        return winOption;
    }
}
