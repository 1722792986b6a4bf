/*
 * Sends a bingo card purchase request and reports the outcome to a BuyCallback on the main thread.
 * buyCard cancels any request still in flight before it starts a new one, so only the latest
 * purchase can reach the callback. Both response handlers check the presenter's lifecycle first
 * and stop once it is destroyed. A failure code of 200601 goes to onChargeNeeded and any other
 * code to onFailed. onDestroy unsubscribes whatever request is pending.
 */
package chat.meme.inke.operate_activity.bingo.buy_card;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.model.BingoByCardResp;
import chat.meme.inke.operate_activity.bingo.model.ReqBase;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;

import java.util.List;

import rx.Subscription;

public class BingoBuyCardPresenter extends BaseLifecyclePresenter {

    public interface BuyCallback {
        void onFailed();

        void onSuccess(List<BingoCardList.BingoUserCard> items, int count);

        void onChargeNeeded();
    }

    private final BuyCallback callback;

    public BingoBuyCardPresenter(Lifecycle lifecycle, BuyCallback callback) {
        super(lifecycle);
        this.callback = callback;
    }

    /**
     * Holds the request started by the most recent buyCard call; it is replaced on each call and
     * released in onDestroy.
     */
    private Subscription subscription;

    public void buyCard(long bid, int count) {
        // After unsubscribing, the earlier request's response is no longer delivered here, so two
        // quick buys produce callbacks only for the second one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ConfigClient.getInstance()
                .buyBingoCard(new ReqBase(bid, count))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoByCardResp>() {
                    @Override
                    public void onResponseSucceed(BingoByCardResp resp) {
                        super.onResponseSucceed(resp);
                        // Results that arrive after destruction are dropped, so the callback never
                        // touches a screen that has been torn down.
                        if (BingoBuyCardPresenter.this.isDestroy()) {
                            return;
                        }
                        // A null response body triggers no callback at all, neither success nor
                        // failure.
                        if (resp != null) {
                            callback.onSuccess(resp.userBingoGameInfoList, resp.getCardCount());
                        }
                    }

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        if (BingoBuyCardPresenter.this.isDestroy()) {
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        // For example, errCode 200601 calls onChargeNeeded, while errCode 500
                        // calls onFailed.
                        if (errCode == 200601) {
                            callback.onChargeNeeded();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unsubscribes even if the request has already finished; the isDestroy checks above
        // cover results that are already queued.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
