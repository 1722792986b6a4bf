/*
 * Presenter tied to a Lifecycle that runs mall requests through ConfigClient on the io scheduler
 * and delivers results on the Android main thread. Product-list and purchase results go to the
 * view callback, and balance results go to the separate balance callback. A result is skipped
 * while its callback is null, so the setters must be called before any request whose result
 * matters. Every request keeps its Subscription in a field, and onDestroy unsubscribes them and
 * drops both callbacks.
 */
package chat.meme.inke.shop.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.utils.AnalyticsTracker;

import rx.Subscription;

public class ShopPresenter extends BaseLifecyclePresenter implements IShopPresenter {

    /**
     * Each of these three fields holds only the latest Subscription of its kind; a new request
     * replaces the old reference without unsubscribing it.
     */
    private Subscription mallListSubscription;
    private Subscription buySubscription;
    private OnViewCallBack viewCallBack;
    private OnGameMallBalanceCallBack balanceCallBack;
    private Subscription balanceSubscription;

    public ShopPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void doBuyGameProduct(int productType, long productId, int count, String roomId) {
        // Subscribes on io and observes on the main thread, so the callbacks below run on the UI
        // thread.
        buySubscription = ConfigClient.getInstance().buyGameProduct(productType, productId, count, roomId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameMallOrder>() {
                    @Override
                    public void onResponseSucceed(GameMallOrder object) {
                        // Calls the base subscriber first, then forwards the order and records a
                        // success analytics event; the event is logged even when no view callback
                        // is set.
                        super.onResponseSucceed(object);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackBuy(object);
                        }
                        AnalyticsTracker.traceEventDetailed("mall_success_button", 0, 0, "", "", 0, "");
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        // Failures reach the view as onCallBackBuyError with the server code only;
                        // the message text is not passed on.
                        super.onResponseFailed(code, errorMessage);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackBuyError(code);
                        }
                    }
                });
    }

    @Override
    public void doBuyGameProductNew(int productId, long userId, String roomId) {
        // Same flow as doBuyGameProduct, but without a count and through buyGameProductNew; it
        // shares the buySubscription field, so onDestroy cancels only the latest purchase of
        // either kind.
        buySubscription = ConfigClient.getInstance().buyGameProductNew(productId, userId, roomId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameMallOrder>() {
                    @Override
                    public void onResponseSucceed(GameMallOrder object) {
                        super.onResponseSucceed(object);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackBuy(object);
                        }
                        AnalyticsTracker.traceEventDetailed("mall_success_button", 0, 0, "", "", 0, "");
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        super.onResponseFailed(code, errorMessage);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackBuyError(code);
                        }
                    }
                });
    }

    @Override
    public void doGetGameMallList(int productType) {
        // Failures are left to the base subscriber, so the view callback hears only of list loads
        // that succeed.
        mallListSubscription = ConfigClient.getInstance().getGameMallList(productType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameMallListResponse>() {
                    @Override
                    public void onResponseSucceed(GameMallListResponse object) {
                        super.onResponseSucceed(object);
                        if (viewCallBack != null) {
                            viewCallBack.onCallBackGameMallList(object);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        super.onResponseFailed(code, errorMessage);
                    }
                });
    }

    @Override
    public void doGetMallBalance() {
        // Balance results go to balanceCallBack, not viewCallBack; failures reach only the base
        // subscriber.
        balanceSubscription = ConfigClient.getInstance().getGameBalance().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameMallBalance>() {
                    @Override
                    public void onResponseSucceed(GameMallBalance object) {
                        super.onResponseSucceed(object);
                        if (balanceCallBack != null) {
                            balanceCallBack.onCallBackMallBalance(object);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        super.onResponseFailed(code, errorMessage);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending results from reaching the subscribers once the owner is
        // destroyed.
        if (mallListSubscription != null) {
            mallListSubscription.unsubscribe();
        }
        if (buySubscription != null) {
            buySubscription.unsubscribe();
        }
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }
        // Clearing the callbacks releases the view references, and the null check in every
        // subscriber then drops any result.
        if (viewCallBack != null) {
            viewCallBack = null;
        }
        if (balanceCallBack != null) {
            balanceCallBack = null;
        }
    }

    @Override
    public void setOnGameMallBalanceCallBack(OnGameMallBalanceCallBack callBack) {
        // May be null; while it is null, balance results are dropped without notice.
        this.balanceCallBack = callBack;
    }

    @Override
    public void setOnViewCallBack(OnViewCallBack callBack) {
        this.viewCallBack = callBack;
    }
}
