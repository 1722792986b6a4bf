/*
 * Shows a paged, pull-to-refresh list of a stream's viewers and acts as the view for
 * ViewerListPresenter, which fills the list the adapter reads. A load starts from onViewCreated
 * when the page is visible, from setUserVisibleHint, from refresh, from a tap on the empty view,
 * or from load-more. Every path except load-more first resets offset to 0. The presenter reads
 * offset through getItemOffset to pick the page and to decide whether to clear the list, and
 * onBusinessSuccess moves offset to the new row count.
 */
package chat.meme.inke.live.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.live.viewer.model.UserInfoInterface;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import ludoking.chat.R;

public class ViewerListFragment extends Fragment implements ViewerConstract.IViewer<UserInfoInterface>, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ViewerListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * True between onViewCreated and onDestroyView, and guards loads that would touch views that
     * are not inflated.
     */
    private boolean viewReady;
    /**
     * Passed to setEnableRefresh. While it is false, the scroll listener switches the layout's
     * enabled state instead.
     */
    private boolean refreshEnabled;
    private View emptyView;
    /**
     * Rows already loaded. A value of 0 makes the next response replace the list rather than
     * extend it.
     */
    private int offset = 0;
    private long streamId;
    /**
     * Created with this fragment as its view at construction, so the presenter and its list exist
     * before any view does.
     */
    private ViewerListPresenter presenter= new ViewerListPresenter(this);

    private LinearLayoutManager layoutManager;
    /**
     * Row count after the previous page, including the first.
     */
    private int lastItemCount;
    private AgentManager agentChecker;
    private UserItemClickInterceptor clickInterceptor;

    /**
     * Requests the page that starts at the current offset. Load-more calls this directly so that
     * offset keeps its appended value.
     */
    private void requestViewers() {
        presenter.loadViewers(streamId);
    }

    public static ViewerListFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("stream_id", id);
        ViewerListFragment fragment = new ViewerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load-more stays off until onBusinessSuccess turns it back on, so no page request fires
     * before the first page arrives.
     */
    private void resetAndLoad() {
        offset = 0;
        refreshLayout.setEnableLoadMore(false);
        requestViewers();
    }

    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The row count comes from the presenter's list, so this must run after that list has been
     * updated.
     */
    private void updateEmptyState() {
        boolean empty = adapter.getItemCount() <= 0;
        setEmptyVisible(empty);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemOffset() {
        return offset;
    }

    /**
     * Skips the request when the fragment is not attached or its views are gone, because
     * resetAndLoad uses refreshLayout.
     */
    public void refreshIfReady() {
        if (isAdded() && !isDetached() && viewReady)
            resetAndLoad();
    }

    public void setAgentChecker(AgentManager checker) {
        agentChecker = checker;
    }


    @Override
    public boolean isAgent(long uid) {
        // With no checker set, every user is reported as not an agent.
        return agentChecker != null && agentChecker.isAgent(uid);
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setClickInterceptor(UserItemClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    /**
     * Stops both spinners. Only a failed first page updates the empty state and re-enables
     * load-more, and only when earlier pages had rows (lastItemCount 50 keeps it on). A failed
     * later page leaves the list and offset unchanged, so the next load-more retries the same
     * offset.
     */
    @Override
    public void onBusinessFailed(String errorMessage) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (offset <= 0) {
            updateEmptyState();
            refreshLayout.setEnableLoadMore(lastItemCount > 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries from the first page.
            case R.id.common_empty_view:
                resetAndLoad();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Overrides any value given through setStreamId before onCreate whenever arguments are
            // present.
            streamId = arguments.getLong("stream_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_refreshable_list_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestViewers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.common_swipe_refresh_view);
        emptyView = view.findViewById(R.id.common_empty_view);
        recyclerView = view.findViewById(R.id.common_recycler_view);
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Lets load-more trigger even when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter's own list, so presenter changes show up once
        // onBusinessSuccess sends its notify calls.
        adapter = new ViewerListAdapter(presenter.getViewers(), clickInterceptor);
        recyclerView.setAdapter(adapter);
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        DividerDecoration itemDecoration = builder.setPaddingLeftDp(15)
            .setColor(getResources().getColor(R.color.new_cutting_line_color)).setThicknessPx(1).setOverlay(false).setIncludeLast
                (true).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Enable the refresh layout only while the last item is visible
                if (!refreshEnabled) {
                    // With an empty adapter this compares against -1. findLastVisibleItemPosition
                    // returns RecyclerView.NO_POSITION (-1) when nothing is laid out, so the
                    // layout ends up enabled.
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

        emptyView.setOnClickListener(this);
        viewReady = true;

        // Loads here only when the page is already visible. Otherwise setUserVisibleHint starts
        // the first load once the page is shown.
        if (getUserVisibleHint()) {
            requestViewers();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped before onViewCreated, which loads instead once the views exist.
        if (isVisibleToUser && viewReady) {
            resetAndLoad();
        }
    }

    @Override
    public void onBusinessSuccess(List<UserInfoInterface> members) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // Load-more is turned on after every success, even when the page brought no rows.
        refreshLayout.setEnableLoadMore(true);
        if (adapter != null) {
            // First page: the list was replaced, so redraw all rows and record the new size for
            // the next append.
            if (offset == 0) {
                updateEmptyState();
                adapter.notifyDataSetChanged();
                lastItemCount = adapter.getItemCount();
            } else {

                // Rows appended after the previous size. For example, lastItemCount 50 and 100
                // rows now give oldLastRealItemIndex 49, newLastRealItemIndex 99, insertedCount 50
                // and rangeStart 50. An empty page gives insertedCount 0.
                final int currentItemCount = adapter.getItemCount();
                final int oldFakeItemCount = 0;
                final int oldLastRealItemIndex = lastItemCount - oldFakeItemCount - 1;
                final int newLastRealItemIndex = currentItemCount - 1;
                final int insertedCount = newLastRealItemIndex - oldLastRealItemIndex;

                final int rangeStart = oldLastRealItemIndex + 1;
                adapter.notifyItemRangeInserted(rangeStart, insertedCount);
                lastItemCount = currentItemCount;
            }
            // The next request starts after every row held, for example 100.
            offset = adapter.getItemCount();
        }
    }
}
