/*
 * Real-time update sent when a user joins. It carries the current game id, the number of
 * participants and the total amount staked so far, and the Javadoc sample shows 4 participants
 * with a total of 1480.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class UserJoinRTM {

    /**
     * bid : 1
     * num : 4
     * totalBonus : 1480
     */
    private int bid;//当前的比赛id
    private int num;//当前的参与人数
    private int totalBonus;//当前参与的总金额

    public int getBid() {
        return bid;
    }

    public int getNum() {
        return num;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public void setBid(final int bid) {
        this.bid = bid;
    }

    public void setNum(final int num) {
        this.num = num;
    }

    public void setTotalBonus(final int totalBonus) {
        this.totalBonus = totalBonus;
    }
}
