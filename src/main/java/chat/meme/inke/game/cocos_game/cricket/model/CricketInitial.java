package chat.meme.inke.game.cocos_game.cricket.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;
import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;

/**
 * Cricket game state when the panel opens.
 */
@Keep
public class CricketInitial extends BetInitial<String, Void, List<CricketOdds>, Map<String, List<Integer>>> {
    /** Whether the winners of a round are listed. */
    private boolean showWinInfo;

    public boolean showWinInfo() {
        return showWinInfo;
    }
}
