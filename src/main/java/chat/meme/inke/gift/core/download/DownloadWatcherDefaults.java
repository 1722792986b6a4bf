package chat.meme.inke.gift.core.download;

/**
 * Empty default bodies for the DownloadWatcher callbacks. Each takes the watcher as its first
 * argument.
 */
public final class DownloadWatcherDefaults {
    public static void $default$onStart(DownloadWatcher downloadWatcher, long giftId) {
    }

    public static void $default$onHighStart(DownloadWatcher downloadWatcher, long giftId) {
    }

    public static void $default$onProgress(DownloadWatcher downloadWatcher, long giftId, int progress) {
    }

    public static void $default$onFinish(DownloadWatcher downloadWatcher, long giftId, long score) {
    }

    public static void $default$onHighFinish(DownloadWatcher downloadWatcher, long giftId, long score) {
    }

    public static void $default$onCorrectFileLength(DownloadWatcher downloadWatcher, long giftId, long correctSize) {
    }

    public static void $default$onFailed(DownloadWatcher downloadWatcher, long giftId, boolean isZip) {
    }

    public static void $default$onCancel(DownloadWatcher downloadWatcher, long giftId, boolean isZip) {
    }
}
