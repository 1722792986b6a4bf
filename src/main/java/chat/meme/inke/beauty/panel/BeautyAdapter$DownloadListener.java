package chat.meme.inke.beauty.panel;

import chat.meme.inke.utils.NetworkUtils;

/**
 * Progress is forwarded to the main thread. Finish is ignored, so completion is seen only as
 * progress reaching 100. A failure hides the progress bar, so a tap can start the download again.
 */
class BeautyAdapter$DownloadListener implements NetworkUtils.ProgressListener {

    final BeautyAdapter adapter;
    final EffectItemView item;
    final int position;
    final String path;

    BeautyAdapter$DownloadListener(BeautyAdapter adapter, EffectItemView view, int position, String path) {
        this.adapter = adapter;
        this.item = view;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onFinish(int code) {
        // do nothing
    }

    @Override
    public void onProgress(int percent, int downSize) {
        adapter.mainHandler.post(new BeautyAdapter$DownloadListener$ProgressRunnable(this, percent));
    }

    @Override
    public void onFail(int code) {
        adapter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                item.hideProgress();
            }
        });
    }

}
