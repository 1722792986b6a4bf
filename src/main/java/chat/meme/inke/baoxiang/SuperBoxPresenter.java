/*
 * Runs the four box requests through ConfigClient and hands each result to the caller's
 * CallBackView. Every request is built the same way: it is subscribed on the Rx io scheduler,
 * observed on the Android main thread, and split by a ResponseSubscriber into a success branch and
 * a failure branch. Each resulting Subscription is kept in its own field so that onDestroy can
 * cancel it. Both branches check isDestroy first, so nothing reaches the view once the lifecycle
 * has ended.
 */
package chat.meme.inke.baoxiang;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.baoxiang.model.BXDrawHistoryResp;
import chat.meme.inke.baoxiang.model.BXDrawResp;
import chat.meme.inke.baoxiang.model.BXStatusResp;
import chat.meme.inke.baoxiang.model.BxWishResp;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;

public class SuperBoxPresenter extends BaseLifecyclePresenter implements ISuperBoxPresenter {

    /**
     * One handle per request kind; each call overwrites its field with the newest subscription,
     * and onDestroy unsubscribes whatever each field holds at that moment.
     */
    Subscription collectSubscription;
    Subscription drawSubscription;
    Subscription historySubscription;
    Subscription statusSubscription;

    /**
     * The lifecycle is handed to BaseLifecyclePresenter, whose onDestroy this class overrides to
     * cancel its requests.
     */
    public SuperBoxPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }


    @Override
    public void collectVCurrency(CallBackView callBackView) {
        // Only vcurrencyCount from the BxWishResp is passed on, through onCallBackVCurrency; the
        // rest of the response is not used here.
        collectSubscription = ConfigClient.getInstance()
                .collectVCurrency().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BxWishResp>() {
                    @Override
                    public void onResponseSucceed(BxWishResp bxWishResp) {
                        // The super call runs before the isDestroy check, so its handling still
                        // happens for a response that arrives after destruction; only the view
                        // callback is skipped.
                        super.onResponseSucceed(bxWishResp);
                        if (isDestroy()) {
                            return;
                        }
                        // A null callBackView is allowed: the request still runs and its result is
                        // discarded.
                        if(callBackView!=null){
                            callBackView.onCallBackVCurrency(bxWishResp.vcurrencyCount);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errCode, String message) {
                        // Only the error code reaches the view through onCallError; the message
                        // goes no further than the super call.
                        super.onResponseFailed(errCode, message);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallError(errCode);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then each stored subscription is cancelled; the null checks
        // cover request kinds that were never started.
        super.onDestroy();
        if (collectSubscription != null) {
            collectSubscription.unsubscribe();
        }
        if(statusSubscription!=null){
            statusSubscription.unsubscribe();
        }

        if(drawSubscription!=null){
            drawSubscription.unsubscribe();
        }
        if(historySubscription!=null){
            historySubscription.unsubscribe();
        }

    }

    @Override
    public void superBoxDraw(String activityCode, int pulls, long roomId, long activityId, CallBackView callBackView) {

        // The four arguments are forwarded unchanged to supperBoxDraw, and on success the whole
        // BXDrawResp goes to onCallBackBoxDraw.
        drawSubscription=ConfigClient.getInstance()
                .supperBoxDraw(activityCode,pulls,roomId,activityId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BXDrawResp>(){
                    @Override
                    public void onResponseSucceed(BXDrawResp bxDrawResp) {
                        super.onResponseSucceed(bxDrawResp);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallBackBoxDraw(bxDrawResp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errCode, String message) {
                        super.onResponseFailed(errCode, message);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallError(errCode);
                        }
                    }

                });

    }

    @Override
    public void superBoxHistory(int page, int size, CallBackView callBackView)
    {
        // Paging arguments go straight to supperBoxDrawHistory; ListResponseSubscriber delivers a
        // ListResponseWrapper, and only its getList result reaches the view.
        historySubscription=ConfigClient.getInstance()
                .supperBoxDrawHistory(page,size)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ListResponseSubscriber<BXDrawHistoryResp>(){
                    @Override
                    public void onResponseFailed(int errCode, String message) {
                        super.onResponseFailed(errCode, message);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallError(errCode);
                        }
                    }

                    @Override
                    public void onResponseSucceed(ListResponseWrapper<BXDrawHistoryResp> response) {
                        super.onResponseSucceed(response);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                             callBackView.onCallBackBoxHistory(response.getList());
                        }
                    }
                });
    }

    @Override
    public void superBoxStatus(String activityCode, CallBackView callBackView) {
        // Status is fetched by activity code and delivered whole through onCallBackBoxStatus;
        // failures are handled as in the other requests.
        statusSubscription=ConfigClient.getInstance()
                .supperBoxStatus(activityCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BXStatusResp>(){

                    @Override
                    public void onResponseSucceed(BXStatusResp bxStatusResp) {
                        super.onResponseSucceed(bxStatusResp);
                        if(isDestroy()){
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallBackBoxStatus(bxStatusResp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errCode, String message) {
                        super.onResponseFailed(errCode, message);
                        if (isDestroy()) {
                            return;
                        }
                        if(callBackView!=null){
                            callBackView.onCallError(errCode);
                        }
                    }
                });

    }
}
