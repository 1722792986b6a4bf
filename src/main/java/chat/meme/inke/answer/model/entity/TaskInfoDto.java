package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * The task that earns a revive card, with its state.
 */
@Keep
public class TaskInfoDto {
    private String description;
    private int id;
    private int status;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
