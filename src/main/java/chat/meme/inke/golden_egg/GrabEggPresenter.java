/*
 * Runs the two egg requests through the config client on the IO scheduler and hands each outcome
 * back to the view on the Android main thread. Each kind of request keeps its own subscription, so
 * a new call of one kind cancels that kind's request still in flight and leaves the other kind
 * running. The view field is copied into a local before every callback, and the callback is
 * skipped when it is null. onDestroy cancels both subscriptions after the base teardown.
 */
package chat.meme.inke.golden_egg;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.SmashEggRequest;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;
import chat.meme.inke.utils.NetworkUtils;

import rx.Subscription;

public class GrabEggPresenter extends BaseLifecyclePresenter implements GoldEggBusinessContract$IGoldEggPresenter {

    /**
     * Pending smash request; doGetGoldEggResult cancels it and replaces it on each call.
     */
    private Subscription smashSubscription;
    private Subscription eggsSubscription;
    GoldEggBusinessContract$EggBusinessView view;

    public GrabEggPresenter(GoldEggBusinessContract$EggBusinessView view) {
        // A null view gives the base class a null lifecycle instead of calling getLifecycle on
        // null.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    /**
     * Cancels only a live subscription and leaves null or finished ones alone, so it can be called
     * before any request or twice in a row.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void doGetCurRoomEggs(String path) {

        // Dropping the earlier list request first keeps a slow older response from reaching the
        // view after a newer one.
        unsubscribe(eggsSubscription);
        // The path is expanded into a full URL. The request runs on the IO scheduler and its
        // callbacks on the main thread, where the view may touch widgets.
        eggsSubscription = ConfigClient.getInstance()
                .getCurRoomEggs(NetworkUtils.buildUrl(path))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GoldEggListBean>() {
                    @Override
                    public void onResponseSucceed(GoldEggListBean bean) {
                        // The base subscriber's handling runs before the view is told.
                        super.onResponseSucceed(bean);
                        GoldEggBusinessContract$EggBusinessView target = view;
                        if (target != null) {
                            target.onGetCurrRoomEggs(bean);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errno, String errmsg) {
                        super.onResponseFailed(errno, errmsg);
                        GoldEggBusinessContract$EggBusinessView target = view;
                        if (target != null) {
                            target.onGetCurrRoomEggsFail();
                        }
                    }
                });

    }


    @Override
    public void doGetGoldEggResult(long eggId, long groupId) {
        // As with the list request, only the latest smash can report back.
        unsubscribe(smashSubscription);
        // The egg id and the group id are sent exactly as given.
        SmashEggRequest smashEggRequest = new SmashEggRequest(eggId, groupId);
        smashSubscription = ConfigClient.getInstance()
                .smashEgg(smashEggRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<SmashEggResponse>() {
                    @Override
                    public void onResponseSucceed(SmashEggResponse response) {
                        super.onResponseSucceed(response);
                        GoldEggBusinessContract$EggBusinessView target = view;
                        if (target != null) {
                            target.onGetGoldEggResult(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errno, String errmsg) {
                        super.onResponseFailed(errno, errmsg);
                        GoldEggBusinessContract$EggBusinessView target = view;
                        if (target != null) {
                            target.onGetGoldEggResultFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both subscriptions stops a late response from calling into a view that is
        // being destroyed.
        unsubscribe(smashSubscription);
        unsubscribe(eggsSubscription);
    }

}
