/*
 * Main-thread step that applies one download progress value to an adapter item.
 */
package chat.meme.inke.beauty.panel;

class BeautyAdapter$DownloadListener$ProgressRunnable implements Runnable {
    final BeautyAdapter$DownloadListener downloadListener;
    final int progress;

    BeautyAdapter$DownloadListener$ProgressRunnable(BeautyAdapter$DownloadListener downloadListener, int progress) {
        this.downloadListener = downloadListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // At 100 the bar is hidden. If a listener exists, it gets the row position and saved path,
        // and the method returns. Other values just move the bar.
        if (progress == 100) {
            downloadListener.item.hideProgress();
            if (downloadListener.adapter.listener != null) {
                downloadListener.adapter.listener.onItemSelected(downloadListener.position, downloadListener.path);
                return;
            }
        }
        downloadListener.item.updateProgress(progress);
    }
}
