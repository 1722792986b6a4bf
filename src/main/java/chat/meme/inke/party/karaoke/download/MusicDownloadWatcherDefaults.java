package chat.meme.inke.party.karaoke.download;

/**
 * Empty bodies for each MusicDownloadWatcher callback, with the watcher as the first parameter.
 * Implementers override only the events they need.
 */
public final class MusicDownloadWatcherDefaults {
    public static void $default$onCancel(MusicDownloadWatcher _this, long musicId) {
    }

    public static void $default$onFailed(MusicDownloadWatcher _this, long musicId) {
    }

    public static void $default$onFinish(MusicDownloadWatcher _this, long musicId) {
    }

    public static void $default$onProgress(MusicDownloadWatcher _this, long musicId, int progress) {
    }

    public static void $default$onStart(MusicDownloadWatcher _this, long musicId) {
    }
}
