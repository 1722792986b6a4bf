/*
 * Runs the two barrier requests for a view: loading barrier info and saving a barrier count. Each
 * request runs on the IO scheduler, delivers its result on the main thread and routes success or
 * failure to the matching view callback. Starting a request of either kind cancels an unfinished
 * one of the same kind, so only the latest reply reaches the view. onDestroy cancels both.
 */
package chat.meme.inke.operate_activity.golf.barrier;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BarrierPresenter extends BaseLifecyclePresenter {
    private final BarrierContract.BarrierView view;
    private Subscription blockSubscription;
    private Subscription settingSubscription;

    public BarrierPresenter(BarrierContract.BarrierView view) {
        // A null view is allowed: the base then gets a null lifecycle, and every callback below
        // checks view before use.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    public void loadBarrierInfo(long seqId) {
        // Unsubscribing the old request keeps a slow earlier reply from overwriting a newer one.
        if (blockSubscription != null && !blockSubscription.isUnsubscribed()) {
            blockSubscription.unsubscribe();
        }
        blockSubscription = ConfigClient.getInstance()
                .getGolfBarrierInfo(seqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BarrierInfo>() {
                    @Override
                    public void onResponseSucceed(BarrierInfo response) {
                        super.onResponseSucceed(response);
                        if (view != null) {
                            view.onBusinessSuccess(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (view != null) {
                            // Only the message goes to the view; the code is passed on to the
                            // superclass alone.
                            view.onBusinessFailed(message);
                        }
                    }
                });
    }

    public void setBarrier(long seqId, long streamId, int count) {
        if (settingSubscription != null && !settingSubscription.isUnsubscribed()) {
            settingSubscription.unsubscribe();
        }
        settingSubscription = ConfigClient.getInstance()
                .setGolfBarrier(seqId, streamId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onResponseSucceed(Void response) {
                        super.onResponseSucceed(response);
                        if (view != null) {
                            view.onSettingSuccess();
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (view != null) {
                            view.onSettingFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either subscription may still be null if that request was never started.
        if (blockSubscription != null) {
            blockSubscription.unsubscribe();
        }
        if (settingSubscription != null) {
            settingSubscription.unsubscribe();
        }
    }
}
