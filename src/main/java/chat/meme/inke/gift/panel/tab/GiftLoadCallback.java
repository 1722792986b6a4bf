/*
 * Receives the gift items found for a list of ids and passes them, with the three download flags
 * kept here, to a GiftSaveSubscriber that runs on the RxJava io scheduler.
 */
package chat.meme.inke.gift.panel.tab;

import chat.meme.inke.gift.core.contract.GiftQuery;
import chat.meme.inke.gift.db.GiftItem;

import java.util.List;

import rx.Observable;

class GiftLoadCallback implements GiftQuery.Callback<List<GiftItem>> {

    final boolean skipScreenPics;
    final boolean forceDownload;
    final boolean forceScreenDownload;

    GiftLoadCallback(TabBasePresenter presenter,
                     List<Long> list,
                     long start,
                     boolean skipScreenPics,
                     boolean forceDownload,
                     boolean forceScreenDownload) {
        this.skipScreenPics = skipScreenPics;
        this.forceDownload = forceDownload;
        this.forceScreenDownload = forceScreenDownload;
    }

    @Override
    public void onResult(List<GiftItem> items) {
        // Emitting a single null value on the io scheduler moves the download loop off whatever
        // thread delivered the query result.
        Observable.just((Void) null)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new GiftSaveSubscriber(GiftLoadCallback.this, items));
    }
}
