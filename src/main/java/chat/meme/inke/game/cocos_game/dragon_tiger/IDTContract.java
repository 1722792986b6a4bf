package chat.meme.inke.game.cocos_game.dragon_tiger;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameView;

/**
 * The dragon-tiger game view as its presenter sees it.
 */
public interface IDTContract {
    interface IDTView extends BaseBetGameView {
        void onAppCallbackBattle(String colorRedBet, String colorBlueBet, boolean isCache, boolean showdownResult);
    }
}
