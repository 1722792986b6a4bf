package chat.meme.inke.game.cocos_game.number_guess;

import java.util.List;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameView;
import chat.meme.inke.game.cocos_game.number_guess.model.response.NgInitial;

/**
 * The number-guess game view as its presenter sees it.
 */
public interface INGContract {
    interface IRBCatView extends BaseBetGameView<NgInitial> {
        void onAppCallbackBattle(List<String> numbers, boolean isGameEnd, boolean isFinal);
    }
}
