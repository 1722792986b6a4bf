/*
 * Every callback is a default method that hands off to the static function of the same name in
 * DownloadWatcherDefaults, passing this first, so an implementer overrides only the events it
 * cares about. Start, progress, length, failure and cancel events are keyed by a task id, while
 * the finish events carry a base id and a version instead. The high variants and the isHighTask
 * flag keep the high tasks apart from the ordinary ones.
 */
package chat.meme.inke.gift.core.download;

/**
 * Callbacks of the gift resource downloads; every one is optional (bodies in DownloadWatcherDefaults).
 */
public interface DownloadWatcher {

    default void onStart(long taskId) {
        DownloadWatcherDefaults.onStart(this, taskId);
    }

    default void onHighStart(long taskId) {
        DownloadWatcherDefaults.onHighStart(this, taskId);
    }

    default void onProgress(long taskId, int progress) {
        DownloadWatcherDefaults.onProgress(this, taskId, progress);
    }

    default void onFinish(long baseId, long version) {
        DownloadWatcherDefaults.onFinish(this, baseId, version);
    }

    default void onHighFinish(long baseId, long version) {
        DownloadWatcherDefaults.onHighFinish(this, baseId, version);
    }

    default void onCorrectFileLength(long taskId, long length) {
        DownloadWatcherDefaults.onCorrectFileLength(this, taskId, length);
    }

    default void onFailed(long taskId, boolean isHighTask) {
        DownloadWatcherDefaults.onFailed(this, taskId, isHighTask);
    }

    default void onCancel(long taskId, boolean isHighTask) {
        DownloadWatcherDefaults.onCancel(this, taskId, isHighTask);
    }
}
