/*
 * Single fan-out point for download events: DownloadTask and MusicDownloadManager call its
 * methods, and each call is forwarded to every registered watcher in registration order, skipping
 * nulls. The list is a CopyOnWriteArrayList, so watchers can be added or removed during a dispatch
 * while the loop runs over the snapshot taken when it began.
 */
package chat.meme.inke.party.karaoke.download;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分发器
 */

public class WatcherDispatcher implements MusicDownloadWatcher {

    /**
     * Created lazily with double-checked locking; volatile lets other threads see the fully built
     * instance.
     */
    private static volatile WatcherDispatcher instance = null;

    private final CopyOnWriteArrayList<MusicDownloadWatcher> watchers = new CopyOnWriteArrayList<>();

    private WatcherDispatcher() {
    }

    public static WatcherDispatcher getInstance() {
        if (instance == null) {
            synchronized (WatcherDispatcher.class) {
                if (instance == null) {
                    instance = new WatcherDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A watcher already in the list, by equals, is not added again.
     */
    public void addWatcher(MusicDownloadWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void removeWatcher(MusicDownloadWatcher watcher) {
        watchers.remove(watcher);
    }

    @Override
    public void onCancel(long musicId) {
        for (MusicDownloadWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onCancel(musicId);
            }
        }
    }

    @Override
    public void onFailed(long musicId) {
        for (MusicDownloadWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onFailed(musicId);
            }
        }
    }

    @Override
    public void onFinish(long musicId) {
        for (MusicDownloadWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onFinish(musicId);
            }
        }
    }

    @Override
    public void onProgress(long musicId, int progress) {
        for (MusicDownloadWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onProgress(musicId, progress);
            }
        }
    }

    @Override
    public void onStart( long musicId) {
        for (MusicDownloadWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onStart(musicId);
            }
        }
    }
}
