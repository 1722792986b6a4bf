package chat.meme.inke.game.cocos_game.dragon_tiger.model;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;

/**
 * Result of a dragon-tiger round.
 */
@Keep
public class DtBaseBattleResult extends BaseBattleResult<String, DtFinger> {
}
