/*
 * Requests a list of more games and a game room status through ConfigClient. Each request runs on
 * the io scheduler and delivers its result on the Android main thread. Each kind of request keeps
 * its own Subscription: a new call cancels the previous one of the same kind, and onDestroy
 * cancels both. Results that arrive after the lifecycle is destroyed are dropped. List results go
 * to the view; room checks go to a listener passed with each call.
 */
package chat.meme.inke.game.home;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.game.chat.OnChatGameClickListener;
import chat.meme.inke.home.game.model.CheckGameRoomRsp;
import chat.meme.inke.home.game.model.HomeGameMoreListRes;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractionPresenter extends BaseLifecyclePresenter {

    private BaseContract.BaseLifecycleView<HomeGameMoreListRes> view;

    private Subscription gameMoreSubscription;

    private Subscription checkRoomSubscription;

    public InteractionPresenter(BaseContract.BaseLifecycleView<HomeGameMoreListRes> view) {
        // A null view gives the base presenter a null lifecycle, and the view checks in the
        // callbacks then skip delivery.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    private void cancelSubscriptions() {
        if (null != gameMoreSubscription) {
            gameMoreSubscription.unsubscribe();
        }
        if (null != checkRoomSubscription) {
            checkRoomSubscription.unsubscribe();
        }

    }

    public void loadGameMoreList(int anchor_id, int type, int game_id, int isSteam) {
        // Cancelling the previous request means only the latest list response reaches the view.
        if (gameMoreSubscription != null) {
            gameMoreSubscription.unsubscribe();
        }

        gameMoreSubscription = ConfigClient.getInstance().getGameMoreList(anchor_id, type, game_id, isSteam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HomeGameMoreListRes>() {
                    @Override
                    public void onResponseSucceed(HomeGameMoreListRes response) {
                        super.onResponseSucceed(response);
                        // The destroyed check runs after super, so the base subscriber's own
                        // handling still happens for late responses.
                        if (isDestroy()) return;
                        if (view != null) {
                            view.onBusinessSuccess(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (isDestroy()) return;
                        if (view != null) {
                            view.onBusinessFailed(message);
                        }
                    }
                });
    }


    /**
     * On success the listener receives response.status; on failure it receives -1. A null response
     * produces no callback at all.
     */
    public void checkGameRoomStatus(int roomId,long linkRoomId, OnChatGameClickListener listener) {
        if (checkRoomSubscription != null) {
            checkRoomSubscription.unsubscribe();
        }

        checkRoomSubscription = ConfigClient.getInstance().checkGameRoom(roomId,linkRoomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CheckGameRoomRsp>() {
                    @Override
                    public void onResponseSucceed(CheckGameRoomRsp response) {
                        super.onResponseSucceed(response);
                        if (isDestroy()) return;
                        if (response == null) {
                            return;
                        }

                        if (listener != null) {
                            listener.onGameCheckRoom(response.status);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (isDestroy()) return;

                        if (listener != null) {
                            // -1 is the value the listener gets for any failed check, whatever the
                            // failure code.
                            listener.onGameCheckRoom(-1);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight, in addition to the destroyed checks inside the
        // callbacks.
        cancelSubscriptions();
    }


}
