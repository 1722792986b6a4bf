/*
 * Downloads the resources for one batch of gift items once GiftLoadCallback subscribes it on an io
 * thread. onNext asks GiftDownloadManager to download each item. When screen pictures are being
 * checked, a gift that has a screen picture not yet downloaded gets a zero file size recorded and
 * may trigger a refresh event.
 */
package chat.meme.inke.gift.panel.tab;

import android.os.SystemClock;
import android.util.Log;

import chat.meme.inke.NetworkState;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class GiftSaveSubscriber extends Subscriber<Void> {

    final GiftLoadCallback loader;
    /**
     * Raw list supplied by GiftLoadCallback; onNext casts it to GiftItem elements.
     */
    final List items;

    GiftSaveSubscriber(GiftLoadCallback loader, List giftItem) {
        this.loader = loader;
        items = giftItem;
    }

    /**
     * Records a file size of 0 for the gift's id. While NetworkState.connected is false, it sets
     * the flag to true and posts CountEvent(2), so later calls post nothing as long as the flag
     * stays true.
     */
    private void onGiftDownloaded(GiftItem gift) {
        if (gift != null) {
            GiftDownloadManager.getInstance().putFileSize(gift.getId(), 0L);

            // 只发送一次刷新事件
            if (!NetworkState.connected) {
                NetworkState.connected = true;
                EventBus.getDefault()
                        .post(new CountEvent(2));
            }
        }
    }

    @Override
    public void onNext(Void aVoid) {
        // Locking on the TabBasePresenter class makes overlapping batches from different callbacks
        // download one at a time.
        synchronized (TabBasePresenter.class) {
            GiftDownloadTracker tracker = new GiftDownloadTracker();
            SystemClock.elapsedRealtimeNanos();

            // When the gate enables downloads, screen resources are forced for every item and the
            // per-item screen check is skipped. Otherwise the check runs unless the callback asked
            // to skip screen pictures.
            boolean isUpdateOrigin = GiftDownloadGate.getInstance()
                    .isDownloadEnabled();
            boolean checkScreenDownloaded = !isUpdateOrigin
                    && !loader.skipScreenPics;

            for (GiftItem gift : (List<GiftItem>) items) {
                GiftDownloadManager.getInstance().downloadItem(gift, loader.forceDownload,
                        loader.forceScreenDownload || isUpdateOrigin);

                if (checkScreenDownloaded) {
                    if (tracker.hasScreenPic(gift)
                            && !tracker.isScreenDownloaded(gift)) {
                        tracker.reset();
                        onGiftDownloaded(gift);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("TabBasePresenter", "onError: ", e);
    }

    @Override
    public void onCompleted() {
    }
}
