/*
 * Fetches gift-bag and prize-package data over the network and hands each result to a view
 * listener on the Android main thread. Five requests go through FpnnClient with a secure request
 * built from the current user's uid and country; two go through ConfigClient. Every request runs
 * on the io scheduler, is observed on the main thread, and keeps its Subscription in a field so
 * onDestroy can cancel it. Results reach the view as onCallBackGiftBag for success or onCallError
 * with a code. FpnnClient replies carry that code inside the body, while ConfigClient replies
 * report failure through onResponseFailed.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagIdReq;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagReq;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftStrategyReq;

import rx.Subscription;

public class GiftBagPresenterImpl implements IGiftBagPresenter {
    /**
     * Listener set by setOnViewCallBackListener. Only the two ConfigClient requests report to it,
     * and onDestroy clears it.
     */
    private IGiftBagPresenter.OnViewCallBackListener callbackListener;
    /**
     * One handle per request kind. Calling a method again replaces its handle, and onDestroy
     * unsubscribes whatever each field holds at that moment.
     */
    private Subscription newGiftBagSubscription, newRegPopSubscription, depositPrizeSubscription,
            activePrizeSubscription, depositInfoSubscription,
            strategyPrizeSubscription,giftPrizeSubscription;

    /**
     * Requests the active prize package for the current user and reports to the listener passed
     * in, not the stored one. With a null listener the request still runs but nothing is reported.
     */
    @Override
    public void doGetActivePrizePackage(final OnViewCallBackListener callBackListener) {
        // subscribeOn io keeps the network call off the main thread, and observeOn main thread
        // lets the callbacks update views directly.
        activePrizeSubscription = FpnnClient.getInstance()
                .getActivePrizePackage(new FpnnSecureRequest<>(new GiftBagReq()))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftBagInfoResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftBagInfoResponse> objectReturn) {
                        // The base subscriber sees the reply first. After that, a null envelope or
                        // a null extracted body ends handling without any callback.
                        super.onNext(objectReturn);
                        if (objectReturn == null) {
                            return;
                        }
                        // getResultObj returns the payload typed as GiftBagInfoResponse; a null
                        // result is skipped silently.
                        GiftBagInfoResponse obj = objectReturn.getResultObj(GiftBagInfoResponse.class);
                        if (obj == null) {
                            return;
                        }
                        if (callBackListener != null) {
                            // A code of 0 means success. Any other value, for example 3, becomes
                            // onCallError(3), and the body is not delivered.
                            if (obj.code != 0) {
                                callBackListener.onCallError(obj.code);
                            } else {
                                callBackListener.onCallBackGiftBag(obj);
                            }
                        }
                    }

                    // Stream errors go only to the base subscriber; the listener gets no callback
                    // for them.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Same flow as doGetActivePrizePackage. The request adds depositId to the inherited uid,
     * country and client fields.
     */
    @Override
    public void doGetDepositPackageInfoById(String depositId, final OnViewCallBackListener callBackListener) {
        depositInfoSubscription = FpnnClient.getInstance()
                .getDepositPackageInfoById(new FpnnSecureRequest<>(new GiftBagIdReq(depositId)))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftBagInfoResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftBagInfoResponse> objectReturn) {
                        super.onNext(objectReturn);
                        if (objectReturn == null) {
                            return;
                        }
                        GiftBagInfoResponse obj = objectReturn.getResultObj(GiftBagInfoResponse.class);
                        if (obj == null) {
                            return;
                        }
                        if (callBackListener != null) {
                            if (obj.code != 0) {
                                callBackListener.onCallError(obj.code);
                            } else {
                                callBackListener.onCallBackGiftBag(obj);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Same null checks and code branching as doGetActivePrizePackage, applied to the deposit prize
     * package and sent with a plain GiftBagReq.
     */
    @Override
    public void doGetDepositPrize(final OnViewCallBackListener callBackListener) {
        depositPrizeSubscription = FpnnClient.getInstance()
                .getDepositPrizePackage(new FpnnSecureRequest<>(new GiftBagReq()))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftBagInfoResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftBagInfoResponse> objectReturn) {
                        super.onNext(objectReturn);
                        if (objectReturn == null) {
                            return;
                        }
                        GiftBagInfoResponse obj = objectReturn.getResultObj(GiftBagInfoResponse.class);
                        if (obj == null) {
                            return;
                        }
                        if (callBackListener != null) {
                            if (obj.code != 0) {
                                callBackListener.onCallError(obj.code);
                            } else {
                                callBackListener.onCallBackGiftBag(obj);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Uses ConfigClient and the stored callbackListener instead of a parameter. If
     * setOnViewCallBackListener has not been called, results are dropped.
     */
    @Override
    public void doGetNewGiftBagInfo() {
        newGiftBagSubscription = ConfigClient.getInstance()
                .getNewGiftBagInfo()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GiftBagInfoResponse>() {
                    @Override
                    public void onResponseSucceed(GiftBagInfoResponse rspObj) {
                        // ResponseSubscriber splits replies into succeed and failed, so no code
                        // check is needed here; a null success body is ignored.
                        super.onResponseSucceed(rspObj);
                        if (rspObj == null) {
                            return;
                        }
                        if (callbackListener != null) {
                            callbackListener.onCallBackGiftBag(rspObj);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String reason) {
                        // Only the code is forwarded; the reason text is not passed on to the
                        // view.
                        super.onResponseFailed(code, reason);
                        if (callbackListener != null) {
                            callbackListener.onCallError(code);
                        }
                    }
                });
    }

    /**
     * type travels in GiftStrategyReq next to the user fields. The reply is handled exactly as in
     * the other FpnnClient calls.
     */
    @Override
    public void doGetStrategyPrize(int type, final OnViewCallBackListener callBackListener) {
        strategyPrizeSubscription = FpnnClient.getInstance()
                .getStrategyPrizePackage(new FpnnSecureRequest<>(new GiftStrategyReq(type)))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftBagInfoResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftBagInfoResponse> objectReturn) {
                        super.onNext(objectReturn);
                        if (objectReturn == null) {
                            return;
                        }
                        GiftBagInfoResponse obj = objectReturn.getResultObj(GiftBagInfoResponse.class);
                        if (obj == null) {
                            return;
                        }
                        if (callBackListener != null) {
                            if (obj.code != 0) {
                                callBackListener.onCallError(obj.code);
                            } else {
                                callBackListener.onCallBackGiftBag(obj);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Posts through ConfigClient.submitNewRegPopUpInfo with no arguments from this class. Only a
     * failure reaches the stored listener.
     */
    @Override
    public void doSubmitNewGiftBagPop() {
        newRegPopSubscription = ConfigClient.getInstance()
                .submitNewRegPopUpInfo()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JavaBaseResponse>() {
                    @Override
                    public void onResponseFailed(int code, String reason) {
                        super.onResponseFailed(code, reason);
                        if (callbackListener != null) {
                            callbackListener.onCallError(code);
                        }
                    }

                    // A successful submit needs no view update, so only the base handler runs.
                    @Override
                    public void onResponseSucceed(JavaBaseResponse rspObj) {
                        super.onResponseSucceed(rspObj);
                    }
                });
    }

    /**
     * Gift prize package request with the same null checks and code branching as
     * doGetActivePrizePackage, reporting to the listener that is passed in.
     */
    @Override
    public void getGiftPrizePackage(final OnViewCallBackListener callBackListener) {
        giftPrizeSubscription = FpnnClient.getInstance().getGiftPrizePackage(new FpnnSecureRequest<>(new GiftBagReq()))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftBagInfoResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftBagInfoResponse> objectReturn) {
                        super.onNext(objectReturn);
                        if (objectReturn == null) {
                            return;
                        }
                        GiftBagInfoResponse obj = objectReturn.getResultObj(GiftBagInfoResponse.class);
                        if (obj == null) {
                            return;
                        }
                        if (callBackListener != null) {
                            if (obj.code != 0) {
                                callBackListener.onCallError(obj.code);
                            } else {
                                callBackListener.onCallBackGiftBag(obj);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Unsubscribes each request that has been started so its subscriber stops receiving replies.
     * The null checks cover request kinds that were never made.
     */
    @Override
    public void onDestroy() {
        if (newGiftBagSubscription != null) {
            newGiftBagSubscription.unsubscribe();
        }
        if (newRegPopSubscription != null) {
            newRegPopSubscription.unsubscribe();
        }
        if (depositPrizeSubscription != null) {
            depositPrizeSubscription.unsubscribe();
        }
        if (strategyPrizeSubscription != null) {
            strategyPrizeSubscription.unsubscribe();
        }
        if (activePrizeSubscription != null) {
            activePrizeSubscription.unsubscribe();
        }
        if (depositInfoSubscription != null) {
            depositInfoSubscription.unsubscribe();
        }
        if (giftPrizeSubscription != null) {
            giftPrizeSubscription.unsubscribe();
        }
        // Drops the stored view reference. Any ConfigClient request made after this reports to
        // nobody until a new listener is set.
        callbackListener = null;
    }

    /**
     * May be called at any time, and it also affects ConfigClient requests already in flight,
     * because their subscribers read the field only when a reply arrives.
     */
    @Override
    public void setOnViewCallBackListener(OnViewCallBackListener callBackListener) {
        this.callbackListener = callBackListener;
    }
}
