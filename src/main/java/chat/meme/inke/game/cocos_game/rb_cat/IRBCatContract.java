package chat.meme.inke.game.cocos_game.rb_cat;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameView;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbCatInitial;

/**
 * The red-blue cat game view as its presenter sees it.
 */
public interface IRBCatContract {
    interface IRBCatView extends BaseBetGameView<RbCatInitial> {
        void onAppCallbackBattle(String red, String blue, boolean isGameEnd, boolean isFinal);
    }
}
