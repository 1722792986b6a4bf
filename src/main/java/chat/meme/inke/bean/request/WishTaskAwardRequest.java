/*
 * Request body naming a wish task and one of its goals whose award is claimed. Both ids are sent
 * as JSON numbers under taskId and goalId.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Claims the award of one goal of a wish task.
 */
public class WishTaskAwardRequest extends SecureParams {

    @Expose
    @SerializedName("taskId")
    public int taskId;

    @Expose
    @SerializedName("goalId")
    public int goalId;

    public WishTaskAwardRequest(int taskId, int goalId) {
        this.taskId = taskId;
        this.goalId = goalId;
    }
}
