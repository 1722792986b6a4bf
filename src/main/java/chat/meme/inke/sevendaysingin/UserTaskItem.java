/*
 * Pairs a row type with a task-info response; UserTaskAdapter renders type 1 as the header and
 * other values as the daily-task row, both reading taskInfo.
 */
package chat.meme.inke.sevendaysingin;

import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;

public class UserTaskItem {
    /**
     * viewType为1使用头部的视图，其他情况使用每日任务器用的视图填充
     */
    private int viewType;
    private UserTaskInfoResp taskInfo;

    public UserTaskItem(int viewType, UserTaskInfoResp taskInfo) {
        this.viewType = viewType;
        this.taskInfo = taskInfo;
    }

    public int getViewType() {
        return viewType;
    }

    public UserTaskInfoResp getTaskInfo() {
        return taskInfo;
    }
}
