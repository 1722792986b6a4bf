package chat.meme.inke.gift.core.download;

/**
 * Callbacks of the gift resource downloads; every one is optional (bodies in DownloadWatcherDefaults).
 */
public interface DownloadWatcher {

    default void onStart(long taskId) {
        DownloadWatcherDefaults.$default$onStart(this, taskId);
    }

    default void onHighStart(long taskId) {
        DownloadWatcherDefaults.$default$onHighStart(this, taskId);
    }

    default void onProgress(long taskId, int progress) {
        DownloadWatcherDefaults.$default$onProgress(this, taskId, progress);
    }

    default void onFinish(long baseId, long version) {
        DownloadWatcherDefaults.$default$onFinish(this, baseId, version);
    }

    default void onHighFinish(long baseId, long version) {
        DownloadWatcherDefaults.$default$onHighFinish(this, baseId, version);
    }

    default void onCorrectFileLength(long taskId, long length) {
        DownloadWatcherDefaults.$default$onCorrectFileLength(this, taskId, length);
    }

    default void onFailed(long taskId, boolean isHighTask) {
        DownloadWatcherDefaults.$default$onFailed(this, taskId, isHighTask);
    }

    default void onCancel(long taskId, boolean isHighTask) {
        DownloadWatcherDefaults.$default$onCancel(this, taskId, isHighTask);
    }
}
