/*
 * Callbacks for an in-progress guess: the remaining countdown, a committed bet's result, and error
 * text.
 */
package chat.meme.inke.operate_activity.guessing.model;

import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;

public interface IGuessDoingView {
    void countDown(Long remaining);

    void payGuessBetSuccess(CommitGuessResultEntity commitGuessResultEntity);

    void showErrorMessage(String message);
}
