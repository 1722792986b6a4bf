package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

/**
 * Result of a score exchange: the user's score left and how many of the item remain.
 */
@Keep
public class ExchangeResp {
    private int score;

    private int totalCount;

    public int getScore() {
        return score;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
