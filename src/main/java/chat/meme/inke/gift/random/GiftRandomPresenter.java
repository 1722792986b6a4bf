/*
 * Relays random-gift download state from GroupGiftDownloader to the GiftRandomView.
 * fetchRandomGifts passes the hit ids to checkGifts, and the watcher callbacks that follow forward
 * readiness, progress and high-resource completion to the view, each dropped once isDestroy
 * reports true. Primary failures are not forwarded.
 */
package chat.meme.inke.gift.random;

import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.GroupGiftDownloader;

import java.util.ArrayList;

public class GiftRandomPresenter extends GroupGiftDownloader implements GiftRandomContract.IRandomGiftPresenter, DownloadWatcher {

    private final GiftRandomContract.GiftRandomView view;

    public GiftRandomPresenter(GiftRandomContract.GiftRandomView view) {
        super(view.getLifecycle());
        this.view = view;
    }


    @Override
    public synchronized void fetchRandomGifts(ArrayList<Long> hitGiftId) {
        checkGifts(hitGiftId);
    }


    @Override
    public void onCheckFinished(Long primaryId, boolean status) {
        if (isDestroy()) return;
        if (view != null) {
            view.onGiftResourceReady(status);
        }
    }

    @Override
    public void onProgressUpdated(int progress) {
        if (isDestroy()) {
            return;
        }
        if (view != null) {
            view.onProgressChanged(progress);
        }
    }

    @Override
    public void onHighFinish(long highId, long primaryId) {
        if (isDestroy()) return;
        if (view != null) {
            view.onHighResourceReady(true, highId);
        }
    }

    @Override
    public void onPrimaryFailed(long giftId) {
    }


}
