package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

/**
 * Result of claiming a task's score; the flag tells whether score is still waiting to be claimed.
 */
@Keep
public class GetScoreResp {
    private boolean getScoreFlag;

    public boolean isGetScoreFlag() {
        return getScoreFlag;
    }
}
