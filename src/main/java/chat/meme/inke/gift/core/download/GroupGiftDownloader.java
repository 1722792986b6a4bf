/*
 * Tracks download readiness for a group of gifts, the first id being the primary. checkGifts runs
 * startCheck on an io thread under a lock: it clears state, records each gift's expected size and
 * counts gifts not yet ready. The result is posted to the main thread. Being registered as a
 * DownloadWatcher from construction until onDestroy, it then turns progress and finish events for
 * the group's gifts into a combined percentage. Once that reaches 100 and enough finishes have
 * arrived, it reports the group as ready.
 */
package chat.meme.inke.gift.core.download;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;

@Deprecated
public abstract class GroupGiftDownloader extends BaseLifecyclePresenter implements DownloadWatcher {
    private final ReentrantLock downloadLock;
    /**
     * Plain int written only during startCheck and read in onFinish to decide when every unready
     * gift has finished.
     */
    private int notReadyCount;
    private final AtomicInteger finishedCount;
    /**
     * Per gift id, the base files size to download, replaced when a corrected length arrives; only
     * ids present here get their events handled.
     */
    private final ConcurrentHashMap<Long, Long> expectedSizes;
    /**
     * Per gift id, bytes counted as done; ready gifts start at their full size.
     */
    private final ConcurrentHashMap<Long, Long> downloadedSizes;
    private List<Long> giftIds;

    public abstract void onProgressUpdated(int progress);

    public abstract void onPrimaryFailed(long primaryId);

    public abstract void onCheckFinished(Long checkGiftId, boolean allReady);

    protected List<Long> getGiftIds() {
        return giftIds;
    }

    protected Long getPrimaryGiftId() {
        return giftIds != null && !giftIds.isEmpty() ? giftIds.get(0) : null;
    }

    public GroupGiftDownloader(Lifecycle lifecycle) {
        super(lifecycle);
        this.downloadLock = new ReentrantLock();
        this.expectedSizes = new ConcurrentHashMap<>();
        this.downloadedSizes = new ConcurrentHashMap<>();
        DownloadWatcherList.getInstance().addWatcher(this);
        this.finishedCount = new AtomicInteger();
    }

    /**
     * Posts the result to the Android main thread so onCheckFinished runs on it.
     */
    private void dispatchCheckResult(final Long checkId, final boolean allReady) {
        Observable.<Void>just(null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        onCheckFinished(checkId, allReady);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GroupGiftDownloader", "onError: ", e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }

    /**
     * Empty or null lists are ignored and leave the previous group's state in place. Every id is
     * checked even after one fails, so the log lists all unready ids, e.g. "[7,9,]".
     */
    private void startCheck(List<Long> giftIds) {
        if (giftIds == null || giftIds.isEmpty()) {
            return;
        }
        this.giftIds = giftIds;
        expectedSizes.clear();
        downloadedSizes.clear();
        finishedCount.set(0);
        notReadyCount = 0;
        boolean allReady = true;
        StringBuilder unPreparedIds = new StringBuilder();
        unPreparedIds.append("[");
        for (long giftId : giftIds) {
            boolean ready = checkGiftReady(giftId);
            if (!ready) {
                unPreparedIds.append(giftId);
                unPreparedIds.append(",");
            }
            allReady &= ready;
        }
        unPreparedIds.append("]");
        if (!allReady) {
            LogBuilder logBuilder = LogBuilder.create("group-gift");
            logBuilder.putDetail("sub-flow", "checkGroupGifts");
            logBuilder.putDetail("un-prepared", unPreparedIds.toString());
            logBuilder.putDetail("giftIds", giftIds.toString());
            logBuilder.send();
        }
        // Reports the primary (first) id together with the combined readiness.
        dispatchCheckResult(this.giftIds.get(0), allReady);
    }

    private int calcProgress() {
        long downloadSize = sumSizes(downloadedSizes);
        long expectSize = sumSizes(expectedSizes);
        // An empty expected total falls back to 100 as the divisor; otherwise e.g. 300 of 1200
        // bytes gives 25.
        expectSize = expectSize > 0 ? expectSize : 100L;
        return (int) ((float) downloadSize / expectSize * 100.0f);
    }

    private long sumSizes(Map<Long, Long> map) {
        if (map == null) {
            return 0L;
        }
        Long size;
        long sum = 0L;
        for (Map.Entry<Long, Long> entry : map.entrySet()) {
            size = entry.getValue();
            if (size != null) {
                sum += size;
            }
        }
        return sum;
    }

    /**
     * Progress is computed even after destroy, but the callback is skipped then.
     */
    private synchronized int updateProgress() {
        int progress = calcProgress();
        if (!isDestroy()) {
            onProgressUpdated(progress);
        }
        return progress;
    }

    private boolean checkGiftReady(long giftId) {
        // A gift missing from the cache is reported not ready, yet it adds no expected size and
        // does not raise notReadyCount, so later events for it are ignored.
        GiftItem item = GiftCache.getInstance().fetchItem(giftId, true);
        if (item != null) {
            boolean ready = item.isReady();
            expectedSizes.put(giftId, item.getBaseFilesSize());
            if (ready) {
                downloadedSizes.put(giftId, item.getBaseFilesSize());
            } else {
                notReadyCount++;
            }
            return ready;
        } else {
            return false;
        }
    }

    public void checkGifts(final List<Long> giftIds) {
        Observable.<Void>just(null)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // The lock keeps two concurrent checks from interleaving their resets of
                        // the shared maps and counters.
                        downloadLock.lock();
                        startCheck(giftIds);
                        downloadLock.unlock();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GroupGiftDownloader", "onError: ", e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }


    @Override
    public void onStart(long giftId) {

    }

    @Override
    public void onProgress(long giftId, int progress) {
        if (expectedSizes.containsKey(giftId)) {
            Long fileSize = expectedSizes.get(giftId);
            if (fileSize != null) {
                // Scales the percentage to bytes, e.g. 40 percent of 500 expected gives 200.
                long downloaded = (long) (progress / 100.0f * fileSize);
                downloadedSizes.put(giftId, downloaded);
                updateProgress();
            }
        }
    }

    @Override
    public void onFinish(long giftId, long score) {
        if (isDestroy()) {
            return;
        }
        if (expectedSizes.containsKey(giftId)) {
            // Counts a finish before setting the full size, so the completion test below sees it.
            finishedCount.incrementAndGet();
            Long fileSize = expectedSizes.get(giftId);
            if (fileSize != null) {
                downloadedSizes.put(giftId, fileSize);
            }
            int progress = updateProgress();
            // Here onCheckFinished runs directly on the thread delivering the event, not through
            // the main thread as in dispatchCheckResult.
            if (progress >= 100 && finishedCount.get() >= notReadyCount) {
                onCheckFinished(giftIds.get(0), true);
            }
        }
    }

    @Override
    public void onCorrectFileLength(long giftId, long correctSize) {
        if (expectedSizes.containsKey(giftId)) {
            // Only sizes of gifts in the current group are corrected; later progress uses the new
            // value.
            expectedSizes.put(giftId, correctSize);
        }
    }

    @Override
    public void onFailed(long uid, boolean first) {
        if (isDestroy()) {
            return;
        }
        if (expectedSizes.containsKey(uid)) {
            // Any failing gift in the group is reported as a failure of the primary (first) id,
            // then logged with both ids.
            long primaryId = -1;
            try {
                primaryId = getPrimaryGiftId();
                if (primaryId != -1) {
                    onPrimaryFailed(primaryId);
                }
            } catch (Exception e) {
                Log.w("GroupGiftDownloader", "onFailed: ", e);
            }
            LogBuilder logBuilder = LogBuilder.create("group-gift");
            logBuilder.putDetail("sub-flow", "giftDownload");
            logBuilder.putDetail("status", "failed");
            logBuilder.putDetail("primaryGiftId", primaryId);
            logBuilder.putDetail("subGiftId", uid);
            logBuilder.send();
        }
    }

    @Override
    public void onCancel(long uid, boolean first) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the watcher list so no further download events reach this presenter.
        DownloadWatcherList.getInstance().removeWatcher(this);
    }
}
