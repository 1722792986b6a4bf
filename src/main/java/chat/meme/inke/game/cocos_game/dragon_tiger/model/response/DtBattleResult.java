package chat.meme.inke.game.cocos_game.dragon_tiger.model.response;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.dragon_tiger.model.DtBaseBattleResult;

/**
 * Answer to the dragon-tiger result query.
 */
@Keep
public class DtBattleResult {
    public DtBaseBattleResult data;
}
