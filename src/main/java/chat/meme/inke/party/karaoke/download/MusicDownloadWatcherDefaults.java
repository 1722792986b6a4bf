/*
 * Gives an empty static body for each of the five MusicDownloadWatcher callbacks, with the watcher
 * as an extra first argument; every method ignores its arguments.
 */
package chat.meme.inke.party.karaoke.download;

public final class MusicDownloadWatcherDefaults {
    public static void onCancel(MusicDownloadWatcher musicDownloadWatcher, long musicId) {
    }

    public static void onFailed(MusicDownloadWatcher musicDownloadWatcher, long musicId) {
    }

    public static void onFinish(MusicDownloadWatcher musicDownloadWatcher, long musicId) {
    }

    public static void onProgress(MusicDownloadWatcher musicDownloadWatcher, long musicId, int progress) {
    }

    public static void onStart(MusicDownloadWatcher musicDownloadWatcher, long musicId) {
    }
}
