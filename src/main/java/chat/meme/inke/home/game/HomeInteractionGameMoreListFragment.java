/*
 * Lists interaction games in a pull-to-refreshable two-column grid and keeps each row in step with
 * HomeGameDownloadManager's download events. initData creates the presenter. onViewReady builds
 * the grid and registers the download listener. onVisible and pull-to-refresh both request the
 * list, and the outcome returns through onBusinessSuccess or onBusinessFailed. Each successful
 * load refills positionMap (game id to row), which the listener uses to route progress and
 * completion to the right row. The listener is removed in onDestroyView.
 */
package chat.meme.inke.home.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.game.home.InteractionPresenter;
import chat.meme.inke.home.game.download.HomeGameDownloadListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.home.game.model.HomeGameMoreListRes;
import chat.meme.inke.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

public class HomeInteractionGameMoreListFragment extends BaseFragment
        implements BaseContract.BaseLifecycleView<HomeGameMoreListRes>, OnRefreshListener {

    @BindView(R.id.empty_root_panel)
    View emptyView;

    @BindView(R.id.empty_tips_text)
    TextView emptyTextView;

    @BindView(R.id.root_container_view)
    View rootView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until onViewReady. The result and download callbacks check for null before touching it.
     */
    private GameInteractionAdapter adapter = null;
    private HotItemGridDecoration gridDecoration;
    private InteractionPresenter presenter;
    /**
     * The last successful list. A null result resets it to null, which makes the download
     * callbacks skip row updates.
     */
    private List<HomeGameBean.InteractionListInfo> gameList;
    /**
     * Maps game id to adapter position and is filled from gameList on each successful load.
     * Download events for games absent from it are ignored.
     */
    private Map<Integer, Integer> positionMap = new ConcurrentHashMap<>();
    private HomeGameDownloadListener downloadListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_playback_list;
    }

    private void requestGameList() {
        // Every call reloads the same fixed request. The presenter was built with this fragment as
        // its view.
        presenter.loadGameMoreList(5, 0, 0, 100);
    }

    private void registerDownloadListener() {
        // Drops any earlier listener first, so a second onViewReady does not leave two listeners
        // reporting to the manager.
        if (downloadListener != null) {
            HomeGameDownloadManager.getInstance().removeListener(downloadListener);
        }
        downloadListener = new HomeGameDownloadListener() {
            @Override
            public void updateDownload(int gameId, int downloadVersion, int progress) {
                // Progress is updated by game id. The position is only used to confirm that the
                // game is in the current list.
                if (positionMap.containsKey(gameId)) {
                    final int position = positionMap.get(gameId);
                    // The size check guards against a map entry that points past the end of a
                    // shorter, newer list.
                    if (position >= 0 && adapter != null) {
                        if (gameList != null
                                && !gameList.isEmpty()
                                && position < gameList.size()) {
                            adapter.updateProgress(gameId, progress);
                        }
                    }
                }
            }

            @Override
            public void downloadSuccess(int gameId, int downloadVersion) {
                // The downloading mark is cleared for every finished download, even when the game
                // is not shown here. Only rows present in positionMap are then redrawn.
                HomeGameDownloadManager.getInstance()
                        .unmarkDownloading(downloadVersion, gameId);
                if (positionMap.containsKey(gameId)) {
                    final int position = positionMap.get(gameId);
                    if (position >= 0 && adapter != null) {
                        if (gameList != null
                                && !gameList.isEmpty()
                                && position < gameList.size()) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }

            @Override
            public void downloadFail(int gameId, int downloadVersion) {
                // A failure follows the same steps as a success: unmark the download, then redraw
                // the row so it no longer shows progress.
                HomeGameDownloadManager.getInstance()
                        .unmarkDownloading(downloadVersion, gameId);
                if (positionMap.containsKey(gameId)) {
                    final int position = positionMap.get(gameId);
                    if (position >= 0 && adapter != null) {
                        if (gameList != null
                                && !gameList.isEmpty()
                                && position < gameList.size()) {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        };
        HomeGameDownloadManager.getInstance().addListener(downloadListener);
    }

    public void showList() {
        emptyView.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        smartRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view so the manager stops calling into rows that no longer exist.
        HomeGameDownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (null != smartRefreshLayout) {
            // Ends the refresh indicator after 1000 ms, whether or not the request has returned by
            // then.
            smartRefreshLayout.finishRefresh(1000);
        }
        requestGameList();
    }

    @Override
    protected void onVisible() {
        // Reloads on every visibility change, so returning to the screen refreshes the list.
        requestGameList();
    }

    @Override
    protected void onViewReady() {
        rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        setBackIcon(R.drawable.nav_icon_back);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // The span count of 2 matches the GridLayoutManager's two columns.
        gridDecoration =
                new HotItemGridDecoration(
                        DisplayUtils.dpToPxDefault(8.0F),
                        2,
                        DisplayUtils.dpToPxDefault(12.0F));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        setTitleRes(R.string.game_leisure_list);
        // The list starts visible. The empty panel appears only once a loaded list turns out to be
        // empty.
        showList();
        adapter = new GameInteractionAdapter(true, 1);
        recyclerView.addItemDecoration(gridDecoration);
        recyclerView.setAdapter(adapter);
        // Registered after the adapter exists, so early download events can find it.
        registerDownloadListener();
    }

    @Override
    protected void initData(FragmentState state, Bundle arguments) {
        // Created here before onViewReady and onVisible run, because requestGameList depends on
        // it.
        presenter = new InteractionPresenter(this);
    }

    @Override
    public void onBusinessFailed(String errorMsg) {
        // A failure clears the rows but keeps the list visible, so the user sees an empty grid
        // rather than the empty panel.
        if (adapter != null) adapter.clearInteractions();
    }

    @Override
    public void onBusinessSuccess(HomeGameMoreListRes data) {
        // The adapter keeps its old rows in this case. Only gameList is cleared, which stops the
        // download updates.
        if (data == null) {
            gameList = null;
            return;
        }
        // An empty list shows the empty panel and leaves gameList and positionMap as they were.
        if (data.list.isEmpty()) {
            showEmpty();
            return;
        }
        showList();
        gameList = data.list;
        // The map is filled before the adapter gets the list, so download events arriving in
        // between already resolve to rows.
        HomeGameDownloadManager.getInstance().fillIndexMap(positionMap, gameList);
        if (adapter != null) adapter.setInteractions(gameList);
    }
}
