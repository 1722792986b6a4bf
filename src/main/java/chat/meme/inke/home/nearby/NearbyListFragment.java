/*
 * Shows nearby live streams in a two-column grid that has pull-to-refresh and no load-more.
 * onViewReady() sets up the grid, the adapter and the refresh layout, then starts a refresh.
 * onRefresh() fetches the list on an IO thread and handles the result on the main thread. On
 * success it either fills the adapter or shows the empty view. The inner adapter keeps the latest
 * list and opens a stream when a holder reports a click.
 */
package chat.meme.inke.home.nearby;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.home.nearby.holder.NearbyListLiveHolder;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/** Nearby one list
 */
public class NearbyListFragment extends BaseFragment
  implements OnRefreshListener {

  @BindView(R.id.refreshLayout) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private NearbyListAdapter adapter;

  @Override
  protected void onViewReady() {
    showBackNavigation();
    getAppBarLayout().setTitleText(BaseApplication.getContext().getResources().getString(R.string.near_one));
    // The same column count is given to both the layout manager and the decoration, so the spacing
    // matches the number of columns.
    int columnCount = 2;
    GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
    HotItemGridDecoration gridDecoration =
      new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8),
        columnCount, DisplayUtils.dpToPxDefault(12));
    recyclerView.setLayoutManager(manager);
    recyclerView.addItemDecoration(gridDecoration);
    adapter = new NearbyListAdapter(getContext());
    recyclerView.setAdapter(adapter);

    smartRefreshLayout.setEnableHeaderTranslationContent(false);
    smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    smartRefreshLayout.setOnRefreshListener(this);
    // Load-more stays off because the whole list comes from one request made with offset 0.
    smartRefreshLayout.setEnableLoadMore(false);
    // Starts a refresh after a 100 ms delay, which reaches onRefresh() through the listener set
    // above, so the first load needs no user gesture.
    smartRefreshLayout.autoRefresh(100);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_nearby_live_list;
  }

  @Override
  protected void initData(FragmentState fragmentState, Bundle bundle) {

  }

  @Override
  protected void onVisible() {

  }

  private void showEmptyState() {
    // The response can arrive after the fragment has been removed or detached, or after its bound
    // views were cleared. Both guards turn the call into a no-op in those cases.
    if (isRemoving() || isDetached()) {
      return;
    }
    if (emptyView == null || recyclerView == null) {
      return;
    }
    emptyView.setVisibility(View.VISIBLE);
    // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view is
    // shown.
    recyclerView.setVisibility(View.INVISIBLE);
  }

  private void showRecyclerList() {
    if (isRemoving() || isDetached()) {
      return;
    }
    if (emptyView == null || recyclerView == null) {
      return;
    }
    recyclerView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // The request runs on the IO scheduler and its callbacks run on the main thread, because both
    // of them touch views and the adapter.
    ConfigClient.getInstance().getNearbyLive(0, NetworkUtils.getClientIp(), System.currentTimeMillis())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ListResponseSubscriber<NearbyLive>() {
          @Override
          public void onResponseFailed(int errorCode, String message) {
            super.onResponseFailed(errorCode, message);
            showEmptyState();
            // Ends the header's refreshing state after 100 ms, whether the request failed or
            // succeeded.
            refreshLayout.finishRefresh(100);
          }

          @Override
          public void onResponseSucceed(ListResponseWrapper<NearbyLive> obj) {
            refreshLayout.finishRefresh(100);
            // An invalid list shows the empty state and leaves the adapter unchanged, so old items
            // stay in it, hidden.
            if (obj.isValidList()) {
              showRecyclerList();
              adapter.setItems(obj.getList());
              adapter.notifyDataSetChanged();
            } else {
              showEmptyState();
            }
          }
        });

  }

  /**
   * The adapter also acts as the click callback for every holder it creates, so a click on a cell
   * ends up in gotoLiveRoom().
   */
  class NearbyListAdapter extends BaseRecyclerViewAdapter<NearbyLive> implements NearbyLiveClickCallback{

    /**
     * Null until the first successful refresh. It is replaced as a whole reference by setItems()
     * and never changed in place.
     */
    private List<NearbyLive> items;

    public NearbyListAdapter(Context context) {
      super(context);
    }

    @Override
    public List<?> getDataList() {
      return items;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.item_nearby_live_sub, parent, false);
      NearbyListLiveHolder holder = new NearbyListLiveHolder(itemView);
      holder.setClickCallback(this);
      return holder;
    }

    @Override
    public void gotoLiveRoom(StreamFeed feed) {
      // A copy of the whole current list goes to the feed cache before the chosen stream is
      // opened.
      FeedCacheManager.getInstance().setFeeds(new ArrayList<>(items));
      CommonUtils.openStreamFromFeed(NearbyListFragment.this.getContext(), feed, "nearby_live", 0, "nearby");
    }

    @Override
    public NearbyLive getItem(int position) {
      // Throws if called before setItems(), or with a position outside the current list.
      return items.get(position);
    }

    /**
     * Only stores the reference. The caller has to call notifyDataSetChanged(), as onRefresh()
     * does.
     */
    public void setItems(List<NearbyLive> items) {
      this.items = items;
    }
  }
}
