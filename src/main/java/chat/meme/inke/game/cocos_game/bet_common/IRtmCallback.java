package chat.meme.inke.game.cocos_game.bet_common;

import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseRtmBet;

/**
 * A bet game told of the room's game messages.
 */
public interface IRtmCallback<WinOption, Finger> {
    void onStateByRTM(BaseBetState state);

    void onBattleResultByRTM(BaseBattleResult<WinOption, Finger> result);

    void onBetInfoChangeByRTM(BaseRtmBet bet);
}
