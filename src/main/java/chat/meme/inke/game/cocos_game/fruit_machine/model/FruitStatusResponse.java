/*
 * A snapshot of the machine when a game opens. It adds round timing, ids, the award, the win
 * history and the winning lines to the per-line bet lists inherited from FruitBetBase.
 */
package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The fruit machine state when the game opens.
 */
@Keep
public class FruitStatusResponse extends FruitBetBase {
    private int awardCount;
    private long betBegin;
    /**
     * Returned as the stored array, so a caller that changes it changes this response.
     */
    private int[] betCountOption;
    private long betEnd;
    private long currTime;
    private long groupId;
    private String playId;
    private long streamId;
    /**
     * The list and its arrays are handed out as stored, and are null when the field is absent.
     */
    private List<int[]> winHistory;
    private int[] winOption;

    public int getAwardCount() {
        return awardCount;
    }

    public long getBetBegin() {
        return betBegin;
    }

    public int[] getBetCountOption() {
        return betCountOption;
    }

    public long getBetEnd() {
        return betEnd;
    }

    public long getCurrTime() {
        return currTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getPlayId() {
        return playId;
    }

    public long getStreamId() {
        return streamId;
    }

    public List<int[]> getWinHistory() {
        return winHistory;
    }

    public int[] getWinOption() {
        return winOption;
    }
}
