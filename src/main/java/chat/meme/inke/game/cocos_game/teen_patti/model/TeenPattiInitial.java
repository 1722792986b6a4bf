package chat.meme.inke.game.cocos_game.teen_patti.model;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbBetDetail;

/**
 * Teen patti game state when the panel opens.
 */
@Keep
public class TeenPattiInitial extends BetInitial<String, TeenPattiFinger, Void, RbBetDetail> {
    /** Whether the winners of a round are listed. */
    private boolean showWinInfo;

    public boolean showWinInfo() {
        return showWinInfo;
    }
}
