package chat.meme.inke.answer.model.entity;

import androidx.annotation.Keep;

/**
 * The current question of a round with the server time (seconds).
 */
@Keep
public class AnswerQuesEntity {
    private long currTime;
    private QuesEntity questionInfo;

    public long getCurrTime() {
        return currTime;
    }

    public QuesEntity getQuestionInfo() {
        return questionInfo;
    }
}
