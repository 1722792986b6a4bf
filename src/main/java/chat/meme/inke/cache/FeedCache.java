/*
 * Process-wide singleton keeping feed entries keyed by uid in a LongSparseArray that is created on
 * the first insert and discarded by clear, so a later insert builds a fresh one.
 */
package chat.meme.inke.cache;

import android.text.TextUtils;
import android.util.LongSparseArray;

import chat.meme.inke.bean.response.StreamFeed;

public class FeedCache {

    public static class FeedEntry {
        public long uid;

        public FeedEntry() {
        }

        public FeedEntry(long uid, String h5url, String reviveUrl) {
            this.uid = uid;
        }
    }

    private LongSparseArray<FeedEntry> feeds;

    /**
     * The holder class defers creating the instance until getInstance first runs, and relies on
     * class initialisation to create it only once.
     */
    private static final class FeedCacheHolder {
        private static final FeedCache INSTANCE = new FeedCache();
    }

    public static FeedCache getInstance() {
        return FeedCacheHolder.INSTANCE;
    }

    public void put(FeedEntry feed) {
        if (feed == null) {
            return;
        }

        if (feeds == null) {
            feeds = new LongSparseArray<>();
        }

        // An entry with the same uid replaces the earlier one.
        feeds.put(feed.uid, feed);
    }

    public void addFeed(StreamFeed streamFeed) {
        // Feeds lacking either URL are skipped; accepted ones are stored by uid alone.
        if (streamFeed == null || TextUtils.isEmpty(streamFeed.h5url) || TextUtils.isEmpty(streamFeed.reviveUrl)) {
            return;
        }

        if (feeds == null) {
            feeds = new LongSparseArray<>();
        }

        FeedEntry feed = new FeedEntry();
        feed.uid = streamFeed.getUid();
        String h5 = streamFeed.h5url;
        String reviveUrl = streamFeed.reviveUrl;
        feeds.put(feed.uid, feed);
    }

    public void clear() {
        // The hook runs before the array is dropped.
        onCleared();
        feeds = null;
    }

    public void onCleared() {
    }

    private FeedCache() {
    }
}
