/*
 * Fetches task status from ConfigClient on the io scheduler and delivers it to the view on the
 * main thread, either as the parsed TaskStatus or as the failure message. Starting a new request
 * unsubscribes the previous one, so only the latest response reaches the view.
 */
package chat.meme.inke.operate_activity.caster_task.entry;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.caster_task.model.TaskStatus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TaskEntryPresenter extends BaseLifecyclePresenter {
    private final BaseContract.BaseLifecycleView<TaskStatus> view;

    private Subscription requestSubscription;

    public TaskEntryPresenter(BaseContract.BaseLifecycleView<TaskStatus> view) {
        // The view's lifecycle is passed to the base presenter, which provides the destroyed state
        // checked before any callback.
        super(view.getLifecycle());
        this.view = view;
    }

    public void requestTaskStatus(String url, String casterRegion) {
        if (null != requestSubscription && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = ConfigClient.getInstance().getTaskStatus(url, casterRegion)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<TaskStatus>() {

                    @Override
                    public void onResponseSucceed(TaskStatus data) {
                        super.onResponseSucceed(data);
                        // A response that arrives after destruction is dropped, so the view is
                        // never called once its lifecycle has ended.
                        if (isDestroy()) {
                            return;
                        }
                        view.onBusinessSuccess(data);
                    }

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        if (isDestroy()) {
                            return;
                        }
                        view.onBusinessFailed(errMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here also stops the network work, not just the delivery of its result.
        if (null != requestSubscription && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }
}
