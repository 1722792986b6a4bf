package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The streamer's task state as the room entry polls it; endAt is in seconds.
 */
@Keep
public class TaskStatus {
    private int status;
    private int endAt;
    private List<BaseTaskInfo> taskInfoList;

    public int getStatus() {
        return status;
    }

    public int getEndAt() {
        return endAt;
    }

    public List<BaseTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }
}
