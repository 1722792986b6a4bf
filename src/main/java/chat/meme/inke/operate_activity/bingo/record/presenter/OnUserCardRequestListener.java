/*
 * Callback for requesting a user's cards from offset start, with a refresh flag.
 */
package chat.meme.inke.operate_activity.bingo.record.presenter;

public interface OnUserCardRequestListener {
    void doLoadMoreUserCard(int start, long uid, boolean refresh);
}
