/*
 * A refreshable list of the latest feeds, with an empty-state panel. After inflation it binds its
 * children, listens for pull-to-refresh and starts out empty. A refresh, or refreshToTop, calls
 * requestFeeds. For a logged-in user that picks a request by feedType and runs it on an I/O
 * thread. On the main thread it caches the result and passes it to showFeeds, which either hands
 * it to the list or shows the empty panel. setFeedType sets both the list's adapter and the
 * request type.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Locale;

import ludoking.chat.R;

import rx.Observable;

public class LatestFeedView extends FrameLayout implements OnRefreshListener {

    @BindView(R.id.swipe_refresh_latestfeed)
    SmartRefreshLayout swipeRefresher;

    @BindView(R.id.latest_feeds)
    LoadableLatestFeedView loadableLatestFeedView;
    @BindView(R.id.layout_empty_state)
    LinearLayout empltyLayout;

    private int feedType;


    private void setEmptyState(boolean isEmpty) {
        loadableLatestFeedView.setVisibility(isEmpty ? GONE : VISIBLE);
        empltyLayout.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    public void setFeedType(int feedType, String language) {
        this.feedType = feedType;
        loadableLatestFeedView.initAdapter(feedType, language);
    }

    public void refreshToTop() {
        loadableLatestFeedView.getLayoutManager().scrollToPosition(0);
        swipeRefresher.autoRefresh();
    }

    public void showFeeds(final StreamFeedList2 streamFeedList, boolean refresh) {
        // The feed counts as empty when it or its stream list is missing, or when both the list
        // and the banner list are empty. Because && binds tighter than ||, one non-empty part is
        // enough to show the list.
        boolean isEmpty = streamFeedList == null || streamFeedList.streamList == null ||
            CollectionUtils.isListEmpty(streamFeedList.streamList.getList()) &&
                CollectionUtils.isListEmpty(streamFeedList.streamList.getBannerList());

        setEmptyState(isEmpty);
        if (!isEmpty) {
            loadableLatestFeedView.setLatestFeed(streamFeedList, refresh);
        }
    }

    public void requestFeeds() {
        long uid = LoginSessionManager.getUid();
        // A uid of 0 is treated as logged out: the empty panel is shown and no request is made.
        if (uid == 0) {
            setEmptyState(true);
            return;
        }
        final boolean isChat = feedType == 1;
        OldResponseSubscriber<StreamFeedList2> subscriber = new OldResponseSubscriber<StreamFeedList2>() {
            @Override
            public void onResponseSucceed(StreamFeedList2 feedList) {
                super.onResponseSucceed(feedList);
                if (feedList == null) {
                    return;
                }
                try {
                    if (feedList.getList() != null) {
                        // The cache key depends on feedType, and only responses that carry a list
                        // are cached. Any exception while caching or showing is swallowed.
                        FeedCacheManager.getInstance().saveCache(feedList.toString(), isChat ? "chat" : "new");
                    }

                    // will check empty state
                    showFeeds(feedList, true);
                } catch (Exception ignore) {
                }
            }
        };

        Observable<StreamFeedList2> observable = null;
        // Only feed types 2 and 3 map to a request, each asking for 100 entries in the device
        // language. For any other type nothing is sent.
        if (feedType == 2) {
            observable = ConfigClient.getInstance().getDetailLatestChart(100, Locale.getDefault().getLanguage(), SearchResultType.TYPE_FULL.getDescription(), 0);
        } else if (feedType == 3) {
            observable = ConfigClient.getInstance().getNewestCasterList(100, Locale.getDefault().getLanguage(), SearchResultType.TYPE_FULL.getDescription(), 0);
        }

        if (observable != null) {
            observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(subscriber);
        }

    }

    public LatestFeedView(Context context) {
        this(context, null);
    }

    public LatestFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LatestFeedView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        swipeRefresher.setOnRefreshListener(this);
        swipeRefresher.setEnableHeaderTranslationContent(false);
        setEmptyState(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes after a fixed 1000 ms delay, not when the response arrives.
        refreshLayout.finishRefresh(1000);
        requestFeeds();
    }
}
