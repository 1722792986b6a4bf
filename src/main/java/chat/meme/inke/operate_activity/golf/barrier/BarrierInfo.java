/*
 * Golf barrier figures shown by the setting dialog: block score, total and remaining score, how
 * many barriers can be set (canBlock, used as the input limit) and how many are blocked.
 */
package chat.meme.inke.operate_activity.golf.barrier;

import androidx.annotation.Keep;

@Keep
public class BarrierInfo {

    private int blockScore;
    private int totalScore;

    private int remainScore;

    private int canBlock;
    private int blocked;

    public int getBlockScore() {
        return blockScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getRemainScore() {
        return remainScore;
    }

    public int getCanBlock() {
        return canBlock;
    }

    public int getBlocked() {
        return blocked;
    }
}
