package chat.meme.inke.answer.present.mvp;

import chat.meme.inke.answer.model.entity.NextGetQues;
import chat.meme.inke.answer.model.entity.QuesEntity;

/**
 * The question view as the answer presenter sees it.
 */
public interface IAnswerView {
    void answerEnd(NextGetQues next);

    void updateNextAnswer(QuesEntity question);

    void commitSuccess(NextGetQues next);

    void commitFail(int errorCode, int messageResId);
}
