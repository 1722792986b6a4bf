/*
 * Two-column grid list for the latest feed. The constructor sets up the layout manager, the
 * spacing decoration and a scroll listener that reports where scrolling stopped. initAdapter must
 * run before setLatestFeed, which otherwise returns without binding. setLatestFeed enables the
 * decoration's header only for a non-empty banner list and passes the list, the banners and
 * hasMore to the adapter.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.BaseFeedAdapter;
import chat.meme.inke.adapter.FeedGridAdapter;
import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

public class LoadableLatestFeedView extends RecyclerView {
  private HotItemGridDecoration gridDecoration;
  private boolean loadingMore;

  private BaseFeedAdapter adapter = null;

  public LoadableLatestFeedView(Context context) {
    this(context, null);
  }

  public LoadableLatestFeedView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadableLatestFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

    gridDecoration = new HotItemGridDecoration(
        DisplayUtils.dpToPxDefault(8),
        2,
        DisplayUtils.dpToPxDefault(12));
    addItemDecoration(gridDecoration);
    setLayoutManager(manager);

    // Returning true consumes the touch, so touches are swallowed while loadingMore is true.
    setOnTouchListener((view, motionEvent) -> loadingMore);

    addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == SCROLL_STATE_IDLE) {
          try {
            // Reports the first visible position counted from one, and the item count, when
            // scrolling comes to rest; any failure, such as a different layout manager, is
            // ignored.
            AnalyticsTracker.traceEventDetailed("app_scan_stop_at", ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1, recyclerView.getLayoutManager().getItemCount(), "latest", "", 0, "");
          } catch (Exception ignored){}
        }
      }
    });
  }

  public void initAdapter(int tabType, String tabName) {
    adapter = new FeedGridAdapter(tabName);
    setAdapter(adapter);
  }

  public void setLatestFeed(StreamFeedList2 latestFeedList, boolean hasMore) {
    // Returns before initAdapter has run or when the response has no stream list.
    if (adapter == null || latestFeedList.streamList == null) {
      return;
    }

    if (hasMore) {
      loadingMore = true;
    }
    // Header spacing is on only for a non-empty banner list; null and empty both turn it off.
    gridDecoration.setHeaderEnabled(latestFeedList.streamList.getBannerList() == null || latestFeedList.streamList.getBannerList().isEmpty() ? false : true);

    adapter.bindFeeds(latestFeedList.streamList.getList(), latestFeedList.streamList.getBannerList(), hasMore);
    loadingMore = false;
  }
}
