/*
 * Describes one configured wish task: its id, title, type, an action value and a list of goal
 * entries. The task id arrives under the JSON key "id" but is stored in taskId. Every toString
 * renders JSON through JsonUtils. WishTaskConfigListResponse holds lists of these objects under
 * its configs → tasks nesting.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//接口回显的数据
public class WishTaskConfigInfo implements Serializable {

    /**
     * The JSON key is "id", but the field and its accessors use the name taskId.
     */
    @Expose
    @SerializedName("id")
    private int taskId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Declared as float here, whereas TaskState.action in WishTaskAwardResponse is an int.
     */
    @Expose
    @SerializedName("action")
    public float action;

    @Expose
    @SerializedName("list")
    private List<WishTaskConfigContent> list;


    public List<WishTaskConfigContent> getList() {
        return list;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setList(List<WishTaskConfigContent> list) {
        this.list = list;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }



    /**
     * Non-static inner class, so by Java rules each instance holds a reference to an enclosing
     * WishTaskConfigInfo. Code outside the outer class needs an outer instance to construct one.
     */
    public class WishTaskConfigContent {

        @Expose
        @SerializedName("content")
        private String content;

        @Expose
        @SerializedName("goal")
        private String goal;

        @Expose
        @SerializedName("goalId")
        private int goalId;

        @Expose
        @SerializedName("reward")
        private String reward;

        public String getContent() {
            return content;
        }

        public String getGoal() {
            return goal;
        }

        public int getGoalId() {
            return goalId;
        }

        public String getReward() {
            return reward;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public void setGoalId(int goalId) {
            this.goalId = goalId;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }


}
