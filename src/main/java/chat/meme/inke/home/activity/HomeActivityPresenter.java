/*
 * Loads the activity page data for a lifecycle-aware view: the request runs on the io scheduler,
 * the result arrives on the Android main thread, and success or failure goes to the view's
 * onBusinessSuccess or onBusinessFailed.
 */
package chat.meme.inke.home.activity;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeActivityPresenter extends BaseLifecyclePresenter implements IHomeActivityPresenter {

    private final BaseContract.BaseLifecycleView<HomeActivityResponse> view;
    private Subscription subscription;

    public HomeActivityPresenter(BaseContract.BaseLifecycleView<HomeActivityResponse> activityLifecycleView) {
        // A null view gives the base presenter a null lifecycle.
        super(activityLifecycleView == null ? null : activityLifecycleView.getLifecycle());
        this.view = activityLifecycleView;
    }

    @Override
    public void doGetActivityData() {
        // Each call replaces subscription, so onDestroy unsubscribes only the latest request.
        subscription = ConfigClient.getInstance().activityIndex()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<HomeActivityResponse>() {
                    @Override
                    public void onResponseSucceed(HomeActivityResponse response) {
                        // The base subscriber's handler runs first, and only then is the view
                        // told.
                        super.onResponseSucceed(response);
                        if (view != null)
                            view.onBusinessSuccess(response);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (view != null)
                            view.onBusinessFailed(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.unsubscribe();
    }
}
