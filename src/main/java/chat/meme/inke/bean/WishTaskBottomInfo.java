package chat.meme.inke.bean;

import chat.meme.inke.bean.response.WishTaskAwardResponse;

/**
 * A type-2 wish task as shown in the bottom list: title, description, the state of its first goal
 * and its text, the ids needed to claim the award, the whole task state and the task's action.
 */
public class WishTaskBottomInfo {

    private final String title;
    private final String description;
    private final String statusStr;
    private final int status;
    private final int goalId;
    private final int taskId;
    public final WishTaskAwardResponse.TaskState taskState;
    public final int action;

    public WishTaskBottomInfo(String title, String description, String statusStr, int status, int goalId, int taskId,
                              WishTaskAwardResponse.TaskState taskState, int action) {
        this.title = title;
        this.description = description;
        this.statusStr = statusStr;
        this.status = status;
        this.goalId = goalId;
        this.taskId = taskId;
        this.taskState = taskState;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getStatus() {
        return status;
    }

    public int getGoalId() {
        return goalId;
    }

    public int getTaskId() {
        return taskId;
    }
}
