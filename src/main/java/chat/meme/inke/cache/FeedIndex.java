/*
 * Singleton index of feeds held in a WeakHashMap keyed by boxed uid; getFeeds copies the current
 * values into a new list, so callers can change the result without touching the index.
 */
package chat.meme.inke.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FeedIndex {

    public static class IndexedFeed {
        public long uid;
        public String h5url;
        public String reviveUrl;
    }

    /**
     * With weak keys, an entry can vanish once its Long key is no longer strongly reachable
     * anywhere else.
     */
    private WeakHashMap<Long, IndexedFeed> feeds;

    private static final class FeedIndexHolder {
        private static final FeedIndex INSTANCE = new FeedIndex();
    }

    public static FeedIndex getInstance() {
        return FeedIndexHolder.INSTANCE;
    }

    public void clear() {
        if (feeds != null) {
            feeds.clear();
        }
    }

    public List<IndexedFeed> getFeeds() {
        List<IndexedFeed> list = new ArrayList<>();
        if (feeds != null) {
            list.addAll(feeds.values());
        }
        return list;
    }

    private FeedIndex() {
    }
}
