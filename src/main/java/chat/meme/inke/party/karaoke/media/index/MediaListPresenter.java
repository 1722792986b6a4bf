/*
 * Loads the song list page by page from the karaoke music request, fills in each song's local
 * download state on an IO thread, and merges the page into the shared items list on the main
 * thread. getMusicList cancels any pending request first, so a superseded request stops
 * delivering. A forced call starts at offset 0 and empties items before the merge. Results and
 * failures both pass through runOnMainIfAlive and are handed to the view under pageLock. The
 * presenter registers on the EventBus when it is built and unregisters in onDestroy, and each
 * SongDeletedEvent it receives is forwarded to updateTask.
 */
package chat.meme.inke.party.karaoke.media.index;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.party.karaoke.db.KaraokeDbPresenter;
import chat.meme.inke.party.karaoke.media.common.BaseMediaListPresenter;
import chat.meme.inke.party.karaoke.media.common.IContract;
import chat.meme.inke.party.karaoke.media.model.MusicData;
import chat.meme.inke.party.karaoke.media.model.SongDeletedEvent;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Presenter for the paged song list. Each page is appended to items, and each song's row index
 * is recorded in positionById so a later update can find its row.
 */
public class MediaListPresenter extends BaseMediaListPresenter<IContract.IView> implements IContract.IMediaListPresenter {

    /**
     * Guards items while a page is merged and while the list is handed to the view, so the
     * view never reads a half-appended page.
     */
    private final ReentrantLock pageLock = new ReentrantLock();
    /**
     * Used only inside the IO-thread flatMap, where it fills each fetched song's download state
     * before the page is passed on.
     */
    private final KaraokeDbPresenter dbPresenter = new KaraokeDbPresenter();

    public MediaListPresenter(IContract.IView view) {
        super(view);
        // This registration is undone in onDestroy; without that, the bus would keep a reference
        // to this presenter after it is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * The request currently in flight, replaced on each getMusicList call after the previous one
     * has been cancelled.
     */
    private Subscription subscription;

    private void cancelRequest() {
        // Skips a null subscription (no request made yet) and one that has already ended, so
        // repeated calls do nothing extra.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // Runs the task on the main thread unless the presenter has been destroyed by then
    private void runOnMainIfAlive(final Runnable task) {
        // The single null item only serves to hop onto the main thread; its value is never read.
        Observable.<Void>just(null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // The destroy check is repeated here because the presenter can be
                        // destroyed between the response arriving and this main-thread turn.
                        if (isDestroy()) return;
                        task.run();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void getMusicList(boolean force, String keyword) {
        // Cancelling first means an older load, for example a load-more still running, stops
        // delivering once a new request starts.
        cancelRequest();
        // The page size is fixed at 20. With force the offset is 0; otherwise view.getItemOffset()
        // decides where the next page starts.
        final Observable<ListResponseWrapper<MusicData>> request = ConfigClient.getInstance()
                .getKaraokeMusic(force ? 0 : view.getItemOffset(), 20,
                        RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(responseWrapper -> {
                    // The download states are read here; the shown list changes on the main thread.
                    if (responseWrapper != null && responseWrapper.getList() != null) {
                        dbPresenter.fillDownloadStates(responseWrapper.getList());
                    }
                    // The wrapper is passed on unchanged, even a null one, so the subscriber below
                    // still receives the response.
                    return rx.Observable.just(responseWrapper);
                });
        subscription = request.subscribe(new ListResponseSubscriber<MusicData>("ktv/recommendList") {
            @Override
            public void onResponseFailed(int responseCode, String errorMessage) {
                super.onResponseFailed(responseCode, errorMessage);
                // Checked before posting, so no main-thread task is queued once the presenter is
                // destroyed.
                if (isDestroy()) return;

                runOnMainIfAlive(() -> {
                    try {
                        pageLock.lock();
                        view.onBusinessFailed(errorMessage);
                    } finally {
                        pageLock.unlock();
                    }
                });
            }

            @Override
            public void onResponseSucceed(ListResponseWrapper<MusicData> wrapper) {
                super.onResponseSucceed(wrapper);

                if (isDestroy()) return;

                runOnMainIfAlive(() -> {
                    try {
                        pageLock.lock();
                        // A forced load replaces the list. Emptying items makes this page start
                        // again at row 0.
                        if (force) {
                            items.clear();
                        }
                        List<MusicData> beans = wrapper.getList();
                        if (beans != null) {
                            // Each new song's row is its index after the existing rows. With 20
                            // rows already shown, the page's third song (i = 2) maps to row 22.
                            int oldSize = items.size();
                            for (int i = 0; i < beans.size(); i++) {
                                positionById.append(beans.get(i).getMusicId(), oldSize + i);
                            }
                            // The songs are added only after their positions are recorded, so
                            // oldSize still holds the size from before this page.
                            items.addAll(beans);
                        }
                        // The shared items itself is passed, in the same main-thread task that
                        // changed it.
                        view.onBusinessSuccess(items);
                    } finally {
                        pageLock.unlock();
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling also stops a pending page from arriving. The isDestroy checks cover any
        // result that is already on its way.
        cancelRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongDeletedEvent event) {
        // This runs on the main thread, as the annotation requests, so updateTask changes rows on
        // the same thread that merges pages.
        updateTask(event.songId, 1, 0);
    }


}
