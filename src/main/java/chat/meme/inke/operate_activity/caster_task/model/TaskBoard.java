/*
 * Data holder for one batch of tasks: the batch id, begin and end values, status, stream id and
 * the list of tasks.
 */
package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class TaskBoard {
    private String batchId;
    private int beginAt;
    private int endAt;
    private int status;
    private int streamId;

    private ArrayList<TaskInfo> anchorTaskConfigs;

    public String getBatchId() {
        return batchId;
    }

    public int getBeginAt() {
        return beginAt;
    }

    public int getEndAt() {
        return endAt;
    }

    public int getStatus() {
        return status;
    }

    public int getStreamId() {
        return streamId;
    }

    /**
     * Returns the anchorTaskConfigs list as it is, so callers share that list and may get null.
     */
    public ArrayList<TaskInfo> getTaskList() {
        return anchorTaskConfigs;
    }
}
