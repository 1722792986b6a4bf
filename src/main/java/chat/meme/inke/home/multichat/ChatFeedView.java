/*
 * Pull-to-refresh container that shows either a two-column grid of chat feed items or an empty
 * placeholder, never both. After inflation, ButterKnife binds the child views, the refresh
 * listener is wired, and the empty state is shown. loadFeed shows the empty state when no user id
 * is set. Otherwise it builds a response subscriber whose success callback caches the data and
 * hands it to showFeed. showFeed decides whether the data is empty and passes non-empty data on to
 * ChatLatestFeedView.setLatestFeed.
 */
package chat.meme.inke.home.multichat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ludoking.chat.R;

public class ChatFeedView extends FrameLayout implements OnRefreshListener {

    @BindView(R.id.chartLastView)
    ChatLatestFeedView loadableLatestFeedView;

    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefresher;

    public ChatFeedView(Context context) {
        this(context, null);
    }

    public ChatFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Exactly one of the grid and the placeholder is visible after each call; GONE also frees the
     * hidden view's layout space.
     */
    private void showEmptyState(boolean show) {
        loadableLatestFeedView.setVisibility(show ? GONE : VISIBLE);
        emptyLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void showFeed(StreamFeedList2 data, boolean fromServer) {
        // Empty means no data, no streamList, or both the stream list and the banner list empty,
        // so a feed holding only banners still counts as content.
        boolean empty = data == null || data.streamList == null || (CollectionUtils.isListEmpty(data.streamList.getList()) && CollectionUtils.isListEmpty(data.streamList.getBannerList()));
        showEmptyState(empty);
        // Only non-empty data reaches the grid, so setLatestFeed here always gets non-null data
        // with a non-null streamList.
        if (!empty) {
            loadableLatestFeedView.setLatestFeed(data, fromServer);
        }
    }

    public void loadFeed() {
        // Not logged in: nothing to load
        if (LoginSessionManager.getUid() == 0L) {
            showEmptyState(true);
            return;
        }
        new OldResponseSubscriber<StreamFeedList2>() {
            @Override
            public void onResponseSucceed(StreamFeedList2 data) {
                super.onResponseSucceed(data);
                // A null response leaves whatever is currently shown in place.
                if (data == null) return;
                try {
                    // Data is cached, as its toString() text under the key "chat", only when its
                    // list is non-null; it is displayed either way.
                    if (data.getList() != null) {
                        FeedCacheManager.getInstance().saveCache(data.toString(), "chat");
                    }
                    showFeed(data, true);
                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first; until then the @BindView fields are null and the calls below
        // would fail.
        ButterKnife.bind(this);
        swipeRefresher.setOnRefreshListener(this);
        // The refresh header slides in without pushing the grid down, and load-more is off, so
        // only pull-down refresh is offered.
        swipeRefresher.setEnableHeaderTranslationContent(false);
        swipeRefresher.setEnableLoadMore(false);
        showEmptyState(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The header is closed after a 1000 ms delay whatever the load outcome; the load itself
        // starts at once.
        refreshLayout.finishRefresh(1000);
        loadFeed();
    }
}
