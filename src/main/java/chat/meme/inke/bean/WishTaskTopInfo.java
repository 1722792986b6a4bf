package chat.meme.inke.bean;

/**
 * One goal of a type-1 wish task, as shown in the top list: the task title, the goal and reward
 * texts, the state and its text, and the ids needed to claim the award.
 */
public class WishTaskTopInfo {

    private final String title;
    private final String target;
    private final String reward;
    private final String statusStr;
    private final int status;
    private final int goalId;
    private final int taskId;

    public WishTaskTopInfo(String title, String target, String reward, String statusStr, int status, int goalId, int taskId) {
        this.title = title;
        this.target = target;
        this.reward = reward;
        this.statusStr = statusStr;
        this.status = status;
        this.goalId = goalId;
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    public String getReward() {
        return reward;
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
