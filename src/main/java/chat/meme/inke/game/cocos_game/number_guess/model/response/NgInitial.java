package chat.meme.inke.game.cocos_game.number_guess.model.response;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;
import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;

/**
 * Number-guess game state when the panel opens.
 */
@Keep
public class NgInitial extends BetInitial<List<String>, Void, List<NgOdds>, Map<String, List<Integer>>> {
}
