/*
 * Fetches and edits the karaoke join queue of the current group through ConfigClient, running
 * requests on the io scheduler and handling results on the main thread. A single accumulated list
 * is kept: refreshes clear it and pages append to it, and that same instance goes to the view. A
 * successful delete reloads from offset 0. A "ktv_join_list_change" push also reloads, but only if
 * the view allows it. The constructor registers with the receiver registry, and onDestroy
 * unregisters and cancels both pending requests.
 */
package chat.meme.inke.party.karaoke.media.queue;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.netty.receiver.NettyReceiver;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.karaoke.media.common.IContract;
import chat.meme.inke.party.karaoke.media.model.IMusic;
import chat.meme.inke.party.karaoke.media.model.MusicData;
import chat.meme.inke.party.karaoke.model.BizCode;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import rx.Subscription;

public class KaraokeQueuePresenter extends BaseLifecyclePresenter implements IContract.IQueuePresenter,
        NettyReceiver<Object> {
    private final IKaraokeQueueView view;
    /**
     * Each kind of request has at most one in flight, because starting a new one cancels the
     * previous request of the same kind.
     */
    private Subscription fetchSubscription, deleteSubscription;
    /**
     * Returned by reference from getBaseData and passed whole to onBusinessSuccess, so the view
     * and the presenter share one list.
     */
    private final ArrayList<IMusic> queue;

    public KaraokeQueuePresenter(IKaraokeQueueView view) {
        super(view.getLifecycle());
        this.view = view;
        this.queue = new ArrayList<>();
        // Registration happens in the constructor, so the presenter can hear queue pushes as soon
        // as it exists; onDestroy undoes it.
        ReceiverRegistry.getInstance().register(-1, "ktv_join_list_change", this);
    }

    /**
     * Null or already finished subscriptions are ignored, so callers can pass either field without
     * checking it.
     */
    private void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void reloadQueue() {
        getKaraokeQueue(true);
    }

    @Override
    public void deleteFromQueue(long id, int type) {
        // Cancelling an earlier delete discards its result, so only the latest delete can reload
        // the list or show a toast.
        unsubscribeIfActive(deleteSubscription);
        deleteSubscription = ConfigClient.getInstance()
                .deleteJoin(RtmConnectionManager.getGroupId(), id, type)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BizCode>("ktv/delJoin") {
                    @Override
                    public void onResponseSucceed(BizCode item) {
                        super.onResponseSucceed(item);
                        // A null body or a destroyed lifecycle does nothing at all. Code 0 reloads
                        // the whole queue, and any other code shows the removal-failed toast.
                        if (item != null && !isDestroy()) {
                            if (item.code == 0) {
                                reloadQueue();
                            } else {
                                CustomToast.makeText(StreamingApplication.getInstance(), R.string.ktv_failed_remove).show();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String desc) {
                        super.onResponseFailed(code, desc);
                        // This path does not check isDestroy before showing the toast.
                        CustomToast.makeText(StreamingApplication.getInstance(), R.string.ktv_failed_remove).show();
                    }
                });
    }

    @Override
    public List<IMusic> getBaseData() {
        return queue;
    }

    @Override
    public void getKaraokeQueue(boolean refresh) {
        // Cancelling the previous fetch stops a stale page from landing after a newer request.
        unsubscribeIfActive(fetchSubscription);
        // The offset is read once, before the request, and serves both as the start position and
        // as the scroll check in the callback.
        final int itemOffset = view.getItemOffset();
        // Example: a refresh starts at 0; a load-more with 40 items shown asks for items 40 to 59,
        // because the page size is 20.
        final int start = refresh ? 0 : itemOffset;
        fetchSubscription = ConfigClient.getInstance()
                .getKaraokeQueueMusic(start, 20,
                        RtmConnectionManager.getCurrentUid(),
                        RtmConnectionManager.getGroupId())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ListResponseSubscriber<MusicData>("ktv/joinList") {
                    @Override
                    public void onResponseFailed(int code, String desc) {
                        super.onResponseFailed(code, desc);
                        if (isDestroy()) {
                            return;
                        }
                        KaraokeQueuePresenter.this.view.onBusinessFailed(desc);
                    }

                    @Override
                    public void onResponseSucceed(ListResponseWrapper<MusicData> item) {
                        super.onResponseSucceed(item);
                        if (isDestroy()) {
                            return;
                        }
                        final KaraokeQueuePresenter that = KaraokeQueuePresenter.this;
                        if (refresh) {
                            // The list is cleared only when the response arrives, so old items
                            // stay on screen until the new first page replaces them.
                            that.getBaseData().clear();
                        }
                        List<MusicData> data = item.getList();
                        // A page with no list appends nothing, but the view is still notified with
                        // the current queue.
                        if (data != null) {
                            that.queue.addAll(data);
                        }
                        that.view.onBusinessSuccess(that.queue);
                        // Example: after scrolling to 45 items, a refresh leaves only the first
                        // 20, so the list jumps to the top. With an offset of 20 or less, the
                        // scroll position is kept.
                        if (refresh && itemOffset > 20) {
                            that.view.scrollToTop();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.getInstance().unregister(this);
        unsubscribeIfActive(fetchSubscription);
        unsubscribeIfActive(deleteSubscription);
    }

    @Override
    public void onReceiveNettyText(String text, String event, int type, long time) {
        // The text payload is ignored; only the event name and the view's permission decide
        // whether the queue is reloaded.
        if (view != null && view.enableRefreshQueue() && TextUtils.equals(event, "ktv_join_list_change")) {
            reloadQueue();
        }
    }
}
