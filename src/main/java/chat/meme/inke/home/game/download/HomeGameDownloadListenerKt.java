package chat.meme.inke.home.game.download;

/** Default bodies of the HomeGameDownloadListener methods. */
public final class HomeGameDownloadListenerKt {
    public static void $default$downloadFail(HomeGameDownloadListener listener, int gameId, int version) {
    }

    public static void $default$downloadSuccess(HomeGameDownloadListener listener, int gameId, int version) {
    }

    public static void $default$updateDownload(HomeGameDownloadListener listener, int gameId, int version,
            int progress) {
    }
}
