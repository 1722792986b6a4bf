/*
 * Loads the top three PK contributors through the FPNN client and hands the result to the view
 * callback. Each request runs on the IO scheduler and is observed on the main thread. Success
 * passes the parsed response and any error passes null, so the callback has to accept null. The
 * current subscription is stored so that a new request or doClear can cancel the one in flight.
 */
package chat.meme.inke.pk.live;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.pk.live.model.PkContributionParams;
import chat.meme.inke.pk.live.model.PkContributionResponse;

import rx.Subscription;

public class PkContributionPresenter implements IPkPresenter {

    private Subscription subscription;
    /**
     * The callback is read when a result arrives, not when the request starts, so replacing it or
     * setting it to null redirects or drops pending results.
     */
    private PkContributionCallBack callBack;

    @Override
    public void doClear() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setViewCallBack(PkContributionCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doGetPkContributions(PkContributionParams params) {
        SimpleSubscriber<ObjectReturn<PkContributionResponse>> subscriber = new SimpleSubscriber<ObjectReturn<PkContributionResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<PkContributionResponse> objectReturn) {
                if (callBack != null) {
                    PkContributionResponse response = objectReturn.getReturnObject(PkContributionResponse.class);
                    callBack.onPkContributionResult(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.onPkContributionResult(null);
                }
            }
        };
        // Tags the subscriber with the FPNN method name getPKContributorListTop3 for its request
        // record.
        subscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getPKContributorListTop3"));
        // Each call cancels an earlier request still in flight before storing the new subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = FpnnClient.getInstance().getPKContributorListTop3(new FpnnSecureRequest<>(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
