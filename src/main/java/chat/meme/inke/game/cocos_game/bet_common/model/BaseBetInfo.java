/*
 * Bet-list model with the current player's list, the global list and a play id. Only the global
 * list and the play id have getters here. The protected lists leave subclasses free to expose the
 * player's list.
 */
package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;

import java.util.List;

@Keep
public class BaseBetInfo {
    /**
     * 当前玩家的下注列表
     */
    protected List<BaseBetUserInfo> currBetInfo;
    /**
     * 全局下注列表
     */
    protected List<BaseBetUserInfo> betInfo;

    private String playId;

    /**
     * The getter name differs from the betInfo field it returns.
     */
    public List<BaseBetUserInfo> getGlobalBetInfo() {
        return betInfo;
    }

    public String getPlayId() {
        return playId;
    }
}
