/*
 * Singleton that refreshes one of three feed types on demand: refreshFeeds sends "hot", "new" or
 * "radio" to a request method that calls ConfigClient on the IO scheduler and handles the reply on
 * the Android main thread. Each non-empty reply is stored in FeedCacheManager: hot as the bean's
 * string form under the "hot" key, new and radio as the feed list. After storing, the current
 * listener gets onRefreshComplete, with true for hot and false for the others. The hot and new
 * requests only run while the network is up and the static weak activity reference still holds an
 * activity, so setActivity must come first.
 */
package chat.meme.inke.livehouse;

import android.app.Activity;
import android.text.TextUtils;

import chat.meme.inke.bean.response.StreamFeedList;
import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class FeedAutoRefresher {
    /**
     * Static and weak, so the singleton does not keep an activity alive; when the reference is
     * null or its activity has been collected, hot and new refreshes do nothing.
     */
    private static WeakReference<Activity> activityRef;
    private static FeedAutoRefresher instance;
    /**
     * Holds a single listener: setRefreshListener replaces it and reset sets it to null, which
     * leaves replies cached but unannounced.
     */
    private OnAutoRefreshListener refreshListener;

    private FeedAutoRefresher() {
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls all get the same
     * object.
     */
    public static FeedAutoRefresher getInstance() {
        synchronized (FeedAutoRefresher.class) {
            synchronized (FeedAutoRefresher.class) {
                if (instance == null) {
                    instance = new FeedAutoRefresher();
                }
            }
            return instance;
        }
    }

    private void requestHotFeeds() {
        if (NetworkUtils.isNetworkAvailable() && activityRef != null && activityRef.get() != null) {
            ConfigClient.getInstance().getHotFeedList(true).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OldResponseSubscriber<HotFeedBean>("blend/index") {
                @Override
                public void onResponseSucceed(HotFeedBean hotFeedBean) {
                    super.onResponseSucceed(hotFeedBean);
                    // Caches only a non-empty list. A null bean, missing data or an empty list
                    // skips both the cache and the listener and only logs an error.
                    if (hotFeedBean != null && hotFeedBean.data != null && hotFeedBean.data.list != null && !hotFeedBean.data.list.isEmpty()) {
                        FeedCacheManager.getInstance().saveCache(hotFeedBean.toString(), "hot");
                        if (FeedAutoRefresher.this.refreshListener != null) {
                            // Hot is the only path that reports true; new and radio report false.
                            FeedAutoRefresher.this.refreshListener.onRefreshComplete(true);
                            return;
                        }
                        return;
                    }
                    timber.log.Timber.e("hot feed data is empty ");
                }
            });
        }
    }

    private void requestNewFeeds() {
        if (NetworkUtils.isNetworkAvailable() && activityRef != null && activityRef.get() != null) {
            // Sends the device locale's language code and the description of the full search
            // result type along with the fixed numeric arguments.
            ConfigClient.getInstance().getDetailLatestChart(100, Locale.getDefault().getLanguage(), SearchResultType.TYPE_FULL.getDescription(), 0).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OldResponseSubscriber<StreamFeedList2>() {
                @Override
                public void onResponseSucceed(StreamFeedList2 streamFeedList2) {
                    super.onResponseSucceed(streamFeedList2);
                    // A null reply ends silently; an empty or missing list also leaves the cache
                    // and the listener untouched.
                    if (streamFeedList2 == null) {
                        return;
                    }
                    if (streamFeedList2.getList() != null && streamFeedList2.getList().getList() != null && !streamFeedList2.getList().getList().isEmpty()) {
                        FeedCacheManager.getInstance().setFeeds((ArrayList) streamFeedList2.getList().getList());
                        if (FeedAutoRefresher.this.refreshListener != null) {
                            FeedAutoRefresher.this.refreshListener.onRefreshComplete(false);
                        }
                    }
                }
            });
        }
    }

    private void requestRadioFeeds() {
        // This request does not check the network or the activity reference, so it is sent
        // whenever refreshFeeds gets "radio".
        ConfigClient.getInstance().getRadioList().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<StreamFeedList>() {
            @Override
            public void onResponseSucceed(StreamFeedList streamFeedList) {
                if (streamFeedList != null && streamFeedList != null) {
                    // Unlike hot and new, an empty or missing list is stored as null in the cache,
                    // and the listener is still told with false.
                    if (streamFeedList.getList() == null || streamFeedList.getList().isEmpty()) {
                        FeedCacheManager.getInstance().setFeeds(null);
                    } else {
                        FeedCacheManager.getInstance().setFeeds((ArrayList) streamFeedList.getList());
                    }
                    if (FeedAutoRefresher.this.refreshListener != null) {
                        FeedAutoRefresher.this.refreshListener.onRefreshComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Clears and drops the earlier reference before wrapping the new activity. Passing null gives
     * a reference whose get returns null, which stops hot and new refreshes.
     */
    public void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Afterwards hot and new refreshes do nothing until setActivity is called again, while a radio
     * refresh still updates the cache but notifies no one.
     */
    public void reset() {
        this.refreshListener = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void setRefreshListener(OnAutoRefreshListener onAutoRefreshListener) {
        this.refreshListener = onAutoRefreshListener;
    }

    /**
     * Uses TextUtils.equals, so the match is exact and case-sensitive and a null argument is
     * allowed; any other value, null included, starts no request.
     */
    public void refreshFeeds(String feedType) {
        if (TextUtils.equals(feedType, "hot")) {
            requestHotFeeds();
        } else if (TextUtils.equals(feedType, "new")) {
            requestNewFeeds();
        } else if (TextUtils.equals(feedType, "radio")) {
            requestRadioFeeds();
        }
    }
}
