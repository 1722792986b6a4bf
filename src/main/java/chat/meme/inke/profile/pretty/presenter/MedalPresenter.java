/*
 * Loads a user's medals off the main thread and hands the list to the registered view callback on
 * the main thread. It reports null when the request fails. The presenter is tied to a Lifecycle
 * through its base class. onDestroy cancels the pending request, so no callback arrives after the
 * owner is destroyed. Register the callback before the response arrives, or the result is dropped.
 */
package chat.meme.inke.profile.pretty.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.profile.pretty.model.MedalResponseData;

import rx.Subscription;

public class MedalPresenter extends BaseLifecyclePresenter implements IMedalPresenter {
    private IMedalPresenter.IViewCallBack viewCallBack;

    public MedalPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    /**
     * Holds only the most recent request, which is the one onDestroy cancels.
     */
    private Subscription subscription;


    @Override
    public void doGetMedalList(long uid) {
        // Network work runs on the io scheduler and results are delivered on the Android main
        // thread, so callbacks can touch views.
        subscription = ConfigClient.getInstance().getMedalList(uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ListResponseSubscriber<MedalResponseData>() {

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        if (viewCallBack != null) {
                            // Failure is reported as a null list, so the callback must handle null
                            // as well as a real list.
                            viewCallBack.onCallBackMedalList(null);
                        }
                    }

                    @Override
                    public void onResponseSucceed(ListResponseWrapper<MedalResponseData> listResponse) {
                        super.onResponseSucceed(listResponse);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackMedalList(listResponse.getList());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers an onDestroy call that happens before any fetch has started.
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setViewCallBack(IViewCallBack callBack) {
        viewCallBack = callBack;
    }
}
