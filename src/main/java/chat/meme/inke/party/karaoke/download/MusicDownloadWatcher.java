/*
 * Each event method defaults to a static helper in MusicDownloadWatcherDefaults that receives this
 * watcher and the song id. An implementation can therefore override only the events it cares
 * about.
 */
package chat.meme.inke.party.karaoke.download;

/**
 * Follows the download of a song; each event names the song.
 */
public interface MusicDownloadWatcher {

    default void onStart(long musicId) {
        MusicDownloadWatcherDefaults.onStart(this, musicId);
    }

    /**
     * The progress value is handed to the helper unchanged.
     */
    default void onProgress(long musicId, int progress) {
        MusicDownloadWatcherDefaults.onProgress(this, musicId, progress);
    }

    default void onFinish(long musicId) {
        MusicDownloadWatcherDefaults.onFinish(this, musicId);
    }

    default void onFailed(long musicId) {
        MusicDownloadWatcherDefaults.onFailed(this, musicId);
    }

    default void onCancel(long musicId) {
        MusicDownloadWatcherDefaults.onCancel(this, musicId);
    }
}
