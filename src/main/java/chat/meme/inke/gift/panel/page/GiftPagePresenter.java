/*
 * Tracks where each gift sits on a page and turns download, level and timer events into single-row
 * refreshes on the page view. initial indexes the list by gift id, and also by bag gift id in bag
 * mode. It also collects lucky-gift groups and fight groups and starts one GroupGiftDownloader per
 * group. Per-gift callbacks from DownloadWatcherList write a gift's GiftDownload state and
 * progress through updateGiftState. Gifts in a lucky or fight group are skipped there, because
 * their group downloader's callbacks do that instead. The constructor registers with the watcher
 * lists and EventBus, and onDestroy removes those registrations.
 */
package chat.meme.inke.gift.panel.page;

import android.util.ArrayMap;
import android.util.LongSparseArray;

import chat.meme.inke.event.StartTimeEvent;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.DownloadWatcherDefaults;
import chat.meme.inke.gift.core.download.DownloadWatcherList;
import chat.meme.inke.gift.core.download.GroupGiftDownloader;
import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.level.LevelChangeNotifier;
import chat.meme.inke.gift.level.LevelWatcher;
import chat.meme.inke.gift.manager.GiftCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPagePresenter extends BaseLifecyclePresenter
        implements GiftPageContract.PagePresenter, DownloadWatcher, LevelWatcher {

    /**
     * Gift id to list position. When an id repeats, the last position wins.
     */
    private final LongSparseArray<Integer> indexById;
    private final GiftPageContract.PageView view;
    /**
     * Bag gift id to list position, filled only in bag mode, where getIndexOfGift reads it.
     */
    private final LongSparseArray<Integer> indexByBagId;
    /**
     * Lucky gifts with a non-empty group list. Their per-gift watcher callbacks are ignored
     * because startLuckyDownload reports their state.
     */
    private final HashSet<Long> luckyGiftIds;
    /**
     * Fight id to the distinct gift ids that share it, built by collectFightGift.
     */
    private final ArrayMap<Long, ArrayList<Long>> fightGroups;
    /**
     * All ids found in fightGroups, used to ignore per-gift watcher callbacks for fight gifts.
     */
    private final androidx.collection.ArraySet<Long> fightGiftIds;
    /**
     * Held by initial and updateGiftState, so indexing and state writes on gifts do not
     * interleave.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final boolean bagMode;
    private List<IGiftItem> gifts;
    /**
     * Number of distinct gift ids, taken from indexById.size(), while giftSize is the list length.
     * For example, ids [A, B, A] give giftCount 2 and giftSize 3.
     */
    private int giftCount;
    private int giftSize;

    public GiftPagePresenter(GiftPageContract.PageView view, boolean bagMode) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
        this.bagMode = bagMode;
        this.indexById = new LongSparseArray<>();
        this.indexByBagId = new LongSparseArray<>();
        this.luckyGiftIds = new HashSet<>();
        this.fightGroups = new ArrayMap<>();
        this.fightGiftIds = new androidx.collection.ArraySet<>();
        DownloadWatcherList.getInstance().addWatcher(this);

        if (!bagMode) {
            LevelChangeNotifier.getInstance().addWatcher(this);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fight gifts whose FightRes is null are left out of every group, so their plain watcher
     * callbacks still apply.
     */
    private void collectFightGift(IGiftItem gift) {
        if (!gift.isFightGift()) {
            return;
        }

        FightRes fightRes = gift.getFightRes();

        if (fightRes == null) {
            return;
        }

        long groupId = fightRes.getFightId();
        ArrayList<Long> fightGroupList = fightGroups.get(groupId);

        if (fightGroupList == null) {
            fightGroupList = new ArrayList<>();
            fightGroups.put(groupId, fightGroupList);
        }

        if (!fightGroupList.contains(gift.getId())) {
            fightGroupList.add(gift.getId());
        }
    }

    /**
     * Builds the download list with the lucky gift's own id at position 0, followed by its group
     * ids. A lucky gift with a null or empty group is neither recorded nor downloaded, so its
     * plain watcher callbacks still apply.
     */
    private void collectLuckyGift(IGiftItem gift) {
        if (!gift.isLuckyGift()) {
            return;
        }

        ArrayList<Long> tmp = gift.getGroupGifts();
        ArrayList<Long> group = null;

        if (tmp != null && !tmp.isEmpty()) {
            group = new ArrayList<>(tmp);
            group.add(0, gift.getId());
            luckyGiftIds.add(gift.getId());
        }

        if (group == null) {
            return;
        }

        startLuckyDownload(group);
    }

    /**
     * Bag mode scans every position because one gift id can fill several bag rows, while indexById
     * keeps only the last of them. Bag mode returns true even when nothing matched. Other modes
     * return false when the id is missing or out of range.
     */
    private boolean updateGiftState(long giftId, int state, int progress) {
        try {
            lock.lock();

            if (gifts == null || gifts.isEmpty() || giftCount <= 0) {
                return false;
            }

            if (bagMode) {
                int i = 0;

                for (IGiftItem item : gifts) {
                    if (item != null && item.getId() == giftId) {
                        updateItemState(state, progress, i);
                    }
                    i++;
                }
            } else {
                int i = indexById.get(giftId, -1);

                if (i == -1) {
                    return false;
                }

                // Bounds guard for an index that is not below the current list length.
                if (i >= giftSize) {
                    return false;
                }
                updateItemState(state, progress, i);
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    // state 5 marks a finished download; -1 leaves the state or progress unchanged
    private void applyDownloadState(int state, int progress, IGiftItem item) {
        // A fight gift's ready flag follows the state exactly, so a later state other than 5, such
        // as progress 2, clears it. Other gifts are only ever set ready here, never cleared.
        if (item.isFightGift()) {
            item.setReady(state == 5);
        } else if (state == 5) {
            item.setReady(true);
        }
        // When no GiftDownload exists, a new one is created and attached to the item if it is a
        // GiftItem.
        GiftDownload download = item.getDownloadInfo();

        if (download == null) {
            download = new GiftDownload();

            if (item instanceof GiftItem) {
                ((GiftItem) item).setDownload(download);
            }
        }

        if (state != -1) {
            download.setState(state);
        }

        if (progress != -1) {
            // State 6, sent by onHighFinish with 100, leaves the stored progress as it was.
            if (state != 6) {
                download.setProgress(progress);
            }
        }
    }

    /**
     * Runs with the lock held by updateGiftState. A null entry at the position is skipped without
     * a refresh.
     */
    private void updateItemState(int state, int progress, int i) {
        IGiftItem item = gifts.get(i);

        if (item == null) {
            return;
        }

        GiftPageContract.PageView view = this.view;

        applyDownloadState(state, progress, item);

        if (view != null) {
            view.onItemChanged(i);
        }
    }

    /**
     * One downloader runs per fight group, and every callback applies one state to all gifts of
     * the group, so the whole group shows the same progress and readiness.
     */
    private void startFightDownload(ArrayList<Long> groupGifts) {
        new GroupGiftDownloader(view.getLifecycle()) {
            @Override
            public void onCheckFinished(Long giftId, boolean success) {
                int state;
                int progress;

                // Success gives state 5 at 100; failure resets the group to state 0 with progress
                // 0.
                if (success) {
                    state = 5;
                    progress = 100;
                } else {
                    state = 0;
                    progress = 0;
                }
                updateGroupState(state, progress);
            }

            @Override
            public void onPrimaryFailed(long giftId) {
                // Failure of the primary download sets state 3 and keeps each gift's progress.
                updateGroupState(3, -1);
            }

            @Override
            public void onProgressUpdated(int progress) {
                updateGroupState(2, progress);
            }

            private void updateGroupState(int state, int progress) {
                List<Long> groupGifts = getGiftIds();

                if (groupGifts == null) {
                    return;
                }

                // The cached GiftItem's ready flag is set as well, so it follows the group state
                // outside this page's list.
                for (Long gift : groupGifts) {
                    GiftItem item = GiftCache.getInstance().getCachedItem(gift);

                    if (item != null) {
                        item.setReady(state == 5);
                    }
                    updateGiftState(gift, state, progress);
                }
            }
        }.checkGifts(groupGifts);
    }

    /**
     * Results here are per gift: success and failure go to the gift id reported, while progress is
     * always shown on getPrimaryGiftId().
     */
    private void startLuckyDownload(ArrayList<Long> groupGifts) {
        new GroupGiftDownloader(view.getLifecycle()) {
            @Override
            public void onCheckFinished(Long giftId, boolean success) {
                if (success) {
                    updateGiftState(giftId, 5, 100);
                    GiftItem item = GiftCache.getInstance().getCachedItem(giftId);

                    if (item != null) {
                        item.setReady(true);
                    }
                } else {
                    // Failure sets state 0 but keeps the last progress, unlike the fight group,
                    // which resets progress to 0.
                    updateGiftState(giftId, 0, -1);
                }
            }

            @Override
            public void onPrimaryFailed(long giftId) {
                updateGiftState(giftId, 3, -1);
            }

            @Override
            public void onProgressUpdated(int progress) {
                updateGiftState(getPrimaryGiftId(), 2, progress);
            }
        }.checkGifts(groupGifts);
    }

    @Override
    public int getIndexOfGift(long giftId) {
        // Bag pages look up bag gift ids and other pages plain gift ids; -1 means the id is not on
        // this page.
        if (bagMode) {
            return indexByBagId.get(giftId, -1);
        } else {
            return indexById.get(giftId, -1);
        }
    }

    @Override
    public void initial(List<IGiftItem> items) {
        try {
            lock.lock();
            // gifts is replaced even when empty. The old indexes are cleared first, so no stale
            // position remains.
            gifts = items;
            indexById.clear();
            indexByBagId.clear();
            luckyGiftIds.clear();
            fightGroups.clear();
            fightGiftIds.clear();

            // On this early return giftCount and giftSize keep their previous values. The
            // emptiness check in updateGiftState and the cleared maps stop those values from being
            // used.
            if (items == null || items.isEmpty()) {
                return;
            }

            int i = 0;

            // Example: ids [10, 20] give indexById {10: 0, 20: 1}. Lucky downloads start inside
            // this loop while the lock is held; the lock is reentrant, so updateGiftState can take
            // it again on this same thread.
            for (IGiftItem item : items) {
                indexById.put(item.getId(), i);

                if (bagMode) {
                    indexByBagId.put(item.getBagGiftId(), i);
                }
                collectLuckyGift(item);
                collectFightGift(item);

                i++;
            }

            // Fight downloads start only after the whole list has been grouped, so each downloader
            // gets every id of its group on this page.
            if (!fightGroups.isEmpty()) {
                int j = 0;
                int n = fightGroups.size();

                while (j < n) {
                    ArrayList<Long> groupGifts = fightGroups.valueAt(j);
                    startFightDownload(groupGifts);
                    // Fight ids are added to fightGiftIds, which is cleared at the start of initial.
                    fightGiftIds.addAll(groupGifts);
                    j++;
                }
            }

            giftCount = indexById.size();
            giftSize = gifts.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onCancel(long giftId, boolean success) {
        if (!success) {
            return;
        }

        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }
        updateGiftState(giftId, 7, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        DownloadWatcherList.getInstance().removeWatcher(this);

        if (!bagMode) {
            LevelChangeNotifier.getInstance().removeWatcher(this);
        }
    }

    @Override
    public void onFailed(long giftId, boolean success) {
        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }

        updateGiftState(giftId, 3, -1);
    }

    @Override
    public void onFinish(long giftId, long totalSize) {
        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }
        updateGiftState(giftId, 5, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeGiftStateChange(StartTimeEvent event) {
        if (isDestroy()) {
            return;
        }

        if (gifts == null || giftCount <= 0) {
            return;
        }

        int i = indexById.get(event.time, -1);

        if (i == -1) {
            return;
        }
        GiftPageContract.PageView view = this.view;

        if (view != null) {
            view.onItemChanged(i);
        }

    }

    @Override
    public void onHighFinish(long giftId, long totalSize) {
        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }
        updateGiftState(giftId, 6, 100);

    }

    @Override
    public void onHighStart(long giftId) {
        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }
        updateGiftState(giftId, 8, -1);

    }

    @Override
    public void onLevelChange(long giftId, int level) {
        int index = indexById.get(giftId, -1);

        if (index == -1) {
            return;
        }

        if (index >= giftSize) {
            return;
        }
        GiftPageContract.PageView view = this.view;

        if (view != null) {
            view.onItemChanged(index);
        }

    }

    @Override
    public void onProgress(long giftId, int progress) {
        if (luckyGiftIds.contains(giftId)) {
            return;
        }

        if (fightGiftIds.contains(giftId)) {
            return;
        }
        updateGiftState(giftId, 2, progress);
    }

    @Override
    public void onCorrectFileLength(long giftId, long length) {
        DownloadWatcherDefaults.onCorrectFileLength(this, giftId, length);
    }

    @Override
    public void onStart(long giftId) {
        DownloadWatcherDefaults.onStart(this, giftId);
    }
}
