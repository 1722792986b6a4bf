/*
 * Runs the pet feature's server requests with RxJava and hands the results to a view listener on
 * the Android main thread. Each request method subscribes on the io scheduler, stores its
 * Subscription in a field, and routes success to one listener callback and failure to
 * callBackError with the sub-error code. Every callback first lets the ResponseSubscriber base
 * run, then returns if isDestroy() is true and skips a null listener. onDestroy unsubscribes each
 * stored Subscription. doUpdateUserLiveMePet differs: it goes through FpnnClient with a secure
 * request and reports to no listener.
 */
package chat.meme.inke.me_pet.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressBuyModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.me_pet.model.MePetToolBuyModel;
import chat.meme.inke.me_pet.model.MePetToolBuyResp;
import chat.meme.inke.me_pet.model.MePetUpdateLiveRequest;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;

public class MePetPresenter extends BaseLifecyclePresenter implements IMePetPresenter {

    /**
     * One field per request kind. Each holds the most recent subscription for that request, and
     * onDestroy cancels whatever each one holds.
     */
    Subscription myDressInfoSubscription, buyDressSubscription, saveDressSubscription, modifyStatusSubscription, otherDressSubscription, toolBuySubscription;
    Subscription operationPositionSubscription, updateLiveSubscription;

    public MePetPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Then each stored request is cancelled, so no further
        // result reaches these subscribers.
        super.onDestroy();
        unsubscribeIfNeeded(myDressInfoSubscription);
        unsubscribeIfNeeded(buyDressSubscription);
        unsubscribeIfNeeded(saveDressSubscription);
        unsubscribeIfNeeded(modifyStatusSubscription);
        unsubscribeIfNeeded(otherDressSubscription);
        unsubscribeIfNeeded(toolBuySubscription);
        unsubscribeIfNeeded(operationPositionSubscription);
        unsubscribeIfNeeded(updateLiveSubscription);
    }

    /**
     * A field stays null until its request is first made, so the null check covers requests that
     * were never started.
     */
    private void unsubscribeIfNeeded(Subscription subscription) {
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void doBuyDressInfo(MePetDressBuyModel model, final MePetViewCallBackListener callBackListener) {
        // The network work runs on the io scheduler and results are observed on the main thread,
        // so listener callbacks can touch views.
        buyDressSubscription = ConfigClient.getInstance().dressBuy(model)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MePetBuyDressInfoResponse>() {

                    @Override
                    public void onResponseSucceed(MePetBuyDressInfoResponse result) {
                        super.onResponseSucceed(result);
                        // Results that arrive after destruction are dropped. The check comes after
                        // the base handler, so the base handler still runs.
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackBuyDressInfo(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        // Only the sub-error code reaches the listener. The message goes to the
                        // base handler alone.
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doBuyTool(MePetToolBuyModel request, final MePetViewCallBackListener callBackListener) {
        // observeOn is written before subscribeOn here. subscribeOn applies to the source wherever
        // it sits, so the request still runs on io and results are still delivered on the main
        // thread.
        toolBuySubscription = ConfigClient.getInstance().toolBuy(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<MePetToolBuyResp>() {

                    @Override
                    public void onResponseSucceed(MePetToolBuyResp result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackToolBuy(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doGetFashionContribution(final MePetViewCallBackListener callBackListener) {
        // Follows the same pattern as the other requests: io for the call, the main thread for the
        // listener, and the isDestroy and null guards before each callback.
        ConfigClient.getInstance().getMePetFashion()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MePetFashionModel>() {

                    @Override
                    public void onResponseSucceed(MePetFashionModel result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackFashionContribution(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doGetMyDressInfo(final MePetViewCallBackListener callBackListener) {
        // Takes no parameters. Success goes to callBackMyDressInfo.
        myDressInfoSubscription = ConfigClient.getInstance().dressInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MePetDressInfoModel>() {

                    @Override
                    public void onResponseSucceed(MePetDressInfoModel result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackMyDressInfo(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doGetOperationPosition(final MePetViewCallBackListener callBackListener) {
        // Uses the same operator order as doBuyTool. The request still runs on io and the result
        // reaches the listener on the main thread.
        operationPositionSubscription = ConfigClient.getInstance().positionInfo()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<MePetOperationResp>() {
                    @Override
                    public void onResponseSucceed(MePetOperationResp result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackOperation(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doGetOtherDressInfo(long userId, final MePetViewCallBackListener callBackListener) {
        // userId is passed straight to the client call. No range check is made here, unlike the
        // uid <= 0 check in doUpdateUserLiveMePet.
        otherDressSubscription = ConfigClient.getInstance().getOtherDressInfo(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MePetOtherDressModel>() {

                    @Override
                    public void onResponseSucceed(MePetOtherDressModel result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackOtherDressInfo(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doModifyStatus(int mark, final MePetViewCallBackListener callBackListener) {
        // mark is passed to modifyStatus unchanged.
        modifyStatusSubscription = ConfigClient.getInstance().modifyStatus(mark)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CodeFpnnResponse>() {
                    @Override
                    public void onResponseSucceed(CodeFpnnResponse result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        // The response body is not passed on. The listener only learns that the
                        // call succeeded.
                        if (callBackListener != null) callBackListener.callBackSuccess();
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doSaveDressInfo(MePetDressSaveModel model, final MePetViewCallBackListener callBackListener) {
        // Saving uses MePetBuyDressInfoResponse as its result type, so success arrives through
        // callBackBuyDressInfo, the same callback a purchase uses. A listener shared by both calls
        // cannot tell them apart by method.
        saveDressSubscription = ConfigClient.getInstance().dressSave(model)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MePetBuyDressInfoResponse>() {

                    @Override
                    public void onResponseSucceed(MePetBuyDressInfoResponse result) {
                        super.onResponseSucceed(result);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackBuyDressInfo(result);
                    }

                    @Override
                    public void onResponseFailed(int subErrorCode, String subErrorMsg) {
                        super.onResponseFailed(subErrorCode, subErrorMsg);
                        if (isDestroy()) return;
                        if (callBackListener != null) callBackListener.callBackError(subErrorCode);
                    }
                });
    }

    @Override
    public void doUpdateUserLiveMePet(long uid) {
        // A zero or negative uid makes no request and leaves updateLiveSubscription unchanged.
        if(uid <= 0) {
            return;
        }
        // The subscriber is built with a null argument, and its onError only defers to the base
        // class. No outcome reaches any listener.
        SimpleSubscriber simpleSubscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // The uid is wrapped in a MePetUpdateLiveRequest inside an FpnnSecureRequest. The
        // subscription is kept so that onDestroy can cancel it.
        updateLiveSubscription = FpnnClient.getInstance()
                .updateUserLiveMePet(new FpnnSecureRequest<MePetUpdateLiveRequest>(new MePetUpdateLiveRequest(uid)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(simpleSubscriber);
    }
}
