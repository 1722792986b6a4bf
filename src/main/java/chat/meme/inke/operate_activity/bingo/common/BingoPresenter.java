/*
 * Fetches the bingo status for a given id and hands the result to a lifecycle-aware view. Each
 * getBingoStatus call cancels the previous request first, so only the most recent response reaches
 * the view, and onDestroy cancels whatever is still pending. On success the Bingo body goes to
 * onBusinessSuccess; on failure only the message goes to onBusinessFailed.
 */
package chat.meme.inke.operate_activity.bingo.common;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.model.Bingo;

import rx.Subscription;

public class BingoPresenter extends BaseLifecyclePresenter implements BingoContract.IPresenter {

    private final BaseContract.BaseLifecycleView<Bingo> view;

    public BingoPresenter(BaseContract.BaseLifecycleView<Bingo> view) {
        // A null view gives the base class a null lifecycle, and each view callback below is
        // guarded for that case.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    private Subscription subscription;

    private void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getBingoStatus(String bid) {
        cancelRequest();
        subscription = ConfigClient.getInstance()
                .getBingoStatus(bid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Bingo>() {

                    @Override
                    public void onResponseSucceed(Bingo resp) {
                        super.onResponseSucceed(resp);
                        // There is no destroyed check here; the presenter relies on cancelRequest
                        // in onDestroy to stop late results.
                        if (view != null) {
                            view.onBusinessSuccess(resp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMsg) {
                        super.onResponseFailed(errorCode, errorMsg);
                        if (view != null) {
                            // The error code is dropped, so the view receives only the message
                            // text.
                            view.onBusinessFailed(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }
}
