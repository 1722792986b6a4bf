/*
 * Data carried by a task-progress update: the task's id, type, gift and score, plus the sender's
 * nick, portrait, uid, level and further flags. Gson's SerializedName maps the JSON key "type"
 * onto taskType.
 */
package chat.meme.inke.operate_activity.caster_task.model.rtm;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TaskUpdateAct extends BaseTaskRtmActData {
    private long giftId;
    @SerializedName("type")
    private int taskType;
    private int id;
    private int score;
    private int totalScore;
    private String nick;
    private String portrait;
    private int uid;
    private int invisible;
    private int sendMessage;
    private int bagCount;
    private int level;
    private long luckGiftId;

    /**
     * Only the value 1 allows sending; 0 or any other value means no.
     */
    public boolean enableSendMessage() {
        return sendMessage == 1;
    }

    public int getBagCount() {
        return bagCount;
    }

    public long getGiftId() {
        return giftId;
    }

    public int getId() {
        return id;
    }

    public int getInvisible() {
        return invisible;
    }

    public int getLevel() {
        return level;
    }

    public long getLuckGiftId() {
        return luckGiftId;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getScore() {
        // Same clamp as the task model: the score is written back within 0..totalScore, so score
        // 15 with total 10 reads and stays 10.
        if (score < 0) {
            this.score = 0;
        } else if (score > totalScore) {
            this.score = totalScore;
        }
        return score;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUid() {
        return uid;
    }
}
