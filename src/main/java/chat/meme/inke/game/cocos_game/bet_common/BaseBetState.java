package chat.meme.inke.game.cocos_game.bet_common;

import androidx.annotation.Keep;

/**
 * A new bet round: its id and its times (seconds) by the server clock.
 */
@Keep
public class BaseBetState {
    private long betBegin;
    private long betEnd;
    private long currTime;
    private String playId;
    private String playIdStr;

    public long getBetBegin() {
        return betBegin;
    }

    public long getBetEnd() {
        return betEnd;
    }

    public long getCurrTime() {
        return currTime;
    }

    public String getPlayId() {
        return playId;
    }

    public String getPlayIdStr() {
        return playIdStr;
    }
}
