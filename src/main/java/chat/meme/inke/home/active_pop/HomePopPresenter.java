/*
 * Fetches the home activity popup configuration from ConfigClient on an IO thread and passes the
 * data or the error message to the view on the main thread. Results are dropped once the lifecycle
 * is destroyed, and onDestroy cancels any request still running.
 */
package chat.meme.inke.home.active_pop;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomePopPresenter extends BaseLifecyclePresenter {

    private final HomePopContract.HomePopView view;

    private Subscription subscription;

    public HomePopPresenter(HomePopContract.HomePopView view) {
        // A null view gives the base presenter a null lifecycle.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    public void loadPopData() {
        // Cancels an earlier request still in flight, so only the latest load reaches the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = ConfigClient.getInstance().getHomeActivityPop()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PopData>() {

                    @Override
                    public void onResponseSucceed(PopData popData) {
                        super.onResponseSucceed(popData);
                        // isDestroy keeps callbacks from reaching a view whose lifecycle has
                        // ended.
                        if (!isDestroy())
                            view.onBusinessSuccess(popData);
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        super.onResponseFailed(code, errorMessage);
                        if (!isDestroy())
                            view.onBusinessFailed(errorMessage);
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
