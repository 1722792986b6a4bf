/*
 * Fetches a new token and returns it through OnTokenRefreshListener; the game variant also takes
 * roomId.
 */
package chat.meme.inke.groupchat.presenter.listener;

public interface ITokenPresenter {

    void requestNewToken(OnTokenRefreshListener listener);

    void requestGameNewToken(OnTokenRefreshListener listener, long roomId);

    interface OnTokenRefreshListener {
        void onRefreshAgoraToken(String token);
    }
}
