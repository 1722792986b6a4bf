/*
 * Receives per-game download progress, success and failure, each tagged with game id and version.
 */
package chat.meme.inke.home.game.download;

public interface HomeGameDownloadListener {
    void downloadFail(int gameId, int version);

    void downloadSuccess(int gameId, int version);

    void updateDownload(int gameId, int version, int progress);
}
