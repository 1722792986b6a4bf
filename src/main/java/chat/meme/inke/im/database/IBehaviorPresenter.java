/*
 * Contract for reading a user's daily behavior row and writing it back.
 */
package chat.meme.inke.im.database;

public interface IBehaviorPresenter {

    UserBehavior requestQueryBehavior(long currentUser);

    void requestUpdate(UserBehavior input);
}
