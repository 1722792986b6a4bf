package chat.meme.inke.game.custody.model;

import androidx.annotation.Keep;

import java.util.List;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;

/**
 * The user's bets in the current round, shown by the custody dialog.
 */
@Keep
public class BetInfoResp {
    private List<BaseBetUserInfo> betInfo;

    public List<BaseBetUserInfo> getBetInfo() {
        return this.betInfo;
    }
}
