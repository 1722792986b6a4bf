/*
 * Base class for responses that carry the activity status text. BingoCreateResp and
 * BingoShakeResponse extend it with their own fields.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class RespBase {

    private String activityContent;//活动状态文案

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(final String activityContent) {
        this.activityContent = activityContent;
    }
}
