/*
 * Loads two paged bingo lists, the user's cards and the game records, from ConfigClient on the io
 * scheduler, and delivers each result to a single registered callback on the Android main thread.
 * Each request keeps its Subscription so that onDestroy can unsubscribe both, which stops results
 * from reaching the callback after teardown. Both paths treat a null body the same as a failed
 * response and report onCallBackFail with the caller's loadMore flag, so the view can tell a
 * failed refresh from a failed next page. Call setCallBack before issuing a request, because
 * results arriving while listener is null are dropped silently.
 */
package chat.meme.inke.operate_activity.bingo.record.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList;

import rx.Subscription;

public class BingoRecordPresenter extends BaseLifecyclePresenter implements IBingoRecordPresenter {

    private IBingoRecordPresenter.OnBingoCallBack listener;
    /**
     * Only the latest subscription of each kind is held, so a second call to the same method
     * overwrites its field and onDestroy unsubscribes just that newest one.
     */
    private Subscription recordSubscription, cardSubscription;

    public BingoRecordPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    public void setCallBack(IBingoRecordPresenter.OnBingoCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void doGetMyCard(final int start, final long uid, final boolean loadMore) {
        // Requests a page of 20 cards starting at start for user uid; uid is handed back unchanged
        // in onCallBackMyCard so the receiver can match the cards to the user it asked for.
        cardSubscription = ConfigClient.getInstance().myBingoCard(start, 20, uid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BingoCardList>() {
            @Override
            public void onResponseSucceed(BingoCardList data) {
                super.onResponseSucceed(data);
                if (listener != null) {
                    // A successful response with no body is reported as a failure, not as an empty
                    // page.
                    if (data == null) {
                        listener.onCallBackFail(loadMore);
                    } else {
                        listener.onCallBackMyCard(uid, data.userBingoGameInfoList, loadMore);
                    }
                }
            }

            @Override
            public void onResponseFailed(int code, String message) {
                super.onResponseFailed(code, message);
                if (listener != null) {
                    listener.onCallBackFail(loadMore);
                }
            }
        });
    }

    @Override
    public void doGetRecordList(final int start, final boolean loadMore) {

        recordSubscription = ConfigClient.getInstance().myBingoRecord(start, 20).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BingoRecordList>() {
            @Override
            public void onResponseSucceed(BingoRecordList data) {
                super.onResponseSucceed(data);
                if (listener != null) {
                    if (data == null) {
                        listener.onCallBackFail(loadMore);
                    } else {
                        // data.start is the paging offset reported by the server, which is
                        // forwarded instead of the start value that was sent.
                        listener.onCallBackRecordList(data.bingoGameInfoList, loadMore, data.start);
                    }
                }
            }

            @Override
            public void onResponseFailed(int code, String message) {
                super.onResponseFailed(code, message);
                if (listener != null) {
                    listener.onCallBackFail(loadMore);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before either request was ever made.
        if (recordSubscription != null) {
            recordSubscription.unsubscribe();
        }

        if (cardSubscription != null) {
            cardSubscription.unsubscribe();
        }
    }
}
