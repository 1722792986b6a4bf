/*
 * Fetches the user's bag from the server on an io thread, loading the prop configuration first
 * when it is missing, and turns the response into one flat list of props and gifts. buildBag fills
 * items, giftPositions, propMap and bagGiftMap under listLock, starts downloads for gifts whose
 * files are missing, and hands the page count and list to the view on the main thread. There the
 * red point is decided by comparing current counts with rows stored per user, seeding those rows
 * through resetProp or resetGiftBag when none exist. Download completions arrive through onFinish,
 * which uses giftPositions to mark matching items ready.
 */
package chat.meme.inke.gift.panel.bag;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.LongSparseArray;

import chat.meme.inke.NetworkState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.GiftInBagReq;
import chat.meme.inke.bean.response.GiftInBagResp;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.DownloadWatcherList;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftBagDbTable;
import chat.meme.inke.gift.db.GiftBagDbTableAdapter;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.prop.PropConfig;
import chat.meme.inke.prop.PropConfigManager;
import chat.meme.inke.prop.PropDatabase;
import chat.meme.inke.prop.PropGiftItem;
import chat.meme.inke.prop.PropTable;
import chat.meme.inke.prop.PropTableAdapter;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 背包的业务逻辑都在此处
 */
public class BagPresenter extends BaseLifecyclePresenter implements BagContract.IBagPresenter, DownloadWatcher {

    /**
     * May be null; every use checks it, and getPageSize then falls back to 10 items per page.
     */
    private final BagContract.IBagView view;

    /**
     * key           bagGiftId
     */
    // 该map记录背包礼物 | 主要用于 红点刷新
    @Deprecated
    private Map<Long, GiftItem> bagGiftMap;

    // 该map记录背包道具 | 主要用于 红点刷新
    private Map<Long, PropGiftItem> propMap;

    /**
     * The bag request in flight; cancelled before each new request and in onDestroy so an old
     * response is no longer delivered.
     */
    private Subscription giftInBagSubscription;

    /**
     * requestLock serializes response handling in onNext and onError; listLock guards items and
     * giftPositions between the io thread that rebuilds them and callers of getPageData and
     * onFinish. requesting is volatile because it is set on the calling thread and cleared on the
     * io thread.
     */
    private final ReentrantLock requestLock = new ReentrantLock();
    private final ReentrantLock listLock = new ReentrantLock();
    private volatile boolean requesting = false;

    /**
     * Props and gifts in response order, minus entries with no prop config or no cached gift;
     * buildBag assigns a new list each time, while failures clear the current one in place.
     */
    private List<IGiftItem> items;

    /**
     * Gift id mapped to indexes in items. A gift id may collect several indexes.
     */
    private LongSparseArray<ArrayList<Integer>> giftPositions;

    /**
     * Main-thread delivery scheduled by deliverResult; cancelled together with
     * giftInBagSubscription.
     */
    private Subscription redPointSubscription;
    /**
     * Recomputed at the start of each request: true when the download gate reports downloads
     * disabled.
     */
    private boolean pendingNotify; // 为true时对需要异步下载的礼物发出提示

    public BagPresenter(BagContract.IBagView view) {
        // A null view gives the base class a null lifecycle.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    /**
     * 请求错误时清除背包内数据并通知页面失败
     */
    private void clearAndNotifyFailure() {
        if (items != null) {
            listLock.lock();
            items.clear();
            listLock.unlock();
        }
        // Called from the io thread, so the view call is posted to the main executor; isDestroy is
        // checked when the task runs, not when it is posted.
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroy()) {
                    return;
                }
                if (view != null) {
                    view.onBusinessFailed(null);
                }
            }
        });
    }

    private void addPosition(int position, long giftId) {
        // Creates the index list on first use; a gift id seen twice, say at indexes 2 and 5, ends
        // up with [2, 5].
        ArrayList<Integer> positionList = giftPositions.get(giftId);
        if (positionList == null) {
            positionList = new ArrayList<>();
            giftPositions.put(giftId, positionList);
        }
        positionList.add(position);
    }

    @Override
    public void getBagGifts(boolean forceRefresh) {
        // 请求进行中时不再重复请求
        if (requesting) {
            // A call during a running request is only logged and dropped; the view gets no
            // callback for it.
            LogBuilder logBuilder = LogBuilder.create("gift-panel");
            logBuilder.putTag("sub-flow", "bag-gift");
            logBuilder.putDetail("msg", "request tool fast.");
            logBuilder.send();
            return;
        }
        // Cleared in every branch of onNext and onError, including when the presenter was
        // destroyed meanwhile.
        requesting = true;
        pendingNotify = !GiftDownloadGate.getInstance().isDownloadEnabled();
        // Cancelling both keeps an earlier response or delivery from reaching the view once this
        // request starts.
        unsubscribeQuietly(giftInBagSubscription);
        unsubscribeQuietly(redPointSubscription);
        //    获取背包礼物数据
        giftInBagSubscription = GiftRequestDispatcher.getInstance().getGiftInBag2(new GiftInBagReq(LocaleUtils.getTimezoneOffsetSeconds()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(res -> {
                            // 道具配置未加载时先请求道具配置
                            if (!PropConfigManager.getInstance().isLoaded()) {
                                // The config is fetched before the bag is built so buildBag can
                                // find each prop's PropConfig; ObjectReturnCombiner parses it and
                                // passes the bag response on.
                                return PropConfigManager.getInstance().requestPropConfig();
                            } else {
                                // One null item still makes the combiner run once, so the bag
                                // response flows downstream.
                                return Observable.just(null);
                            }
                        },
                        ObjectReturnCombiner.INSTANCE)
                .subscribe(new SimpleSubscriber<ObjectReturn<GiftInBagResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GiftInBagResp> giftInBagResp) {
                        super.onNext(giftInBagResp);
                        // After destroy only the flag is cleared; no list or map is touched.
                        if (isDestroy()) {
                            requesting = false;
                            return;
                        }
                        // Keeps this build from overlapping with another response handler.
                        requestLock.lock();
                        try {
                            GiftInBagResp resp = giftInBagResp.getReturnObject(GiftInBagResp.class);
                            // A null payload empties the list but reports nothing to the view.
                            if (resp != null) {
                                buildBag(resp, forceRefresh);
                            } else {
                                // 数据错误直接清掉旧数据
                                listLock.lock();
                                if (items != null) {
                                    items.clear();
                                }
                                listLock.unlock();
                            }
                        } catch (Exception e) {
                            // Any exception from reading the payload or from buildBag lands here.
                            Log.e("BagPresenter", "getBagGifts#onNext()\n", e);
                            // The failure is reported to the view; finally still clears the flag
                            // and unlocks.
                            clearAndNotifyFailure();
                            return;
                        } finally {
                            requesting = false;
                            requestLock.unlock();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isDestroy()) {
                            requesting = false;
                            return;
                        }
                        requestLock.lock();
                        try {
                            // Network or stream errors clear the list and report failure through
                            // the main executor, like an exception in onNext.
                            clearAndNotifyFailure();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            requesting = false;
                            requestLock.unlock();
                        }
                    }
                });
    }

    @Override
    public List<IGiftItem> getPageData(int page) {
        // Returns a copy of one page. With 23 items and 10 per page, page 2 covers indexes 20 to
        // 22; an empty or missing list gives null and a negative page is read as page 0.
        listLock.lock();
        try {

            if (items == null) {
                return null;
            }
            int providerLen = items.size();
            if (providerLen <= 0) {
                return null;
            }
            if (page < 0) {
                page = 0;
            }
            int start = page * getPageSize();
            int end = (page + 1) * getPageSize();

            if (end > providerLen) {
                end = providerLen;
            }
            if (start >= providerLen) {
                // A page past the end is clamped to the last item: page 5 of 23 items gives start
                // 22, end 23, so one item.
                start = providerLen - 1;
            }
            List<IGiftItem> clip = items.subList(start, end);
            // The copy detaches the result from items, which the io thread may clear in place
            // after the lock is released.
            return new ArrayList<>(clip);
        } finally {
            listLock.unlock();
        }
    }

    private int getPageSize() {
        // Must agree with the page count buildBag computes, which uses this same method: 10 items
        // in portrait or without a view, 16 in landscape.
        if (view == null) {
            return 10;
        }
        return view.isPortrait() ? 10 : 16;
    }

    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeQuietly(giftInBagSubscription);
        unsubscribeQuietly(redPointSubscription);
        // Removes the watcher registration that buildBag adds when a response has entries.
        DownloadWatcherList.getInstance().removeWatcher(this);
    }

    /**
     * taskId is compared with gift ids. Stored indexes are re-checked against size and gift id
     * before an item is marked ready.
     */
    @Override
    public void onFinish(long taskId, long fileSize) {
        try {
            // Holding listLock means a rebuild cannot swap items or giftPositions halfway through
            // this loop.
            listLock.lock();
            if (items == null || giftPositions == null) {
                return;
            }
            ArrayList<Integer> positionList = giftPositions.get(taskId);
            if (positionList == null || positionList.isEmpty()) {
                return;
            }
            for (Integer position : positionList) {
                // Indexes can outlive the list: a failure clears items in place but keeps
                // giftPositions.
                if (position >= items.size()) {
                    continue;
                }
                IGiftItem giftItem = items.get(position);
                if (giftItem.getId() == taskId) {
                    giftItem.setReady(true);
                }
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * 构造背包页面
     */
    private void buildBag(GiftInBagResp resp, boolean force) {
        listLock.lock();
        try {
        // A fresh list each build, so a list handed to the view earlier is not refilled; the maps
        // below are kept and cleared instead.
        items = new ArrayList<>();
        // 背包礼物数据更新
        if (bagGiftMap == null) bagGiftMap = new ConcurrentHashMap<>();
        // 道具背包数据更新
        if (propMap == null) propMap = new ConcurrentHashMap<>();
        // 确保记录礼物位置的map不为null
        if (giftPositions == null) {
            giftPositions = new LongSparseArray<>();
        }
        // Entries from the previous response must not survive, or the red-point checks and
        // database syncs would count items no longer in the bag.
        bagGiftMap.clear();
        propMap.clear();
        giftPositions.clear();
        // mLen becomes the page count; next is the ordinal given to each kept gift.
        int mLen;
        int next = mLen = 0;
        // One tracker is reused and reset before each gift.
        GiftDownloadTracker tracker = new GiftDownloadTracker();
        if (!resp.list.isEmpty()) {
            // Registered so onFinish hears about the downloads started below.
            DownloadWatcherList.getInstance().addWatcher(this);
        }
        // Each entry yields at most one item, in response order; skipped entries shift the indexes
        // of later ones.
        for (GiftInBagResp.GiftInBagInfo giftInBagInfo : resp.list) {
            // 道具构造 | 判空失败则不展示
            if (giftInBagInfo.type == 1) {
                // Types 1 and 2 are props built from PropConfig, type 2 also carrying a level; a
                // prop with no config is dropped. Props never enter giftPositions, so onFinish
                // does not mark them.
                PropConfig propConfig = PropConfigManager.getInstance().getPropConfig(giftInBagInfo.propId);
                if (propConfig != null) {
                    PropGiftItem propGiftItem = new PropGiftItem(giftInBagInfo.count, giftInBagInfo.endTime, propConfig);
                    propGiftItem.setCode(giftInBagInfo.code);
                    propGiftItem.setPropType(giftInBagInfo.type);
                    items.add(propGiftItem);
                    propMap.put(propGiftItem.getId(), propGiftItem);
                }
            } else if (giftInBagInfo.type == 2) {
                PropConfig propConfig = PropConfigManager.getInstance().getPropConfig(giftInBagInfo.propId);
                if (propConfig != null) {
                    PropGiftItem propGiftItem = new PropGiftItem(giftInBagInfo.count, giftInBagInfo.endTime, propConfig);
                    propGiftItem.setCode(giftInBagInfo.code);
                    propGiftItem.setPropType(giftInBagInfo.type);
                    propGiftItem.setLevel(giftInBagInfo.level);
                    items.add(propGiftItem);
                    propMap.put(propGiftItem.getId(), propGiftItem);
                }
            } else {


                // Any other type is a gift looked up in GiftCache by giftId; a miss is logged and
                // skipped.
                GiftItem bagGift = GiftCache.getInstance().queryItem(giftInBagInfo.giftId);
                if (bagGift == null) {
                    LogBuilder logBuilder = LogBuilder.create("gift-pool");
                    logBuilder.putTag("sub-flow", "BagGiftFlow");
                    logBuilder.putDetail("flow-result", "not found");
                    logBuilder.putDetail("gift-id", giftInBagInfo.giftId);
                    logBuilder.send();
                    continue;
                }
                // Count, bag ordinal, fragment flag and expiry are set on the GiftItem that
                // GiftCache returned.
                bagGift.setCount(giftInBagInfo.count);
                // next counts gift entries only.
                bagGift.setBagGift(true, next);
                bagGift.setFragment(giftInBagInfo.isFrag());
                bagGift.setBagGiftExpireTime(giftInBagInfo.endTime);
                // 碎片不用放进去
                if (!giftInBagInfo.isFrag()) {
                    // Fragments are still listed but stay out of bagGiftMap, so they never raise
                    // the gift red point or reach resetGiftBag.
                    bagGiftMap.put(bagGift.getBagGiftId(), bagGift);
                }
                items.add(bagGift);
                // Indexed by giftId, the id onFinish receives as taskId.
                addPosition(items.size() - 1, giftInBagInfo.giftId);
                tracker.reset();
                // True when the gift has a screen picture that is not downloaded yet.
                boolean asyncScreen = tracker.hasScreenPic(bagGift) && !tracker.isScreenDownloaded(bagGift);
                // A download starts only when no task for this gift is active and either the gift
                // files are missing, or a forced refresh finds the screen picture missing; &&
                // binds before ||.
                if (!GiftDownloadManager.getInstance().isTaskActive(bagGift.getId())) {
                    if (!tracker.isGiftDownloaded(bagGift) || force && asyncScreen) {
                        GiftDownloadManager.getInstance().downloadItem(bagGift, false, force);
                    }
                } else {
                    tracker.isGiftDownloaded(bagGift);
                }

                // Counted only for gifts that passed the cache lookup, so props and skipped gifts
                // leave no gap in the ordinals.
                next++;
                // With downloads disabled, a gift whose screen picture is still pending triggers
                // notifyNewGift.
                if (asyncScreen && pendingNotify) {
                    notifyNewGift(bagGift);
                }
            }
        }
        //        计算页数(背包礼物和道具)
        mLen += (items.size() % getPageSize() > 0 ? 1 : 0);
        // items 是直接引用 没必要在传递值
        mLen += items.size() / getPageSize();
        // mLen is the page count rounded up: 23 items at 10 per page give 2 + 1 = 3, 20 give 2, 0
        // give 0.
        // 展示背包数据
        deliverResult(mLen);
        } finally {
            listLock.unlock();
        }
    }

    private void notifyNewGift(IGiftItem temp) {
        if (temp != null) {
            // Stores a file size of 0 for this gift id, then posts CountEvent(2) only while
            // NetworkState.connected is false, setting it true first so later calls skip the post.
            GiftDownloadManager.getInstance().putFileSize(temp.getId(), 0L);
            if (!NetworkState.connected) {
                NetworkState.connected = true;
                EventBus.getDefault().post(new CountEvent(2));
            }
        }
    }

    /**
     * 环境完备, 显示背包
     */
    private void deliverResult(int pageLen) {
        // Delivers on the main thread; the view receives the live items reference, not a copy, and
        // the red-point checks run their database queries there. Errors are ignored.
        redPointSubscription = Observable.<Void>just(null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if (isDestroy()) {
                            return;
                        }
                        if (view != null) {
                            view.onBusinessSuccess(pageLen, items);
                            // The red point shows when a gift or prop count rose above its stored
                            // row, or when one has no row yet.
                            view.onShowRedPoint(hasGiftChanged() || hasPropChanged());
                        }
                    }
                });
    }

    /**
     * 判断道具数量是否有变更
     */
    private boolean hasPropChanged() {
        // No props means no red point and no database access.
        if (propMap == null || propMap.isEmpty()) {
            return false;
        }
        long uid = PersonalInfoHandler.getUserInfo().getUid();
        long propCount = SQLite.selectCountOf()
                .from(PropTable.class)
                .where(PropTableAdapter.uidProperty.eq(uid))
                .count();
        // With no stored rows for this user, the current props are written as the baseline and no
        // red point is shown.
        if (propCount == 0) {
            resetProp();
            return false;
        }
        int size = propMap.size();
        // More current props than stored rows means at least one prop has no row, e.g. 4 props
        // against 3 rows.
        if (size > propCount) {
            return true;
        }
        Set<Long> propIdLongSet = propMap.keySet();
        // 只查询需要的字段
        Where<PropTable> where = SQLite.select(PropTableAdapter.uidProperty, PropTableAdapter.propIdProperty, PropTableAdapter.countProperty)
                .from(PropTable.class)
                .where(PropTableAdapter.uidProperty.eq(uid));
        where.and(PropTableAdapter.propIdProperty.in(propIdLongSet));
        // Only rows for props in the current bag are fetched.
        List<PropTable> list = where.queryList();
        int local = list.size();
        // Fewer matched rows than props means some current prop is new.
        if (size > local) {
            return true;
        }
        // 逐个比较道具数量
        for (PropTable cursor : list) {
            // A count that fell or stayed the same gives no red point: stored 3, now 5 is a
            // change; stored 5, now 3 is not.
            PropGiftItem propGiftItem = propMap.get(cursor.propId);
            // 存在该道具并且道具数量大于记录中的数量 返回为true
            if (propGiftItem != null && propGiftItem.getCount() > cursor.count) {
                return true;
            }
        }
        return false;
    }


    @Deprecated
    private boolean hasGiftChanged() {
        // 判断背包礼物的数量是否出现足够引起红点出现的变化
        if (bagGiftMap != null && !bagGiftMap.isEmpty()) {
            // Reset to true for each gift: a gift with no stored row keeps it true and ends the
            // scan.
            boolean giftChanged = true;
            long uid = PersonalInfoHandler.getUserInfo().getUid();
            List<GiftBagDbTable> localBagGiftData = SQLite.select()
                    .from(GiftBagDbTable.class)
                    .where(GiftBagDbTableAdapter.UID.eq(uid))
                    .queryList();
            // An empty table is seeded from the current gifts and no red point is shown.
            if (localBagGiftData.isEmpty()) {
                // 本地没有记录时 写入当前背包礼物
                if (!bagGiftMap.isEmpty()) {
                    resetGiftBag();
                }
                return false;
            }
            Set<Long> giftIds = bagGiftMap.keySet();
            for (Long id : giftIds) {
                long giftId = id;
                giftChanged = true;
                for (GiftBagDbTable cursor : localBagGiftData) {
                    // Rows are matched by bagId against the bagGiftMap key, the bag gift id. A
                    // stored count of 2 with a current count of 3 keeps the flag true; a current
                    // count of 2 clears it.
                    if (cursor.bagId == giftId) {
                        GiftItem item = bagGiftMap.get(giftId);
                        // 本地存在该礼物记录时 判断数量是否增加
                        if (item != null) {
                            // 若当前背包中礼物比本地存储的数量还多 则认为更行
                            if (item.getCount() > cursor.bagCount) {
                                giftChanged = true;
                                continue;
                            }
                            // 礼物数量没有变化
                            giftChanged = false;
                        }
                    }
                }
                // 有一个礼物有更新就认为改变了
                if (giftChanged) {
                    break;
                }
            }
            // True as soon as one gift is new or grew; false when every gift matched a row without
            // growing.
            return giftChanged;
        }
        return false;
    }

    /**
     * 将背包礼物数量同步到本地数据库
     */
    @Override
    @Deprecated
    public void resetGiftBag() {
        // Runs synchronously on the calling thread; when reached from hasGiftChanged that is the
        // main thread.
        if (bagGiftMap == null || bagGiftMap.isEmpty()) {
            return;
        }
        long uid = PersonalInfoHandler.getUserInfo().getUid();
        // 更新背包礼物数据到数据库
        Set<Long> giftIdSet = bagGiftMap.keySet();
        // All of the user's rows are loaded once, then matched by bagId for each current gift.
        List<GiftBagDbTable> bagGiftDbCursors = SQLite.select().from(GiftBagDbTable.class).where(GiftBagDbTableAdapter.UID.eq(uid)).queryList();
        for (Long aLong : giftIdSet) {
            long giftId = aLong;
            boolean find = false;
            for (GiftBagDbTable cursor : bagGiftDbCursors) {
                if (cursor.bagId == giftId) {
                    GiftItem item = bagGiftMap.get(giftId);
                    if (item != null) {
                        // An existing row gets the current count; rows for gifts no longer in the
                        // bag are left as they are.
                        cursor.setBagCount(item.getCount());
                        cursor.update();
                        find = true;
                        break;
                    }
                }
            }
            // 本地数据库没有找到礼物记录
            if (!find) {
                GiftItem item = bagGiftMap.get(giftId);
                if (item == null) {
                    continue;
                }
                // A gift with no row gets a new one holding uid, bag id, count and end day.
                GiftBagDbTable newGift = new GiftBagDbTable();
                newGift.setUid(uid);
                newGift.setBagId(item.getBagGiftId());
                newGift.setBagCount(item.getCount());
                newGift.setEndTime(item.getBagGiftEndDay());
                newGift.save();
            }
        }
    }

    /**
     * 异步将道具数量写入本地数据库
     */
    @Override
    public void resetProp() {
        // Writes happen later in an async transaction that reads propMap when it runs, not when it
        // is scheduled.
        if (propMap == null || propMap.isEmpty()) {
            return;
        }
        FlowManager.getDatabase(PropDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Set<Map.Entry<Long, PropGiftItem>> entries = propMap.entrySet();
                        String tableName = PropTable.class.getSimpleName();
                        for (Map.Entry<Long, PropGiftItem> entry : entries) {
                            ContentValues values = new ContentValues();
                            PropGiftItem item = entry.getValue();
                            values.put(PropTableAdapter.countProperty.getNameAlias().getQuery(), item.getCount());
                            values.put(PropTableAdapter.endTimeProperty.getNameAlias().getQuery(), item.getEndTime());
                            // Updates the row keyed by uid and prop id first; result is the number
                            // of rows changed, and 0 leads to an insert.
                            long result = databaseWrapper.updateWithOnConflict(tableName,
                                    values,
                                    PropTableAdapter.uidProperty.getNameAlias().getQuery() + " = ? AND " + PropTableAdapter.propIdProperty.getNameAlias().getQuery() + " = ?",
                                    new String[]{String.valueOf(PersonalInfoHandler.getUserInfo().getUid()), String.valueOf(item.getId())},
                                    SQLiteDatabase.CONFLICT_IGNORE);
                            // 尝试更新
                            if (result == 0) {
                                // 匹配失败则插入
                                values.put(PropTableAdapter.uidProperty.getNameAlias().getQuery(), PersonalInfoHandler.getUserInfo().getUid());
                                // Key columns are added only for the insert, since the update
                                // matched on them.
                                values.put(PropTableAdapter.propIdProperty.getNameAlias().getQuery(), item.getId());
                                databaseWrapper.insertWithOnConflict(tableName,
                                        null,
                                        values,
                                        SQLiteDatabase.CONFLICT_IGNORE);
                            }
                        }
                    }
                }).build().execute();
    }
}
