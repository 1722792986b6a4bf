package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;

/**
 * Answer to a bet: the user's bets of the round per option.
 */
@Keep
public class BaseBetResp {
    private List<BaseBetUserInfo> myBetInfo;

    public List<BaseBetUserInfo> getMyBetInfo() {
        return myBetInfo == null ? new ArrayList<>() : myBetInfo;
    }
}
