/*
 * Fans out every download event to the registered watchers. The single process-wide instance is
 * itself a DownloadWatcher, so download callbacks report once to it. Each method then forwards the
 * call, in registration order and on the caller's thread, to every non-null watcher.
 * GiftDownloadManager registers itself here when it is built. The copy-on-write list lets watchers
 * be added or removed during delivery, and each loop sees the list as it was when the loop began.
 */
package chat.meme.inke.gift.core.download;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadWatcherList implements DownloadWatcher {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile DownloadWatcherList sInstance;

    private final CopyOnWriteArrayList<DownloadWatcher> mWatchers;

    private DownloadWatcherList() {
        mWatchers = new CopyOnWriteArrayList<>();
    }

    public static DownloadWatcherList getInstance() {
        if (sInstance == null) {
            synchronized (DownloadWatcherList.class) {
                if (sInstance == null) sInstance = new DownloadWatcherList();
            }
        }
        return sInstance;
    }

    /**
     * A watcher already registered, by equals, is not added again, so it is not called twice per
     * event.
     */
    public void addWatcher(DownloadWatcher watcher) {
        if (!mWatchers.contains(watcher)) mWatchers.add(watcher);
    }

    public void removeWatcher(DownloadWatcher watcher) {
        mWatchers.remove(watcher);
    }

    @Override
    public void onCancel(long taskId, boolean isHighTask) {
        // An exception thrown by a watcher leaves this loop, and later watchers miss the event.
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onCancel(taskId, isHighTask);
        }
    }

    @Override
    public void onCorrectFileLength(long taskId, long length) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null)  watcher.onCorrectFileLength(taskId, length);
        }
    }

    @Override
    public void onFailed(long taskId, boolean isHighTask) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onFailed(taskId, isHighTask);
        }
    }

    @Override
    public void onFinish(long baseId, long version) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onFinish(baseId, version);
        }
    }

    @Override
    public void onHighFinish(long baseId, long version) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onHighFinish(baseId, version);
        }
    }

    @Override
    public void onHighStart(long taskId) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onHighStart(taskId);
        }
    }

    @Override
    public void onProgress(long taskId, int progress) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onProgress(taskId, progress);
        }
    }

    @Override
    public void onStart(long taskId) {
        for (DownloadWatcher watcher : mWatchers) {
            if (watcher != null) watcher.onStart(taskId);
        }
    }
}
