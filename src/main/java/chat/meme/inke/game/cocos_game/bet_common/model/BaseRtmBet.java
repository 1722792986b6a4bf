package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

import java.util.List;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;

/**
 * Bets placed in a room, pushed to the game panel.
 */
@Keep
public class BaseRtmBet {
    /** Bets above this count are posted to the room chat. */
    private int betChatLimit;
    private List<BaseBetUserInfo> currBetInfo;
    /** Bets above this count are shown on the game panel. */
    private int gamePanelChatLimit;
    private List<BaseBetUserInfo> globalBetInfo;

    public int getBetChatLimit() {
        return betChatLimit;
    }

    public List<BaseBetUserInfo> getCurrBetInfo() {
        return currBetInfo;
    }

    public int getGamePanelChatLimit() {
        return gamePanelChatLimit;
    }

    public List<BaseBetUserInfo> getGlobalBetInfo() {
        return globalBetInfo;
    }
}
