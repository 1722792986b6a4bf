/*
 * Finishes a download that DownloadCallback handed to extraction, reusing that callback's key,
 * game id, version and manager. It tells the manager's listeners whether extraction succeeded or
 * failed. On failure it first removes the partly extracted folder, so isGameReady cannot find an
 * index.html there.
 */
package chat.meme.inke.home.game.download;

import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.GameExtractor;
import chat.meme.inke.game.cocos_game.GameExtractorDefaults;
import chat.meme.inke.utils.FileUtils;

import java.io.File;

class ExtractorListener implements GameExtractor.OnGameExtractorListener {
    final DownloadCallback callback;

    ExtractorListener(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void onExtractorFailed(Throwable error) {
        // This is the same path extractZip used as the destination, built from the web dir plus
        // the folder name.
        File file = new File(Dir.getInstance().getHomeCocosWebDir() + this.callback.key);
        if (file.exists()) {
            FileUtils.deleteRecursively(file);
        }
        if (this.callback.manager.listeners != null) {
            for (HomeGameDownloadListener listener : this.callback.manager.listeners) {
                DownloadCallback downloadCallback = this.callback;
                listener.downloadFail(downloadCallback.gameId, downloadCallback.version);
            }
        }
    }

    @Override
    public void onExtractorSuccess(String result) {
        if (this.callback.manager.listeners != null) {
            for (HomeGameDownloadListener listener : this.callback.manager.listeners) {
                DownloadCallback downloadCallback = this.callback;
                listener.downloadSuccess(downloadCallback.gameId, downloadCallback.version);
            }
        }
        // Set only after listeners are told, so a getProgress call made inside downloadSuccess
        // still sees the last loading value. From then on the game reads 100.
        this.callback.manager.progressByGame.put(Integer.valueOf(this.callback.gameId), Integer.valueOf(100));
    }

    @Override
    public void downLoadZipFile(String url, int id, String name, String path, int version) {
        // Forwards to the shared default implementation, passing this listener along.
        GameExtractorDefaults.downLoadZipFile(this, url, id, name, path, version);
    }
}
