/*
 * Result of a ball draw. It adds the end status, the game status, the prize pool, the drawn
 * numbers, the winners and the next gift id to the activity text inherited from RespBase. status
 * has a getter but no setter, and bingoGiftId has neither, so neither field can be changed through
 * this class's methods.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BingoShakeResponse extends RespBase {

    /**
     * endStatus 结束状态（2=结束游戏，查endUsers）
     * shakeBall :
     * status:2
     * totalBonus 奖池总金额
     * activityContent 文案
     */
    private int endStatus;
    private int status;
    private int totalBonus;
    /**
     * Can be empty when cards were drawn instead of balls, so read it with an empty list in mind.
     */
    private List<Integer> shakeBall;//摇到的号码 可以多个，如果摇起了卡牌直接为空
    /**
     * Winners; the Javadoc above says to read this list when endStatus is 2.
     */
    private ArrayList<BingoBonusUser> endUsers;
    private long   bingoGiftId;//下一个bingo的礼物id

    public int getEndStatus() {
        return endStatus;
    }

    public ArrayList<BingoBonusUser> getEndUsers() {
        return endUsers;
    }

    public List<Integer> getShakeBall() {
        return shakeBall;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public void setEndStatus(final int endStatus) {
        this.endStatus = endStatus;
    }

    public void setShakeBall(final List<Integer> shakeBall) {
        this.shakeBall = shakeBall;
    }

    public void setTotalBonus(final int totalBonus) {
        this.totalBonus = totalBonus;
    }
}
