package chat.meme.inke.game.cocos_game.rb_cat.model.response;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;
import chat.meme.inke.game.cocos_game.rb_cat.model.RbCatFinger;

/**
 * Red-blue cat game state when the panel opens.
 */
@Keep
public class RbCatInitial extends BetInitial<String, RbCatFinger, RbCatOdds, RbBetDetail> {
}
