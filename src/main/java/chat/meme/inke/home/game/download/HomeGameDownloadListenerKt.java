/*
 * Static no-op bodies for the three HomeGameDownloadListener callbacks, each taking the listener
 * as its first argument; calling any of them has no effect.
 */
package chat.meme.inke.home.game.download;

/** Default bodies of the HomeGameDownloadListener methods. */
public final class HomeGameDownloadListenerKt {
    public static void downloadFail(HomeGameDownloadListener listener, int gameId, int version) {
    }

    public static void downloadSuccess(HomeGameDownloadListener listener, int gameId, int version) {
    }

    public static void updateDownload(HomeGameDownloadListener listener, int gameId, int version,
            int progress) {
    }
}
