/*
 * Sends the start-PK and cancel-PK requests for matchmaking and reports their outcomes to the
 * matching view. Each request runs on the IO scheduler and delivers its result on the Android main
 * thread, so the view can update its widgets directly. The presenter keeps one subscription per
 * request kind: a new request unsubscribes the previous one of its kind, and onDestroy
 * unsubscribes both.
 */
package chat.meme.inke.pk.air_pk.matching;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.air_pk.AirPkContract;
import chat.meme.inke.pk.proto.BaseParams;
import chat.meme.inke.pk.proto.StartPKResp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AirPkMatchingPresenter extends BaseLifecyclePresenter implements AirPkContract.AirPkMatchingPresenter {

    private final AirPkContract.AirPkMatchingView matchingView;
    private Subscription startSubscription;
    private Subscription cancelSubscription;

    public AirPkMatchingPresenter(AirPkContract.AirPkMatchingView view) {
        // The presenter is bound to the view's lifecycle, or to null when no view is given.
        super(view != null ? view.getLifecycle() : null);
        this.matchingView = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            startSubscription.unsubscribe();
        }
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            cancelSubscription.unsubscribe();
        }
    }

    @Override
    public void startMatching() {
        // Dropping an in-flight start means only the latest request's response reaches the view.
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            startSubscription.unsubscribe();
        }
        startSubscription = FpnnClient.getInstance().startLivePK(new FpnnSecureRequest<>(new BaseParams(2)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<StartPKResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<StartPKResp> objectReturn) {
                        super.onNext(objectReturn);
                        StartPKResp result = objectReturn.getReturnObject(StartPKResp.class);
                        // Only a parsed response with code 0 counts as success. A missing body,
                        // any other code or a transport error all call onBusinessFailed(null).
                        if (result != null && result.code == 0) {
                            // 超时时间由秒转为毫秒
                            matchingView.onBusinessSuccess(result.timeout * 1000L);
                        } else {
                            matchingView.onBusinessFailed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        matchingView.onBusinessFailed(null);
                    }
                });
    }

    @Override
    public void cancelMatching() {
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            cancelSubscription.unsubscribe();
        }
        cancelSubscription = FpnnClient.getInstance().cancelPK(new FpnnSecureRequest<>(new BaseParams(2)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>(null) {
                    // An error is only passed to the base subscriber, so the view hears nothing
                    // and stays in its current state.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        matchingView.onCancelMatching();
                    }
                });
    }

}
