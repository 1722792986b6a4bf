package chat.meme.inke.game.cocos_game.teen_patti;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameView;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiInitial;

/**
 * The teen patti game view as its presenter sees it.
 */
public interface ITeenPattiContract {
    interface IView extends BaseBetGameView<TeenPattiInitial> {
        void onAppCallbackBattle(String red, String tie, String spade, boolean isResetBet, String winOption,
                                 boolean isAcceptBet, String winnerText);
    }
}
