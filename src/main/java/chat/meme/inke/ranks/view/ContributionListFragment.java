/*
 * Shows one page-by-page contribution ranking list with pull-to-refresh, load-more and a tappable
 * empty view. The presenter owns the data set the adapter reads, and this fragment only tells the
 * adapter what changed after each result. itemOffset is 0 for a fresh load; after each success it
 * becomes the adapter's row count, so the next onBusinessSuccess either redraws everything or
 * inserts only the new tail. Loads start only once viewReady is true, whether from onViewCreated,
 * setUserVisibleHint, refreshIfReady, a pull or an empty-view tap.
 */
package chat.meme.inke.ranks.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.RankContract;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.presenter.BaseRankPresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import ludoking.chat.R;

public class ContributionListFragment
    extends BaseContributionFragment<RankContract.IBaseRankPresenter<IRankUser>>
    implements BaseContract.BaseLifecycleListView<IRankUser>, OnLoadMoreListener
    , OnRefreshListener, View.OnClickListener
{
    /**
     * Row count after the last successful load, used as the start of range inserts; on a
     * first-page failure a value above 0 keeps load-more enabled.
     */
    private int lastItemCount;
    /**
     * Zero means the next result replaces the list; otherwise it equals the rows already shown.
     */
    private  int  itemOffset = 0;
    private  ContributionListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    /**
     * Passed to the adapter only when the view is created, so it must be set before onViewCreated
     * to reach the rows.
     */
    private UserItemClickInterceptor clickInterceptor = null;
    private boolean refreshEnabled;
    /**
     * True between onViewCreated and onDestroyView; guards the load paths that would otherwise
     * touch views that are not yet built.
     */
    private boolean viewReady;


    public static ContributionListFragment newInstance(String title, ChartType chartType, long uid, int mType, int listType) {
        ContributionListFragment fragment = new ContributionListFragment();
        // The title is stored on the field and also packed into the arguments bundle.
        fragment.title = title;
        Bundle args = createArguments(title, chartType, uid, mType, listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Zeroing the offset makes the next success take the full-redraw branch, and load-more stays
     * off until that result arrives.
     */
    private void resetAndLoad() {
        itemOffset = 0;
        refreshLayout.setEnableLoadMore(false);
        loadRankList();
    }

    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows exactly one of the empty view and the list, chosen by whether the adapter has any
     * rows.
     */
    private void updateEmptyState() {
        boolean empty = adapter.getItemCount() <= 0;
        setEmptyVisible(empty);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RankContract.IBaseRankPresenter<IRankUser> createPresenter() {
        // The presenter is given this fragment as its view, and its base data set becomes the
        // adapter's backing list in onViewCreated.
        return new BaseRankPresenter(this, 50);
    }

    @Override
    public int getItemOffset() {
        return itemOffset;
    }

    public void refreshIfReady() {
        // Skips the load when the fragment is detached or its views are gone, because resetAndLoad
        // calls refreshLayout directly.
        if (isAdded() && !isDetached() && viewReady) {
            resetAndLoad();
        }
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Has no effect on an adapter that already exists.
     */
    public void setItemClickInterceptor(UserItemClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    @Override
    public void onBusinessFailed(String reason) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // Failures on a later page leave the list as it is; only a failed first page updates the
        // empty state.
        if(itemOffset <= 0) {
            updateEmptyState();
            refreshLayout.setEnableLoadMore(lastItemCount > 0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the empty view retries from the first page.
        if (id == R.id.empty_layout_root) {
            resetAndLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_refreshable_list_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No reset here, so the request continues from the current itemOffset.
        loadRankList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.common_swipe_refresh_view);
        // The layout starts disabled; the scroll listener below turns it on when the last row
        // comes into view.
        refreshLayout.setEnabled(false);
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When pull-to-refresh is off, the layout is enabled only while the last row is
                // visible, so the load-more footer can be pulled only at the end of the list.
                if(!refreshEnabled) {
                    if(layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        if(!refreshLayout.isEnabled())
                            refreshLayout.setEnabled(true);
                    } else {
                        if(refreshLayout.isEnabled())
                            refreshLayout.setEnabled(false);
                    }
                }
            }
        });
        // The adapter reads the presenter's data set directly, which is why the success handler
        // sees new rows in getItemCount without copying anything.
        adapter = new ContributionListAdapter(this.mType, this.dataSource, presenter.getBaseDataSet(), clickInterceptor);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_layout_root);
        emptyView.setOnClickListener(this);
        viewReady = true;
        // If the fragment is not yet visible, loading waits for setUserVisibleHint(true).
        if(this.getUserVisibleHint()) {
            loadRankList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the views exist, so viewReady prevents a load that would hit
        // a null refreshLayout.
        if(isVisibleToUser && viewReady) {
            resetAndLoad();
        }
    }

    @Override
    public void onBusinessSuccess(List<IRankUser> data) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // Every success re-enables load-more, including one that resetAndLoad had turned off.
        refreshLayout.setEnableLoadMore(true);
        if (adapter != null) {
            if (itemOffset == 0) {
                updateEmptyState();
                adapter.notifyDataSetChanged();
                lastItemCount = adapter.getItemCount();
            } else {
                // Example: lastItemCount 20 and 35 rows now gives an insert of 15 rows at position
                // 20, and lastItemCount becomes 35.
                int dataCount = adapter.getItemCount();
                int changeCount = dataCount - lastItemCount;
                adapter.notifyItemRangeInserted(lastItemCount, changeCount);
                lastItemCount = dataCount;
            }
            // The next page request starts after every row now shown.
            itemOffset = adapter.getItemCount();
        }
    }
}
