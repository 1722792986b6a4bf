package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Result of a bet round: the winning option, the round's details and who won.
 */
@Keep
public class BaseBattleResult<WinOption, Finger> {
    /** Wins of at least this award are posted to the room chat. */
    private int awardChatLimit;
    private List<Finger> finger;
    private String playId;
    private List<BetWinUser> winInfo;
    private WinOption winOption;

    public int getAwardChatLimit() {
        return awardChatLimit;
    }

    public List<Finger> getFinger() {
        return finger;
    }

    public String getPlayId() {
        return playId;
    }

    public List<BetWinUser> getWinInfo() {
        return winInfo;
    }

    public WinOption getWinOption() {
        return winOption;
    }
}
