package chat.meme.inke.operate_activity.user_task.bean;

import androidx.annotation.Keep;

/**
 * The award of the task red bag; awardType: 1 score, 2 to 5 other prizes (see RedBagDialog).
 */
@Keep
public class UserTaskRedBagResp {
    public int awardType;

    public int awardCount;

    public String awardName;

    public String awardPic;

    private boolean hasAward;

    public boolean isHasAward() {
        return hasAward;
    }
}
