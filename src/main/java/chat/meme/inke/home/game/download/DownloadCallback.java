/*
 * Receives the outcome of one zip download for HomeGameDownloadManager and relays it to the
 * manager's registered listeners, tagged with the game id and version it was built with. Progress
 * is also cached in the manager's shared map. On success it records the version in preferences and
 * hands the zip to extraction; the extractor's own listener then sends the final success or
 * failure.
 */
package chat.meme.inke.home.game.download;

import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.util.Iterator;

class DownloadCallback extends FileDownloadCallback {
    final HomeGameDownloadManager manager;
    /**
     * A folder name such as HomeCocosGame12_3. It names the zip, the extraction folder and the
     * preference key.
     */
    final String key;
    final int version;
    final int gameId;

    DownloadCallback(HomeGameDownloadManager homeGameDownloadManager, String key, int version, int gameId) {
        this.manager = homeGameDownloadManager;
        this.key = key;
        this.version = version;
        this.gameId = gameId;
    }

    @Override
    public void onFailure(HttpException httpException, String message) {
        if (this.manager.listeners != null) {
            Iterator iterator = this.manager.listeners.iterator();
            while (iterator.hasNext()) {
                ((HomeGameDownloadListener) iterator.next()).downloadFail(this.gameId, this.version);
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean uploading) {
        super.onLoading(total, current, uploading);
        // Multiplies before dividing so integer division keeps the percentage: 500 of 2000 bytes
        // gives 50000 / 2000 = 25. A zero or unknown total reports 0.
        int progress = total > 0 ? (int) ((100 * current) / total) : 0;
        // Stored before listeners are notified, so getProgress already returns the new value
        // inside their callbacks.
        this.manager.progressByGame.put(this.gameId, progress);
        if (this.manager.listeners != null) {
            Iterator iterator = this.manager.listeners.iterator();
            while (iterator.hasNext()) {
                ((HomeGameDownloadListener) iterator.next()).updateDownload(this.gameId, this.version, progress);
            }
        }
    }

    @Override
    public void onSuccess(DownloadResult downloadResult) {
        // Written before extraction runs, so the version counts as stored even if extraction then
        // fails. isGameReady also requires index.html, which keeps that case not ready.
        PrefsManager.get("sp_logout_not_clear").putInt(this.key, this.version);
        this.manager.extractZip(this.key, new ExtractorListener(this));
    }
}
