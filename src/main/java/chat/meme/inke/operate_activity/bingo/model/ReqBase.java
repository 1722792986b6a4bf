/*
 * Request body carrying a game id and an optional count. The one-argument constructor leaves count
 * at 0, and the int count widens into the long field.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class ReqBase {

    private long bid;
    private long count;

    // 普通请求
    public ReqBase(long bid) {
        this.bid = bid;
    }

    // 抽奖的玩法,count是抽奖的次数
    public ReqBase(final long bid, final int count) {
        this.bid = bid;
        this.count = count;
    }
}
