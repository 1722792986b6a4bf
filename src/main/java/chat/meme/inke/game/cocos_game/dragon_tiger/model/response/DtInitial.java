package chat.meme.inke.game.cocos_game.dragon_tiger.model.response;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.DtFinger;

/**
 * Dragon-tiger game state when the panel opens.
 */
@Keep
public class DtInitial extends BetInitial<String, DtFinger, DtOdds, DtBetDetail> {
}
