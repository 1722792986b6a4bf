package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * Answer to a submission: whether it was right, the right option, and the next question or the end of the round with its reward.
 */
@Keep
public class NextGetQues {
    private int aqBean;
    private String bonus;
    private int isEnd;
    private Integer isRight;
    private QuesEntity nextQuestionInfo;
    private Integer reasonCode;
    private String winOption;

    public int getAqBean() {
        return aqBean;
    }

    public String getBonus() {
        return bonus;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public Integer getIsRight() {
        return isRight;
    }

    public QuesEntity getNextQuestionInfo() {
        return nextQuestionInfo;
    }

    public Integer getReasonCode() {
        return reasonCode;
    }

    public String getWinOption() {
        return winOption;
    }
}
