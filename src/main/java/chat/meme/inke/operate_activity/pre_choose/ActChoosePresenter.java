/*
 * Loads the activity list for a streamer and stream type from the config service and passes it to
 * a list view. loadActivities cancels any earlier request before starting a new one, fetches on io
 * and delivers on the main thread. Both callbacks do nothing once the presenter reports itself
 * destroyed, and onDestroy unsubscribes the active request.
 */
package chat.meme.inke.operate_activity.pre_choose;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.operate_activity.pre_choose.model.ActInfo;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class ActChoosePresenter extends BaseLifecyclePresenter {
    private final BaseContract.BaseLifecycleListView<ActInfo> listView;
    private Subscription subscription;

    public ActChoosePresenter(BaseContract.BaseLifecycleListView<ActInfo> view) {
        // A null view gives the base presenter a null lifecycle; the callbacks also check listView
        // for null before using it.
        super(view != null ? view.getLifecycle() : null);
        this.listView = view;
    }

    public void loadActivities(long streamerUid, int streamType) {
        // Unsubscribing first keeps an older response from arriving after a newer request and
        // overwriting its list.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        this.subscription = ConfigClient.getInstance().getActivityList(streamerUid, streamType)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ListResponseSubscriber<ActInfo>() {
                    @Override
                    public void onResponseSucceed(ListResponseWrapper<ActInfo> response) {
                        super.onResponseSucceed(response);
                        if (!ActChoosePresenter.this.isDestroy()) {
                            if (ActChoosePresenter.this.listView != null) {
                                // A success with a null response is passed on as a null list,
                                // which the fragment treats like a result with no items.
                                if (response != null) {
                                    ActChoosePresenter.this.listView.onBusinessSuccess(response.getList());
                                } else {
                                    ActChoosePresenter.this.listView.onBusinessSuccess(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        // A failure that arrives after destruction is dropped, so the view is not
                        // touched.
                        if (ActChoosePresenter.this.isDestroy()) {
                            return;
                        }
                        if (ActChoosePresenter.this.listView != null) {
                            ActChoosePresenter.this.listView.onBusinessFailed(msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
