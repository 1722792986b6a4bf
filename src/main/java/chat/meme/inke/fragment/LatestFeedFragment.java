/*
 * Fragment that shows the "latest" feed inside one LatestFeedView, built on first onCreateView and
 * reused afterwards. Once the view exists, it fills it from cached feed JSON so content appears
 * before any network request. The refresh hooks either scroll the view back to the top or ask it
 * for new feeds. The view itself does the fetching and display.
 */
package chat.meme.inke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.LatestFeedView;

import ludoking.chat.R;

public class LatestFeedFragment extends FeedSubFragment {

  private LatestFeedView latestView;

  /**
   * The title goes into the arguments bundle, where getTitle reads it back.
   */
  public static FeedSubFragment newInstance(String title) {
    FeedSubFragment fragment = new LatestFeedFragment();
    Bundle arguments = new Bundle();
    arguments.putString("title", title);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onSetup() {
    // Does nothing until onCreateView has built the view.
    if (latestView != null) latestView.refreshToTop();
  }

  @Override public CharSequence getTitle() {
    return getArguments().getString("title", "");
  }

  @Override public void onLoopRefresh() {
    // No logged-in user: nothing to refresh
    if (LoginSessionManager.getUid() == 0L) return;
    AnalyticsTracker.traceEventDetailed("refresh_click", 0L, 0L, "3", "", 0L, "");
    if (latestView != null) latestView.requestFeeds();
  }

  /**
   * Set this before onCreateView runs: it picks the grey background and switches the cache key
   * from "new" to "chat".
   */
  public boolean useChatStyle = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reusing the earlier view keeps the scroll position and loaded feeds when the fragment's view
    // is recreated.
    if (latestView == null) {
      latestView = (LatestFeedView) inflater.inflate(R.layout.fragment_latest_view, container, false);
      latestView.setFeedType(getFeedType(), getFeedTag());
      if (useChatStyle) latestView.setBackgroundResource(R.color.color_f8f8f8);
    }
    return latestView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A missing or empty cache entry simply skips this step.
    String cache = FeedCacheManager.getInstance().loadCachedJson(useChatStyle ? "chat" : "new");
    if (!TextUtils.isEmpty(cache)) {
      StreamFeedList2 feedList = JsonUtils.fromJson(cache, StreamFeedList2.class);
      // Skips display when the JSON fails to parse or has no list.
      if (feedList != null && feedList.getList() != null)
        latestView.showFeeds(feedList, true);
    }
  }

  /**
   * Subclasses can override this and getFeedType; onCreateView passes both to the view.
   */
  protected String getFeedTag() {
    return "latest";
  }

  protected int getFeedType() {
    return 2;
  }
}
