package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

/**
 * The streamer's current task board; deposit 1 means a deposit was paid for it.
 */
@Keep
public class TaskBoardResp {
    private TaskBoard currentAnchorTaskInfo;
    private int deposit;

    public TaskBoard getCurrentAnchorTaskInfo() {
        return currentAnchorTaskInfo;
    }

    public int getDeposit() {
        return deposit;
    }
}
