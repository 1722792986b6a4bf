/*
 * Shows a ranking list for the uid and ChartType passed to newInstance, fetched through a
 * P2PRankPresenter whose data set backs the adapter. Loading starts once the view exists and the
 * fragment is visible to the user. Pull-to-refresh and the empty view restart from offset 0, while
 * load-more requests again at the current offset. Each success either rebinds the whole list or
 * notifies only the new rows, then sets pageOffset to the item count, which getItemOffset reports.
 * A failure on the first page shows the empty state.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.presenter.P2PRankPresenter;
import chat.meme.inke.ranks.view.ContributionListAdapter;
import chat.meme.inke.schema.SearchResultType;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import ludoking.chat.R;

public class P2PContributionListFragment extends Fragment implements BaseContract.BaseLifecycleListView<IRankUser>, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    /**
     * Set true in onAttach; when false, the scroll listener enables the refresh layout only while
     * the last row is visible.
     */
    private boolean refreshEnabled;
    private LinearLayoutManager layoutManager;

    private ContributionListAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private P2PRankPresenter presenter;
    /**
     * Offset for the next request: 0 for a fresh load, otherwise the adapter's item count after
     * the last success.
     */
    private int pageOffset = 0;

    /**
     * Item count as of the last success, used to work out which rows a later page inserted.
     */
    private int loadedCount;
    private long uid;
    private ChartType chartType;
    private UserItemClickInterceptor itemClickInterceptor = null;

    /**
     * setUserVisibleHint can arrive before onViewCreated, when refreshLayout is still null; this
     * flag keeps reload from running then.
     */
    private boolean viewReady;

    /**
     * Does nothing until onAttach has created the presenter.
     */
    private void requestRankList() {
        if (presenter == null)
            return;
        presenter.getTotalRankList(uid, SearchResultType.TYPE_FULL.getDescription(), chartType);
    }

    public static P2PContributionListFragment newInstance(ChartType type, long uid) {
        P2PContributionListFragment fragment = new P2PContributionListFragment();
        Bundle args = new Bundle();
        args.putLong("extra_uid", uid);
        args.putSerializable("extra_ChartType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemOffset() {
        return pageOffset;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The presenter is created in onAttach, before onViewCreated, so its data set is ready
        // when the adapter is built.
        presenter = new P2PRankPresenter(this, 50);

        Bundle args = getArguments();
        // Arguments are read under the same keys that newInstance writes.
        uid = args.getLong("extra_uid");
        chartType = (ChartType) args.getSerializable("extra_ChartType");
        setRefreshEnabled(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_refreshable_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.common_swipe_refresh_view);
        refreshLayout.setEnabled(true);
        refreshLayout.setEnableRefresh(refreshEnabled);
        // Load-more stays off until the first success enables it, so no further request goes out
        // before the first page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);


        recyclerView = view.findViewById(R.id.common_recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // Without pull-to-refresh, the layout is only enabled once the last item is visible
                if (!refreshEnabled) {
                    // For example, with 20 items the layout is enabled only while position 19 is
                    // the last visible row.
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        if (!refreshLayout.isEnabled()) {
                            refreshLayout.setEnabled(true);
                        }
                    } else {
                        if (refreshLayout.isEnabled()) {
                            refreshLayout.setEnabled(false);
                        }
                    }
                }
            }
        });
        // The adapter is built on presenter.getBaseDataSet(); the success handler only notifies it
        // and never passes it rows.
        adapter = new ContributionListAdapter(1, 1, presenter.getBaseDataSet(), itemClickInterceptor);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.common_empty_view);
        emptyView.setOnClickListener(this);

        // A fragment that was already visible loads here, because its visibility hint may have
        // fired before the view existed.
        viewReady = true;
        if (getUserVisibleHint()) {
            requestRankList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both conditions are needed; a fragment that becomes visible before its view exists loads
        // from onViewCreated instead.
        if (isVisibleToUser && viewReady) {
            reload();
        }
    }

    private void reload() {
        // Resetting the offset makes the next success take the first-page path, and load-more
        // stays off until that success.
        pageOffset = 0;
        refreshLayout.setEnableLoadMore(false);
        requestRankList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later visibility changes no longer reload until a new view is created.
        viewReady = false;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshme) {
        requestRankList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshme) {
        reload();
    }


    private void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBusinessSuccess(List<IRankUser> rankUserList) {
        // Both finish calls run whichever action started the request, and load-more is turned on
        // after any success.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        if (adapter != null) {
            // A first page gets a full rebind and an empty-state check. Later pages notify only
            // the items added since the last success, starting at the first new index.
            if (pageOffset == 0) {
                updateEmptyState();
                adapter.notifyDataSetChanged();
                loadedCount = adapter.getItemCount();
            } else {
                // Example: loadedCount 50 and 100 items now gives notifyItemRangeInserted(50, 50),
                // then loadedCount 100 and pageOffset 100.
                int totalCount = adapter.getItemCount();
                int count = totalCount - loadedCount;
                int pos = loadedCount;
                adapter.notifyItemRangeInserted(pos, count);
                loadedCount = totalCount;
            }
            pageOffset = adapter.getItemCount();
        }
    }

    private void updateEmptyState() {

        // An empty list hides the refresh layout and shows the empty view, which reloads when
        // clicked.
        boolean emptyShown = adapter.getItemCount() <= 0;
        setEmptyViewVisible(emptyShown);
        refreshLayout.setVisibility(emptyShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBusinessFailed(String reason) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

        // A failure after a later page leaves the list as it is. On the first page, the empty
        // state is checked, and load-more stays on only if an earlier success left rows.
        if (pageOffset <= 0) {
            updateEmptyState();
            refreshLayout.setEnableLoadMore(loadedCount > 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view triggers a reload.
        switch (v.getId()) {
            case R.id.common_empty_view:
                reload();
                break;
            default:
                break;
        }
    }


}
