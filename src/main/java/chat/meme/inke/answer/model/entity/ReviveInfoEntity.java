package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * The user's invitation code, whether they were invited, and the revive task.
 */
@Keep
public class ReviveInfoEntity {
    private String code;
    private boolean invited;
    private int finish;
    private TaskInfoDto taskInfo;

    public String getCode() {
        return code;
    }

    public boolean getInvited() {
        return invited;
    }

    public int isFinish() {
        return finish;
    }

    public TaskInfoDto getTaskInfo() {
        return taskInfo;
    }
}
