/*
 * Empty static versions of each DownloadWatcher callback, taking the watcher plus that callback's
 * own arguments and doing nothing, so a watcher can delegate any event it does not care about.
 */
package chat.meme.inke.gift.core.download;

public final class DownloadWatcherDefaults {
    public static void onStart(DownloadWatcher downloadWatcher, long giftId) {
    }

    public static void onHighStart(DownloadWatcher downloadWatcher, long giftId) {
    }

    public static void onProgress(DownloadWatcher downloadWatcher, long giftId, int progress) {
    }

    public static void onFinish(DownloadWatcher downloadWatcher, long giftId, long score) {
    }

    public static void onHighFinish(DownloadWatcher downloadWatcher, long giftId, long score) {
    }

    /**
     * GroupGiftDownloader overrides this event to replace its expected size for the gift.
     */
    public static void onCorrectFileLength(DownloadWatcher downloadWatcher, long giftId, long correctSize) {
    }

    public static void onFailed(DownloadWatcher downloadWatcher, long giftId, boolean isZip) {
    }

    public static void onCancel(DownloadWatcher downloadWatcher, long giftId, boolean isZip) {
    }
}
