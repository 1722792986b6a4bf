/*
 * Shows the super box draw history in a dialog, with pull-to-refresh and load-more. initData
 * creates the presenter and initViews wires the refresh layout and adapter, then requests the
 * first page. Refresh and load-more both go through loadHistory, whose callback stops the matching
 * spinner, then either replaces or appends the rows and moves offset on. A null result, or an
 * empty first page, swaps the list for the empty view.
 */
package chat.meme.inke.baoxiang.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.baoxiang.ISuperBoxPresenter;
import chat.meme.inke.baoxiang.SuperBoxPresenter;
import chat.meme.inke.baoxiang.model.BXDrawHistoryResp;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

/**
 * 超级宝箱 开奖历史记录
 */
public class SuperBoxAwardHistoryDialog extends BaseDialogFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.pop_super_box_history_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pop_super_box_history_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pop_super_box_history_empty_view)
    View emptyView;

    /**
     * Created in initData; loadHistory calls it from initViews onward, so it is null until
     * initData has run.
     */
    ISuperBoxPresenter presenter;

    SuperBoxHistoryAdapter historyAdapter;
    /**
     * Index of the next row a load-more requests. Each response that reaches the list sets it to
     * the end of that page; a failed request leaves it.
     */
    private int offset = 0;//起始位置
    /**
     * Each request spans this many rows.
     */
    private int pageSize = 20;//页面显示个数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_box_win_history;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new SuperBoxPresenter(getLifecycle());
    }

    @Override
    protected void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The adapter is attached before the first loadHistory so the callback has a list to add
        // rows to.
        historyAdapter = new SuperBoxHistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdapter);

        loadHistory(false);

    }

    @Override
    protected void onContentAdded() {
    }


    public static SuperBoxAwardHistoryDialog newInstance() {
        return new SuperBoxAwardHistoryDialog();
    }

    /**
     * No id is given here; the binding class attaches this to the close view.
     */
    @OnClick
    public void onClickClose() {
        dismiss();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadHistory(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadHistory(false);
    }

    /**
     * Requests an inclusive range: offset 0 with pageSize 20 asks for 0..19, the next call for
     * 20..39. loadMore false asks from row 0 and replaces the rows; true appends to them.
     */
    private void loadHistory(boolean loadMore) {
        // Example: once the first page is in, offset is 20, so load-more asks for 20..39 and then
        // sets offset to 40.
        int startRange = loadMore ? offset : 0;
        int endRange = startRange + pageSize - 1;

        presenter.superBoxHistory(startRange, endRange, new ISuperBoxPresenter.CallBackView() {
            @Override
            public void onCallError(int errorCode) {
                // The rows and offset stay as they were, so a later load-more follows them.
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onCallBackBoxHistory(List<BXDrawHistoryResp> boxHistoryResps) {
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }

                // A null list shows the empty state even on load-more; an empty load-more page
                // takes the other branch, adds nothing and still moves offset on.
                if (boxHistoryResps == null || (boxHistoryResps.isEmpty() && !loadMore)) {
                    //显示空页面
                    showEmptyState();
                } else {
                    if (!loadMore) {
                        historyAdapter.clearItems();
                    }

                    // Brings the list back if an earlier empty state had hidden it.
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    historyAdapter.addItems(boxHistoryResps);
                    // The new offset comes from the requested range, not the number of rows
                    // returned, so a short page still advances it by pageSize.
                    offset = startRange + pageSize;
                }

            }
        });
    }

    /**
     * Hides the refresh layout itself, list included; the success branch of loadHistory reverses
     * both visibilities.
     */
    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
