package chat.meme.inke.game.cocos_game.cricket;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameView;

/**
 * The cricket game view as its presenter sees it.
 */
public interface ICricketContract {
    interface IView extends BaseBetGameView {
        void onAppCallbackBattle(String winner, boolean isClear, boolean isBa, String winUsers);
    }
}
