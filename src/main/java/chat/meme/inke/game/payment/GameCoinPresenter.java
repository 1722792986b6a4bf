/*
 * Runs the coin screen's three network calls on the IO scheduler and delivers their results to the
 * view on the main thread. Each kind of call keeps its own Subscription, and starting a call
 * cancels the previous one of the same kind, so only the latest result reaches the view. onDestroy
 * cancels all three. Exchange and list results are dropped once isDestroy() reports true.
 */
package chat.meme.inke.game.payment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.game.payment.model.ExchangeReq;
import chat.meme.inke.game.payment.model.GameBalance;
import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.game.payment.model.GameCoinExchange;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.network.response.ResponseSubscriber;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GameCoinPresenter extends BaseLifecyclePresenter implements GameCoinContract$IGamePresenter {
    private final GameCoinContract$GameCoinView view;
    private Subscription exchangeListSubscription;
    private Subscription exchangeSubscription;
    private Subscription buttonConfSubscription;

    public GameCoinPresenter(GameCoinContract$GameCoinView view) {
        // A null view passes a null lifecycle to the base presenter.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    /**
     * Skips subscriptions that are null or already cancelled, so it can be called freely before
     * any request has run.
     */
    private static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void doExchange(String orderId, final long mCoin) {
        // Cancelling the previous exchange means that with two quick confirmations, only the
        // second one's response reaches the view.
        unsubscribeQuietly(exchangeSubscription);
        // 1000110 : 不够兑换
        exchangeSubscription = ConfigClient
                .getInstance()
                .doGameCoinExchange(new ExchangeReq(orderId, mCoin))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameBalance>() {

                    // Code 1000110 asks the view to prompt a recharge and also reports a failed
                    // exchange with no message. Code 0 reports success with the success text. Any
                    // other code, including -1, reports failure with the failure text.
                    private void handleResult(int businessCode, GameBalance data) {
                        if (view != null) {
                            if (businessCode == 1000110) {
                                view.onNeedCharge();
                                view.onExchanged(false, null, data);
                            } else if (businessCode == 0) {
                                view.onExchanged(true, StreamingApplication.getInstance().getString(R.string.game_exchange_successfully), data);
                            } else {
                                view.onExchanged(false, StreamingApplication.getInstance().getString(R.string.game_exchange_failed), data);
                            }
                        }
                    }

                    @Override
                    public void onResponseSucceed(GameBalance data) {
                        super.onResponseSucceed(data);
                        if (isDestroy()) {
                            return;
                        }

                        // A null body maps to -1, which falls into the failure branch with a null
                        // balance.
                        handleResult(data != null ? data.getBusinessCode() : -1, data);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (isDestroy()) {
                            return;
                        }

                        // The failure code is treated as a business code, and the null balance
                        // leaves the view's cached balance unchanged.
                        handleResult(code, null);
                    }
                });
    }

    @Override
    public void doGetGameButtonConf() {

        unsubscribeQuietly(buttonConfSubscription);

        buttonConfSubscription = ConfigClient.getInstance()
                .getGameBtnConf()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResponseSubscriber<GameButtonModel>() {

                    @Override
                    public void onResponseSucceed(ListResponseWrapper<GameButtonModel> data) {
                        super.onResponseSucceed(data);
                        if (view != null) {
                            // A null response is forwarded as null, which the view treats the same
                            // as an empty list.
                            if (data == null) {
                                view.onGameButtonConf(null);
                            } else {
                                view.onGameButtonConf(data.getList());
                            }
                        }
                    }
                });
    }

    @Override
    public void getExchangeList() {
        unsubscribeQuietly(exchangeListSubscription);
        exchangeListSubscription = ConfigClient
                .getInstance()
                .getGameCoinExchange()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameCoinExchange>() {

                    @Override
                    public void onResponseSucceed(GameCoinExchange data) {
                        super.onResponseSucceed(data);
                        if (isDestroy()) {
                            return;
                        }

                        if (view != null) {
                            view.onBusinessSuccess(data);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (isDestroy()) {
                            return;
                        }

                        view.onBusinessFailed(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels all three subscriptions so no further results are delivered after destruction.
        super.onDestroy();
        unsubscribeQuietly(exchangeListSubscription);
        unsubscribeQuietly(exchangeSubscription);
        unsubscribeQuietly(buttonConfSubscription);
    }
}
