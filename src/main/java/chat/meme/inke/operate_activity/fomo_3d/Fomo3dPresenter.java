/*
 * Fetches game session info for a room and hands it to a lifecycle-bound view. requestSessionInfo
 * cancels any request still pending, then starts a new one. The call runs on the io scheduler and
 * its result arrives on the Android main thread. Both callbacks stop if the presenter reports
 * itself destroyed. onDestroy cancels the request in flight, so subscription only ever holds the
 * latest call.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class Fomo3dPresenter extends BaseLifecyclePresenter {

    private Subscription subscription;

    private final BaseContract.BaseLifecycleView<Fomo3DInfoRsp> view;

    /**
     * A null view is allowed: the lifecycle is read only from a non-null view, and both callbacks
     * check view before using it.
     */
    public Fomo3dPresenter(BaseContract.BaseLifecycleView view) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    public void requestSessionInfo(int gameId, long uid, String roomId) {
        // Unsubscribing first keeps a slower earlier response from reaching the view after a newer
        // request has been made.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = ConfigClient.getInstance().cowSessionInfo(gameId, uid, roomId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Fomo3DInfoRsp>() {

                    @Override
                    public void onResponseSucceed(final Fomo3DInfoRsp response) {
                        super.onResponseSucceed(response);
                        // This covers a response that is already being delivered when onDestroy
                        // runs.
                        if (Fomo3dPresenter.this.isDestroy()) {
                            return;
                        }
                        if (view != null) {
                            view.onBusinessSuccess(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (Fomo3dPresenter.this.isDestroy()) {
                            return;
                        }
                        if (view != null) {
                            view.onBusinessFailed(message);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
