/*
 * Keeps one process-wide cache of gift items keyed by id, in front of a dispatcher that queries
 * the gift pool. fetchItem looks in an LRU cache first, asks the dispatcher on a miss, stores any
 * item found, and can check the item's resources and start a download. When the dispatcher also
 * finds nothing, the pool is reloaded, at most once per minute. Both reloadPool and a true
 * FlagHolder event empty the cache; the other query methods go straight to the dispatcher.
 */
package chat.meme.inke.gift.manager;

import android.os.SystemClock;

import androidx.collection.LruCache;

import chat.meme.inke.foundation.Dir;
import chat.meme.inke.gift.core.contract.Contract;
import chat.meme.inke.gift.core.contract.GiftQuery;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.holder.FlagHolder;
import chat.meme.inke.gift.pool.GiftDispatcher;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物缓存管理器
 */
public class GiftCache {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile GiftCache instance = null;

    private final Contract.IDispatcher dispatcher;

    /**
     * Guards each read, write and eviction of itemCache in this class.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private String cacheDir;
    private String fileDir;

    /**
     * Holds at most 200 items, because LruCache's default sizeOf counts each entry as one; the
     * least recently used item is dropped first.
     */
    private final LruCache<Long, GiftItem> itemCache;
    /**
     * SystemClock.elapsedRealtime of the last reloadPool call. It starts at 0, so the first failed
     * lookup after the first minute since boot reloads the pool.
     */
    private long lastResetTime;

    private GiftCache() {
        this.dispatcher = new GiftDispatcher();
        this.itemCache = new LruCache<>(200);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void prepareItem(GiftItem item) {
        // An item whose download is already running is left alone, so no second download task
        // starts for the same id.
        if (!GiftDownloadManager.getInstance().isTaskActive(item.getId())) {
            GiftDownloadTracker tracker = new GiftDownloadTracker();
            // The readiness result is stored on the item. When it is false, a download is queued
            // for the item.
            boolean ready = tracker.prepareGiftDownload(item, false, true);
            item.setReady(ready);
            if (!ready) {
                // trigger download if the resources are not ready
                GiftDownloadManager.getInstance().download(item);
            }
        }
    }

    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }

    private void evictCache() {
        lock.lock();
        try {
            itemCache.evictAll();
        } finally {
            lock.unlock();
        }
    }

    private void cacheItem(GiftItem item) {
        if (item == null) {
            return;
        }
        lock.lock();
        try {
            itemCache.put(item.getId(), item);
        } finally {
            lock.unlock();
        }
    }

    public GiftItem getCachedItem(long id) {
        lock.lock();
        try {
            return itemCache.get(id);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 根据礼物id获取礼物对象
     */
    public GiftItem getItem(long id) {
        return fetchItem(id, false);
    }

    /**
     * 根据礼物id获取礼物对象
     */
    public GiftItem fetchItem(long id, boolean prepare) {
        GiftItem item;
        // The lock covers only the cache lookup. Preparation and the dispatcher query below run
        // without it.
        lock.lock();
        try {
            item = itemCache.get(id);
        } finally {
            lock.unlock();
        }

        if (item != null) {
            if (prepare) {
                prepareItem(item);
            }
            return item;
        }

        // Cache miss: the dispatcher is asked. A null result is not cached, so later calls for
        // that id query it again.
        item = dispatcher.query(id);
        cacheItem(item);
        if (prepare && item != null) {
            prepareItem(item);
        }

        // Only a lookup that fails everywhere may trigger a reload, and resetIfExpired limits how
        // often that happens.
        if (item == null) {
            resetIfExpired();
        }

        return item;
    }

    private void resetIfExpired() {
        long current = SystemClock.elapsedRealtime();
        // Example: lastResetTime 100000 and current 130000 gives 30000 < 60000, so nothing
        // happens; at 160000 the pool reloads.
        if (current - lastResetTime >= 60 * 1000) {
            reloadPool();
        }
    }

    public String getCacheDir() {
        // Fetched lazily on first use. getFileDir reads the same getGiftResDir value into a
        // separate field.
        if (cacheDir == null) {
            cacheDir = Dir.getInstance().getGiftResDir();
        }
        return cacheDir;
    }

    public String getFileDir() {
        if (fileDir == null) {
            fileDir = Dir.getInstance().getGiftResDir();
        }
        return fileDir;
    }

    public void reloadPool() {
        // Empties the cache and records the reload time before dispatcher.initial runs, so the
        // minute-long throttle starts from this call.
        evictCache();
        lastResetTime = SystemClock.elapsedRealtime();
        dispatcher.initial();
    }

    public boolean isInitialized() {
        return dispatcher.isInitialized();
    }

    /**
     * Skips itemCache both ways: the cache is neither read nor filled.
     */
    public GiftItem queryItem(long id) {
        return dispatcher.query(id);
    }

    public List<GiftItem> queryItems(Collection<Long> ids) {
        return dispatcher.query(ids);
    }

    public void queryItemsAsync(List<Long> ids, GiftQuery.Callback<List<GiftItem>> callback) {
        dispatcher.query(ids, callback);
    }

    public HashMap<String, HashSet<Long>> queryGiftIdsByType(Collection<Long> ids, Collection<String> types) {
        return dispatcher.queryGiftIdByType(ids, types);
    }

    /**
     * Delivered on the main thread. Only a true flag empties the cache; a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPoolInitialized(FlagHolder holder) {
        if (holder.flag) {
            evictCache();
        }
    }

    public void queryRandomIds(Collection<Long> ids, GiftQuery.Callback<List<Long>> callback) {
        dispatcher.queryRandomIds(ids, callback);
    }

    /**
     * reset query state
     */
    public void clearQueryState() {
        dispatcher.reset();
    }
}
