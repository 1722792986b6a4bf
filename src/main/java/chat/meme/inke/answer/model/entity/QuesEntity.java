package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One quiz question: its number in the round, text, options and closing time (server seconds).
 */
@Keep
public class QuesEntity {
    private long endTime;
    private List<OptionEntity> option;
    private String question;
    private int seqId;
    private String sQuestionId;

    public long getEndTime() {
        return endTime;
    }

    public List<OptionEntity> getOption() {
        return option;
    }

    public String getQuestion() {
        return question;
    }

    public int getSeqId() {
        return seqId;
    }

    public String getsQuestionId() {
        return sQuestionId;
    }

    /**
     * One answer option: its text and the key sent when it is chosen.
     */
    @Keep
    public static class OptionEntity {
        private String answer;
        private String betOption;

        public String getAnswer() {
            return answer;
        }

        public String getBetOption() {
            return betOption;
        }
    }
}
