/*
 * Plain data holder for one task: its type, id, bound gift, name and a score measured against a
 * total. @Keep stops code shrinking from removing or renaming it.
 */
package chat.meme.inke.operate_activity.caster_task.model;

import androidx.annotation.Keep;

@Keep
public class BaseTaskInfo {
    private int type;
    private int score;
    private int totalScore;
    private String name;
    private long giftId;
    private int id;

    public void setType(int type) {
        this.type = type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getGiftId() {
        return giftId;
    }

    public int getId() {
        return id;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Deprecated
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        // Clamps the stored score into 0..totalScore and writes it back, so the getter changes the
        // field; e.g. score 12 with total 10 becomes 10, and -3 becomes 0.
        if (score < 0) {
            this.score = 0;
        } else if (score > totalScore) {
            this.score = totalScore;
        }
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getType() {
        return type;
    }
}
