/*
 * Declares the presenter side of the bingo status request; BingoPresenter implements it.
 */
package chat.meme.inke.operate_activity.bingo.common;

public interface BingoContract {
    interface IPresenter {
        void getBingoStatus(String id);
    }
}
