package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

/**
 * A task on the streamer's board; clickEnable 1 means viewers may still help with it.
 */
@Keep
public class TaskInfo extends BaseTaskInfo {
    private int clickEnable;

    public int getClickEnable() {
        return clickEnable;
    }
}
