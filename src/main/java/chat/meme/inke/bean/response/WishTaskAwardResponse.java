/*
 * Reports wish-task completion. The reply gives the number of available tasks, a limit and a
 * result code, plus one TaskState per task. Gson binds each field to its @SerializedName key.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 许愿任务完成情况
 */
public class WishTaskAwardResponse extends FpnnResponse implements Serializable {

    /**
     * Holds the code value 100014 so callers can compare it with the code field. The class does
     * not use this constant itself.
     */
    public static final int CODE_FORBIDDEN = 100014;

    @Expose
    @SerializedName("availableTasks")
    public int availableTasks;

    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("list")
    public List<TaskState> list;

    /**
     * Bound to the JSON key "code" and declared in this class alongside whatever fields
     * FpnnResponse carries.
     */
    @Expose
    @SerializedName("code")
    public int code;

    public int getAvailableTasks() {
        return availableTasks;
    }

    public List<TaskState> getList() {
        return list;
    }

    public void setAvailableTasks(int availableTasks) {
        this.availableTasks = availableTasks;
    }

    public void setList(List<TaskState> list) {
        this.list = list;
    }


    /**
     * Describes one task's progress: value counts toward maxValue, and states holds a list of
     * integers for that task.
     */
    public static class TaskState {

        @Expose
        @SerializedName("taskId")
        public int taskId;

        @Expose
        @SerializedName("states")
        public List<Integer> states;

        @Expose
        @SerializedName("value")
        public int value;

        @Expose
        @SerializedName("maxValue")
        public int maxValue;

        @Expose
        @SerializedName("action")
        public int action;

        public List<Integer> getStates() {
            return states;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setStates(List<Integer> states) {
            this.states = states;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Renders the task as JSON through JsonUtils, so logging a TaskState prints its fields.
         */
        @Override
        public String toString() {

            return JsonUtils.toJson(this);
        }
    }

}
