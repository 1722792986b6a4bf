/*
 * Loads paged call history for a view and accumulates it in one list that the view's adapter reads
 * directly. Each load reads the offset and type from the view, builds a call-record or
 * answer-record request, and cancels the previous request. On the main thread it parses the reply
 * into CallHistory or AnswerHistory items and reports the next start offset. It then replaces the
 * list when the offset is 0 or extends it otherwise. ON_DESTROY cancels the in-flight request, and
 * isDestroy drops late results.
 */
package chat.meme.inke.p2pchat.history;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.foundation.model.PagingParams;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.history.model.AnswerHistory;
import chat.meme.inke.p2pchat.history.model.CallHistory;
import chat.meme.inke.p2pchat.history.model.IHistory;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class HistoryPresenter extends BaseLifecyclePresenter implements BaseContract.IBaseListPresenter<IHistory> {

    private final HistoryContract.IHistoryView view;
    /**
     * Returned by reference from getBaseData and changed only in onNext on the main thread, so the
     * adapter always sees the same instance.
     */
    private final ArrayList<IHistory> data = new ArrayList<>();
    private Subscription subscription;

    public HistoryPresenter(HistoryContract.IHistoryView view) {
        super(view != null ? view.getLifecycle() : null);
        this.view = view;
    }

    public void loadHistory() {
        if (view == null) {
            return;
        }

        final int offset = view.getItemOffset();
        // A negative offset means the end was reached; the method returns without any view
        // callback.
        if (offset < 0) {
            return;
        }

        final int historyType = view.getHistoryType();
        PagingParams params = new PagingParams();
        params.setOffset(offset);
        Observable<ObjectReturn<FpnnListResponse<IHistory>>> pendingRequest;
        // Type 1 uses the call-record request; any other type uses the answer-record request.
        if (historyType == 1) {
            pendingRequest = FpnnClient.getInstance().getP2pCallRecord(new FpnnSecureRequest<>(params));
        } else {
            pendingRequest = FpnnClient.getInstance().getP2pAnswerRecord(new FpnnSecureRequest<>(params));
        }

        // Cancelling the earlier request keeps a stale page from being appended alongside the new
        // one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = pendingRequest.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<FpnnListResponse<IHistory>>>(null) {
                    @Override
                    public void onNext(ObjectReturn<FpnnListResponse<IHistory>> objectReturn) {
                        super.onNext(objectReturn);
                        if (HistoryPresenter.this.isDestroy()) {
                            return;
                        }

                        List<IHistory> items = null;
                        FpnnListResponse<IHistory> response;
                        // The captured historyType selects the concrete item class for parsing. A
                        // TypeToken is needed because the generic element type is erased at
                        // runtime.
                        if (historyType == 1) {
                            response = objectReturn.getResultObj(new TypeToken<FpnnListResponse<CallHistory>>(){}.getType());
                        } else {
                            response = objectReturn.getResultObj(new TypeToken<FpnnListResponse<AnswerHistory>>(){}.getType());
                        }
                        if (response != null) {
                            items = response.getList();
                            // Reports the server's start offset for the next page before the list
                            // changes, so the view can enable or disable load-more.
                            HistoryPresenter.this.view.onCurrentOffset(response.getStartOffset());
                        }

                        // Uses the offset captured when the request was made, not the view's
                        // current one. For example, a refresh sends 0, clears the list, adds 20
                        // items and reports 20; the next load-more sends 20 and appends.
                        if (offset == 0) {
                            HistoryPresenter.this.data.clear();
                        }
                        if (items != null) {
                            HistoryPresenter.this.data.addAll(items);
                        }
                        // Success is reported even when parsing gave no response, so the view
                        // still stops its spinners.
                        HistoryPresenter.this.view.onBusinessSuccess(HistoryPresenter.this.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (HistoryPresenter.this.isDestroy()) {
                            return;
                        }
                        // Errors leave the accumulated data untouched.
                        HistoryPresenter.this.view.onBusinessFailed(null);
                    }
                });
    }

    @Override
    public List<IHistory> getBaseData() {
        return data;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
