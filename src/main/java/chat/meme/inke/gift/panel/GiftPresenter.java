/*
 * Loads gift items for a list of ids off the main thread, orders them as the ids are ordered, and
 * splits them into pages by column width for portrait or landscape. getAllGifts runs the cache
 * query and layoutPages on the io scheduler, then hands the page count and the gift list to the
 * view on the main thread. gifts and pageGifts are shared between that worker and main-thread
 * readers, so writes and reads of them go through the ReentrantLock. Laying out also marks each
 * gift ready or not and requests a download for any gift whose file is not prepared.
 */
package chat.meme.inke.gift.panel;

import android.os.SystemClock;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.utils.logagent.LogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 礼物界面 presenter
 */
public class GiftPresenter extends BaseLifecyclePresenter implements ContainerContract.IContainerPresenter {

    private final ContainerContract.IContainerView view;
    /**
     * Page index to the gifts on that page; keys run 0, 1, 2 without gaps because a page is only
     * opened when a gift is placed on it, so valueAt(i) and get(i) give the same page.
     */
    private final SparseArray<ArrayList<IGiftItem>> pageGifts;
    /**
     * Guards gifts and pageGifts between the io worker that rebuilds them and the main-thread
     * readers.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private List<GiftItem> gifts;
    /**
     * The load in flight; it is cancelled when a new load starts or when the presenter is
     * destroyed.
     */
    private Subscription subscription;

    public GiftPresenter(ContainerContract.IContainerView view) {
        super(view != null ? view.getLifecycle() : null);
        this.view = view;
        pageGifts = new SparseArray<>();
    }

    /**
     * Column budget of one page: 10 in portrait, 16 in landscape.
     */
    private int getColumnCount() {
        return view.isPortrait() ? 10 : 16;
    }

    /**
     * Maps each id to whether its position in giftIds is listed in specialPos, e.g. ids [11,22,33]
     * with specialPos [1] give {11:false, 22:true, 33:false}; a repeated id keeps the flag of its
     * last position, and null means gifts keep their own big-gift flags.
     */
    @Nullable
    private LongSparseArray<Boolean> buildBigGiftMap(@NonNull List<Long> giftIds, @Nullable List<Integer> specialPos) {
        if (specialPos == null || specialPos.isEmpty()) {
            return null;
        }
        int size = specialPos.size();
        LongSparseArray<Boolean> map = new LongSparseArray<>(size);
        int i = 0;
        for (Long id : giftIds) {
            map.put(id, specialPos.contains(i++));
        }
        return map;
    }

    /**
     * Rebuilds every page from scratch from gifts, so gifts must already hold the sorted list;
     * pageCookie counts the columns used on each page.
     */
    private synchronized void layoutPages(List<Long> giftIds, List<Integer> specialPos) {
        LongSparseArray<Boolean> specialGide = buildBigGiftMap(giftIds, specialPos);
        SparseIntArray pageCookie = new SparseIntArray();
        pageGifts.clear();
        GiftDownloadTracker downloadTracker = new GiftDownloadTracker();

        int pageIndex = 0;
        int maxColCount = getColumnCount();

        boolean isPortrait = view.isPortrait();

        int currentColCount;
        int giftColCount;
        for (GiftItem g : gifts) {
            if (specialGide != null) {
                // An id missing from the map counts as not big.
                g.setBigGift(specialGide.get(g.getId(), false));
            }
            if (g.isBigGift()) {
                giftColCount = isPortrait ? 4 : 1;
            } else {
                if (g.isHotGift()) {
                    giftColCount = 10;
                } else {
                    giftColCount = 1;
                }
            }
            currentColCount = pageCookie.get(pageIndex);

            // Opens a new page when the gift would overflow the current one, e.g. portrait with 8
            // of 10 columns used and a 4-column big gift gives 12 > 10, so the gift starts the
            // next page at 4 columns.
            if (currentColCount >= maxColCount || currentColCount + giftColCount > maxColCount) {
                pageIndex++;
                currentColCount = 0;
            }
            pageCookie.put(pageIndex, currentColCount + giftColCount);
            ArrayList<IGiftItem> gs = pageGifts.get(pageIndex);
            if (gs == null) {
                gs = new ArrayList<>();
            }
            gs.add(g);
            pageGifts.put(pageIndex, gs);

            //礼物点击按钮，有可能在未准备前不生效
            //检测下载标识
            if (g.getId() != -1314L) {
                // One tracker serves every gift, so it is reset before each check.
                downloadTracker.reset();
                // A download already running means the gift is not ready and no second download is
                // requested.
                if (GiftDownloadManager.getInstance().isTaskActive(g.getId())) {
                    g.setReady(false);
                } else {
                    // A false result from prepareGiftDownload marks the gift not ready, requests
                    // its download and logs the re-download.
                    boolean fileReady = downloadTracker.prepareGiftDownload(g, false, true);
                    g.setReady(fileReady);
                    if (!fileReady) {
                        GiftDownloadManager.getInstance().download(g);
                        LogBuilder logBuilder = LogBuilder.create("gift-panel");
                        logBuilder.putTag("sub-flow", "check-download");
                        logBuilder.putDetail("sub-flow", "re-download");
                        logBuilder.putDetail("msg", "gift not downloading during gift page showing.maybe gift panel upgrade by server");
                        logBuilder.putDetail("gift-id", g.getId());
                        logBuilder.send();
                    }
                }
            }
        }
    }

    @Override
    public void getAllGifts(@NonNull final List<Long> giftIds, @Nullable final List<Integer> specialPos) {
        // Cancels the previous load so its result cannot overwrite this one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                SystemClock.currentThreadTimeMillis();
                List<GiftItem> temps = GiftCache.getInstance().queryItems(giftIds);
                // Sorts by each id's position in giftIds; an item whose id is absent gets -1 and
                // sorts before all others.
                Collections.sort(temps, (g1, g2) -> giftIds.indexOf(g1.getId()) - giftIds.indexOf(g2.getId()));
                // The lock covers assignment and layout so getPageData never sees pages that are
                // half rebuilt.
                lock.lock();
                try {
                    gifts = temps;
                    boolean contains = giftIds.contains(-1314L);
                    if (contains) {
                        GiftItem item = new GiftItem();
                        item.setId(-1314L);
                        // Inserts at index 0 of the list from queryItems, so that list must allow
                        // insertion; otherwise the exception reaches onError.
                        gifts.add(0, item);
                    }
                    layoutPages(giftIds, specialPos);
                    subscriber.onNext(pageGifts != null ? pageGifts.size() : 0);
                } finally {
                    lock.unlock();
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogBuilder logBuilder = LogBuilder.create("gift-panel");
                logBuilder.putDetail("sub-flow", "show-gift-page");
                logBuilder.putException(e);
                logBuilder.send();
                // The failure is logged even after destroy, but the view is told only while the
                // presenter is alive.
                if (isDestroy()) {
                    return;
                }
                if (view != null) {
                    view.onBusinessFailed(null);
                }
            }

            @Override
            public void onNext(Integer count) {
                if (isDestroy()) {
                    return;
                }
                if (view != null) {
                    List<GiftItem> current;
                    // Takes the gift list under the lock because a newer load may be replacing it
                    // on the io thread.
                    lock.lock();
                    try {
                        current = gifts;
                    } finally {
                        lock.unlock();
                    }
                    view.onBusinessSuccess(count, current);
                }
            }
        });
    }

    /**
     * Returns null past the last page; otherwise returns the list stored in pageGifts itself.
     */
    @Override
    public List<IGiftItem> getPageData(int pageIndex) {
        lock.lock();
        try {
            if (pageIndex >= pageGifts.size()) {
                return null;
            }
            return pageGifts.get(pageIndex);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Scans pages in order and returns the first one holding the id; an unknown id returns 0, the
     * same as a gift on the first page.
     */
    @Override
    public int getPageIndexByGift(long giftId) {
        lock.lock();
        try {
            int size = pageGifts.size();
            for (int i = 0; i < size; i++) {
                List<IGiftItem> pageGifts = this.pageGifts.valueAt(i);
                if (pageGifts != null && !pageGifts.isEmpty()) {
                    for (IGiftItem giftItem : pageGifts) {
                        if (giftItem != null && giftItem.getId() == giftId) {
                            return i;
                        }
                    }
                }
            }
            return 0;
        } finally {
            lock.unlock();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
