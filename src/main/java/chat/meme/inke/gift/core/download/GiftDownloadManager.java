package chat.meme.inke.gift.core.download;

import android.util.Log;
import android.util.LongSparseArray;

import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.db.GiftItem;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;
import com.fenvonor.meme.common.utils.downloader.task.DownloadTaskHandler;
import com.fenvonor.meme.common.utils.downloader.task.PrioritizedRunnable;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton that runs gift downloads on its own priority executor and keeps, per base gift id,
 * which downloads are queued or running. It registers as a watcher so that finish, cancel and fail
 * events clear that bookkeeping.
 */
public class GiftDownloadManager implements DownloadWatcher {

    private static final String TAG = "f";

    /**
     * Next sequence number handed out by changeWaitingToFront. It starts at 1, and each
     * removeTaskInfo steps it back by one, never below 1.
     */
    private static final AtomicLong sSequence = new AtomicLong(1);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "GiftExecutor #" + counter.getAndIncrement());
        }
    };
    private static GiftDownloadManager sInstance;

    private final ThreadPoolExecutor mExecutor;
    /**
     * mMapLock guards mTaskStatus and mFileSizes. mTaskLock guards mTaskInfos and mHighTaskInfos.
     * A thread that needs both takes mMapLock first.
     * Both are reentrant because helpers lock again while the caller holds the lock, as
     * downloadItem does with isTaskActive and putTaskStatus.
     */
    private final ReentrantLock mMapLock = new ReentrantLock();
    private final ReentrantLock mTaskLock = new ReentrantLock();
    /**
     * Base gift id mapped to whether its base download is active. A missing id reads as not
     * active.
     */
    private final LongSparseArray<Boolean> mTaskStatus = new LongSparseArray<>();
    /**
     * Base gift id mapped to the download id of its latest high task, as stored by startDownload.
     */
    private final LongSparseArray<Long> mFileSizes = new LongSparseArray<>();
    private final DownloadCleaner mFileCleaner = new DownloadCleaner();

    /**
     * task status in thread pool
     */
    private final LongSparseArray<LongSparseArray<String>> mTaskInfos = new LongSparseArray<>();

    /**
     * Ui high definition picture task status
     */
    private final LongSparseArray<LongSparseArray<String>> mHighTaskInfos = new LongSparseArray<>();

    /**
     * Paused flag handed to new download tasks
     */
    private volatile boolean paused;

    /**
     * Registering here sends every callback from GiftDownloadTask through onCancel, onFailed,
     * onFinish and the other handlers of this instance.
     */
    private GiftDownloadManager() {
        mExecutor = createExecutor();
        DownloadWatcherList.getInstance().addWatcher(this);
    }

    /**
     * remove task status in thread pool
     * @param taskId base gift id
     */
    private void removeTaskStatus(long taskId) {
        mMapLock.lock();
        mTaskStatus.remove(taskId);
        mMapLock.unlock();
    }

    /**
     * remove ui high definition picture task info
     * @param taskId base gift id
     */
    private void removeHighTaskInfo(long taskId) {
        removeTaskInfo(taskId, mHighTaskInfos);
    }

    /**
     * remove the recorded high download task id of a gift
     * @param taskId base gift id
     */
    public void removeFileSize(long taskId) {
        mMapLock.lock();
        mFileSizes.remove(taskId);
        mMapLock.unlock();
    }

    /**
     * remove task info
     * @param taskId base gift id
     */
    private void removeTaskInfo(long taskId) {
        removeTaskInfo(taskId, mTaskInfos);
    }

    /**
     * remove task info
     * @param taskId base gift id
     * @param taskInfos task info
     */
    private void removeTaskInfo(long taskId, LongSparseArray<LongSparseArray<String>> taskInfos) {
        try {
            mTaskLock.lock();
            // Example: after three moves to front sSequence is 4. Removing the info of two gifts
            // brings it back to 2.
            if (sSequence.get() > 1) {
                sSequence.decrementAndGet();
            }
            taskInfos.remove(taskId);
        } catch (Exception e) {
            Log.e(TAG, "removeTaskInfo: ", e);
        } finally {
            mTaskLock.unlock();
        }
    }

    /**
     * cache ui high definition picture task info
     * @param taskId base gift id
     * @param sourceUrl download address
     * @param downloadId task id
     */
    private void cacheHighTaskInfo(long taskId, String sourceUrl, long downloadId) {
        cacheTaskInfo(taskId, sourceUrl, downloadId, mHighTaskInfos);
    }

    /**
     * cache base task info
     * @param taskId base gift id
     * @param sourceUrl download address
     * @param downloadId task id
     */
    private void cacheWaitingTaskInfo(long taskId, String sourceUrl, long downloadId) {
        cacheTaskInfo(taskId, sourceUrl, downloadId, mTaskInfos);
    }

    /**
     * cache task info
     * @param taskId base gift id
     * @param sourceUrl download address
     * @param downloadId task id
     * @param taskInfos task info
     */
    private void cacheTaskInfo(long taskId, String sourceUrl, long downloadId, LongSparseArray<LongSparseArray<String>> taskInfos) {
        mTaskLock.lock();
        try {
            // The inner array maps download id to source url. It is created on the first download
            // of a gift.
            LongSparseArray<String> taskInfoArr = taskInfos.get(taskId);
            if (taskInfoArr == null) {
                taskInfoArr = new LongSparseArray<>();
                taskInfos.put(taskId, taskInfoArr);
            }
            // append is correct for any key order. It only skips the binary search when downloadId
            // is above every key already held.
            taskInfoArr.append(downloadId, sourceUrl);
        } catch (Exception e) {
            Log.e(TAG, "cacheTaskInfo: ", e);
        } finally {
            mTaskLock.unlock();
        }
    }

    /**
     * cancel all download task
     * @param taskInfos task info
     */
    private void cancelAllTasks(LongSparseArray<LongSparseArray<String>> taskInfos) {
        try {
            final int size = taskInfos.size();
            // An empty map returns at once and leaves nothing to clear.
            if (size == 0) return;
            for (int index = 0; index < size; index++) {
                long baseId = taskInfos.keyAt(index);
                cancelTasks(baseId, taskInfos);
            }
            // All entries are dropped after the loop, including ids whose handler was already
            // gone.
            taskInfos.clear();
        } catch (Exception e) {
            Log.e(TAG, "cancelAllWaitingTask: ", e);
        }
    }

    /**
     * cancel a download task by base gift id
     * @param taskId base gift id
     * @param taskInfos task info
     */
    private void cancelTasks(long taskId, LongSparseArray<LongSparseArray<String>> taskInfos) {
        LongSparseArray<String> taskInfoArr = taskInfos.get(taskId);
        if (taskInfoArr != null && taskInfoArr.size() > 0) {
            int baseTaskSize = taskInfoArr.size();
            for (int index = 0; index < baseTaskSize; index++) {
                long downloadId = taskInfoArr.keyAt(index);
                // Downloads that DownloadManager2 no longer knows return no handler and are
                // skipped.
                HttpHandler<File> handler = DownloadManager2.getInstance().getHandler(downloadId);
                if (handler != null) {
                    handler.cancel();
                }
            }
        } else {
            Log.w(TAG, "taskInfoArr is empty");
        }
    }

    /**
     * Give the waiting download tasks of a gift a new sequence number, so the
     * executor's queue takes them earlier.
     * @param taskId base gift id
     * @param taskInfos task info
     */
    private void changeWaitingToFront(long taskId, LongSparseArray<LongSparseArray<String>> taskInfos) {
        try {
            LongSparseArray<String> taskInfoArr = taskInfos.get(taskId);
            if (taskInfoArr != null && taskInfoArr.size() > 0) {
                int baseTaskSize = taskInfoArr.size();
                for (int index = 0; index < baseTaskSize; index++) {
                    long downloadId = taskInfoArr.keyAt(index);
                    HttpHandler.State state = DownloadManager2.getInstance().getState(downloadId);
                    // Only WAITING downloads are renumbered. Running or ended ones are logged and
                    // left as they are.
                    if (state == HttpHandler.State.WAITING) {
                        DownloadTaskHandler handler = DownloadManager2.getInstance().getHandler(downloadId);
                        if (handler != null) {
                            handler.setSequence(sSequence.getAndIncrement());
                        }
                    } else {
                        Log.w(TAG, "changeWaitingToFront: state = " + state);
                    }
                }
            } else {
                Log.w(TAG, "changeWaitingToFront: taskInfoArr is empty");
            }
        } catch (Exception e) {
            Log.e(TAG, "changeWaitingToFront: ", e);
        }
    }

    /**
     * clear task status
     */
    private void clearTaskStatus() {
        mMapLock.lock();
        mTaskStatus.clear();
        mMapLock.unlock();
    }

    /**
     * The first call builds the executor and registers the watcher.
     */
    public static GiftDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (GiftDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new GiftDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The pool size is the processor count, halved when less than 10 MB of heap is free. For
     * example, 8 cores with 6 MB free gives 4 threads.
     */
    private ThreadPoolExecutor createExecutor() {
        int cpuCount;
        try {
            cpuCount = Runtime.getRuntime().availableProcessors();
            if (Runtime.getRuntime().freeMemory() / 1024 / 1024 < 10) {
                cpuCount = cpuCount / 2;
            }
        } catch (Exception e) {
            cpuCount = 2;
            Log.e(TAG, "GiftDownloadManager: ", e);
        }
        // A single core halved under low memory gives 0 and falls back to 2.
        if (cpuCount <= 0) cpuCount = 2;
        // Only pairs of PrioritizedRunnable are ordered, by their own compareTo. Any other pair
        // compares as 1.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(11, (r1, r2) -> {
            if (r1 instanceof PrioritizedRunnable && r2 instanceof PrioritizedRunnable) {
                return ((PrioritizedRunnable) r1).compareTo((PrioritizedRunnable) r2);
            }
            return 1;
        });
        // Core and maximum size are equal and the queue is unbounded, so the pool stays at
        // cpuCount threads and the one-second keep-alive never applies.
        return new ThreadPoolExecutor(cpuCount, cpuCount, 1, TimeUnit.SECONDS, queue, THREAD_FACTORY, new ThreadPoolExecutor.AbortPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                super.rejectedExecution(r, e);
            }
        });
    }

    /**
     * put download status in thread pool
     * @param giftId base gift id
     * @param isDownloading is downloading
     */
    private void putTaskStatus(long giftId, boolean isDownloading) {
        mMapLock.lock();
        mTaskStatus.put(giftId, isDownloading);
        mMapLock.unlock();
    }

    /**
     * Read only when a GiftDownloadTask is built, so tasks that already exist keep the old value.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * record the high download task id of a gift
     * @param id base gift id
     * @param size download task id
     */
    public void putFileSize(long id, long size) {
        mMapLock.lock();
        mFileSizes.put(id, size);
        mMapLock.unlock();
    }

    /**
     * Cancel the downloads of all tasks
     * @param onlyHighDownloadTask only cancel the high download tasks
     */
    public void cancelDownloads(boolean onlyHighDownloadTask) {
        try {
            // mTaskLock is held across the whole cancel, so no task info can be cached between the
            // two maps. mMapLock is taken first, in the order isDownloading and downloadItem take
            // them, because clearTaskStatus needs it.
            mMapLock.lock();
            mTaskLock.lock();
            if (onlyHighDownloadTask) {
                cancelAllTasks(mHighTaskInfos);
            } else {
                cancelAllTasks(mTaskInfos);
                cancelAllTasks(mHighTaskInfos);
            }
            // Only a full cancel clears task status, which lets base gifts be requested again. A
            // high-only cancel leaves base status untouched.
            if (!onlyHighDownloadTask) {
                clearTaskStatus();
            }
        } finally {
            mTaskLock.unlock();
            mMapLock.unlock();
        }
    }

    /**
     * Cancel the high download tasks of a gift
     * @param baseId base gift id
     */
    public boolean cancelHighTask(long baseId) {
        // Returns true also when nothing was recorded. It returns false only when an exception is
        // thrown. The info is removed here rather than waiting for onCancel.
        mTaskLock.lock();
        boolean success;
        try {
            LongSparseArray<String> taskInfoArr = mHighTaskInfos.get(baseId);
            if (taskInfoArr != null && taskInfoArr.size() > 0) {
                cancelTasks(baseId, mHighTaskInfos);
                removeHighTaskInfo(baseId);
                success = true;
            } else {
                Log.w(TAG, "cancelHighDownloadTask: mHDTaskInfoArr is empty");
                success = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "cancelWaitingTaskByHighUrl: ", e);
            success = false;
        } finally {
            mTaskLock.unlock();
        }
        return success;
    }

    /**
     * Move the waiting tasks of a gift to the front of the queue
     * @param giftId base gift id
     */
    public void moveTaskToFront(long giftId) {
        try {
            mTaskLock.lock();
            // Base tasks are renumbered before high tasks, so within one call they take the
            // smaller sequence numbers.
            changeWaitingToFront(giftId, mTaskInfos);
            changeWaitingToFront(giftId, mHighTaskInfos);
        } finally {
            mTaskLock.unlock();
        }
    }

    public void clearFileSizes() {
        mMapLock.lock();
        mFileSizes.clear();
        mMapLock.unlock();
    }

    /**
     * download file
     * @param baseId base gift id
     * @param sourceUrl download address
     * @param localPath local path
     * @param callback task callback
     * @param isHighTask whether it is a high download task
     */
    void startDownload(long baseId, String sourceUrl, String localPath, FileDownloadCallback<File> callback,
                       boolean isHighTask) {
        // For high tasks the id is recorded before the start result is known.
        long downloadId = DownloadManager2.getInstance().generateTaskId();
        if (isHighTask) {
            putFileSize(baseId, downloadId);
        }
        if (DownloadManager2.getInstance()
                .downloadWithExecutor(mExecutor,
                        downloadId, sourceUrl, localPath, callback) != null) {
            // Task info is cached only when downloadWithExecutor returns non-null.
            if (isHighTask) {
                cacheHighTaskInfo(baseId, sourceUrl, downloadId);
            } else {
                cacheWaitingTaskInfo(baseId, sourceUrl, downloadId);
            }
        }
    }

    /**
     * Download a single gift
     * @param item gift
     */
    public void download(GiftItem item) {
        // isDownloadEnabled is passed as ignoreTaskStatus.
        downloadItem(item, false, GiftDownloadGate.getInstance().isDownloadEnabled());
    }

    /**
     * Download a gift
     * @param item base gift
     */
    public void downloadItem(GiftItem item, boolean needVerifyFaceSize, boolean ignoreTaskStatus) {
        try {
            // mMapLock is held from the check through the marking, so two threads cannot both
            // start the same gift.
            mMapLock.lock();
            if (isTaskActive(item.getId())) {
                return;
            }

            // put task into thread pool
            putTaskStatus(item.getId(), true);
            if (!new GiftDownloadTask().downloadBase(item, needVerifyFaceSize, ignoreTaskStatus)) {
                // downloadBase returns false when no base download was started. The status is then
                // stored as false, so a later call tries again.
                putTaskStatus(item.getId(), false);
            }
        } finally {
            mMapLock.unlock();
        }
    }

    public void downloadItems(Collection<GiftItem> items) {
        downloadBatch(items, false, GiftDownloadGate.getInstance().isDownloadEnabled());
    }

    /**
     * Download gifts in batches
     * @param items base gifts
     */
    public synchronized void downloadBatch(Collection<GiftItem> items,
                                           boolean needVerifyFaceSize,
                                           boolean ignoreTaskStatus) {
        // A null or empty collection does nothing. The method is synchronized so that batches do
        // not interleave.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (GiftItem item : items) downloadItem(item, needVerifyFaceSize, ignoreTaskStatus);
    }

    /**
     * Start the high download of a gift unless one is already running
     * @param item base gift
     */
    public boolean isDownloading(GiftItem item) {
        // Returns true when a high download is already running or was just started. Returns false
        // when the gift has no screen tasks to start.
        try {
            mMapLock.lock();
            if (isHighDownloading(item.getId())) {
                return true;
            }
            return new GiftDownloadTask().downloadHighItem(item);
        } finally {
            mMapLock.unlock();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Whether the task has been started
     * @param taskId base gift id
     */
    public boolean isTaskActive(long taskId) {
        try {
            mMapLock.lock();
            Boolean isActive = mTaskStatus.get(taskId, false);
            // The default of false covers missing ids. The null check covers a stored null.
            return isActive == null ? false : isActive;
        } finally {
            mMapLock.unlock();
        }
    }

    /**
     * True while any gift has a recorded high download id. The field is final, so the null branch
     * never applies.
     */
    public boolean hasFileSizes() {
        return mFileSizes == null
                ? false
                : mFileSizes.size() > 0;
    }

    /**
     * Whether a high download task of the gift is still running
     *
     * @param baseId base gift id
     */
    public boolean isHighDownloading(long baseId) {
        // Counts as running while DownloadManager2 still has a handler for any recorded id. A
        // missing or empty record, or an exception, gives false.
        mTaskLock.lock();
        boolean isDownloading = false;
        try {
            LongSparseArray<String> taskInfoArr = mHighTaskInfos.get(baseId);
            if (taskInfoArr != null && taskInfoArr.size() > 0) {
                int taskSize = taskInfoArr.size();
                for (int index = 0; index < taskSize; index++) {
                    long downloadId = taskInfoArr.keyAt(index);
                    if (DownloadManager2.getInstance().getHandler(downloadId) != null) {
                        isDownloading = true;
                        break;
                    }
                }
            } else {
                Log.w(TAG, "isHighDownloading: mHDTaskInfoArr is empty");
            }
        } catch (Exception e) {
            Log.e(TAG, "isHighDownloading: ", e);
        } finally {
            mTaskLock.unlock();
        }
        return isDownloading;
    }

    @Override
    public void onCancel(long taskId, boolean isHighTask) {
        if (isHighTask) {
            removeHighTaskInfo(taskId);
            removeFileSize(taskId);
        } else {
            removeTaskStatus(taskId);
            removeTaskInfo(taskId);
        }
    }

    @Override
    public void onFailed(long taskId, boolean isHighTask) {
        if (isHighTask) {
            removeHighTaskInfo(taskId);
            removeFileSize(taskId);
        } else {
            removeTaskStatus(taskId);
            removeTaskInfo(taskId);
        }
    }

    @Override
    public void onFinish(long baseId, long version) {
        removeTaskStatus(baseId);
        removeTaskInfo(baseId);
        // Delete files of older versions
        mFileCleaner.deleteOldFiles(baseId, version);
    }

    @Override
    public void onHighFinish(long baseId, long version) {
        removeFileSize(baseId);
        removeHighTaskInfo(baseId);
    }

    @Override
    public void onStart(long taskId) {
        putTaskStatus(taskId, true);
    }
}
