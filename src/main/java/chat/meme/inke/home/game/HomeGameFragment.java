/*
 * Home-tab fragment that lays out game sections: a banner carousel, recently played, hot, relax,
 * suggested and interactive games. onViewCreated configures pull-to-refresh, builds decorations
 * and adapters, registers as the presenter's callback, and requests data; a pull-to-refresh
 * repeats that request. onCallBackGameInfo receives the bean and binds each section through
 * bindGameList or bindInteraction, each reporting whether it shows anything, then picks between
 * content and the empty view. Recently played games come from the local HomeGameTable and are
 * matched by id against the fetched lists. Interactive download progress arrives through a
 * listener that uses downloadPositions to find the row to refresh.
 */
package chat.meme.inke.home.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.feedhot.holder.BannerImageHolder;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.game.cocos_game.down.FruitGameEvent;
import chat.meme.inke.game.cocos_game.down.GameDownActivity;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.home.game.download.HomeGameDownloadListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvonor.meme.common.BaseApplication;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页游戏收集类
 */

public class HomeGameFragment extends FeedSubFragment implements OnRefreshListener, IHomeGamePresenter.OnViewCallBack {

    private HomeGameBean gameBean;

    private IHomeGamePresenter presenter;

    /**
     * Maps gameId to its row in interactionList. fillIndexMap fills it in bindInteractionList, and
     * the download listener reads it to choose which row to update.
     */
    private Map<Integer, Integer> downloadPositions;

    /**
     * The single listener registered with HomeGameDownloadManager; bindInteraction replaces it,
     * and onDestroyView removes it.
     */
    private HomeGameDownloadListener downloadListener;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.bannerPanel)
    View bannerPanel;
    @BindView(R.id.banner)
    ConvenientBanner banner;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.hotGamePanel)
    View hotGamePanel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.interGamePanel)
    View interGamePanel;
    @BindView(R.id.interactiveMoreView)
    View interactiveMoreView;
    @BindView(R.id.interactiveRecyclerView)
    RecyclerView interactiveRecyclerView;

    @BindView(R.id.playingGamePanel)
    View playingGamePanel;
    @BindView(R.id.playingRecyclerView)
    RecyclerView playingRecyclerView;

    @BindView(R.id.relaxGamePanel)
    View relaxGamePanel;
    @BindView(R.id.relaxRecyclerView)
    RecyclerView relaxRecyclerView;
    @BindView(R.id.gameScrollView)
    NestedScrollView gameScrollView;

    @BindView(R.id.suggestGamePanel)
    View suggestGamePanel;
    @BindView(R.id.suggestRecyclerView)
    RecyclerView suggestRecyclerView;
    @BindView(R.id.suggestMore)
    View suggestMore;

    /**
     * The three decorations are created in onViewCreated before setupRecyclerViews, which attaches
     * them and so needs them non-null.
     */
    private HotItemGridDecoration playingDecoration;
    private HotItemColumnDecoration columnDecoration;
    private HotItemGridDecoration relaxDecoration;

    private GameHotAdapter hotAdapter = null;
    private GameHotAdapter playingAdapter = null;
    private GameHotAdapter relaxAdapter = null;
    private GameHotAdapter suggestAdapter = null;
    private GameInteractionAdapter interactionAdapter = null;

    public static FeedSubFragment newInstance(String title) {
        HomeGameFragment fragment = new HomeGameFragment();
        fragment.setTitle(title);
        return fragment;
    }

    private String title;

    @Override
    protected boolean isLoopEnabled() {
        return false;
    }

    @Override
    public void onLoopRefresh() {

    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The presenter is tied to this fragment's lifecycle and created once, so it survives view
     * recreation.
     */
    public HomeGameFragment() {
        downloadPositions = new ConcurrentHashMap<>();
        presenter = new HomeGamePresenter(getLifecycle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so FruitGameEvent is still
        // received while the view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_list_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (downloadListener != null) {
            // Stops download callbacks from reaching the adapter of a destroyed view.
            HomeGameDownloadManager.getInstance().removeListener(downloadListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setPrimaryColorsId(R.color.lightgray);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // Falls back to the application context, which setupRecyclerViews passes to the layout
        // managers and adapters.
        if (context == null) {
            context = BaseApplication.getContext();
        }

        columnDecoration = new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8), 1, DisplayUtils.dpToPxDefault(12));
        relaxDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8), 2, DisplayUtils.dpToPxDefault(12));
        playingDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8), 50, DisplayUtils.dpToPxDefault(12));

        // Must run after the decorations above exist.
        setupRecyclerViews();

        // The callback is set before the request so the result has a receiver.
        presenter.setOnViewCallBack(this);

        presenter.doGetGameData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.doGetGameData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerGameEvent(FruitGameEvent gameEvent) {
        // When offline, only a toast is shown; otherwise GameDownActivity opens in landscape with
        // the event as an extra.
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(getHostActivity(),
                    getString(R.string.network_connection_failed), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(getActivity(), GameDownActivity.class);
            intent.putExtra("activity_landscape", true);
            intent.putExtra("FruitGameEvent", gameEvent);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 游戏信息回调，listener方法
     */
    @Override
    public void onCallBackGameInfo(HomeGameBean gameBean) {
        // The refresh spinner stops and the empty view shows first. A null bean returns here and
        // leaves the page empty, keeping the previous gameBean.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        showEmptyState(true);

        if (gameBean == null) {
            return;
        }

        this.gameBean = gameBean;

        boolean hasBanner = gameBean.banners != null && !gameBean.banners.isEmpty();
        if (!hasBanner) {
            bannerPanel.setVisibility(View.GONE);
        } else {
            bannerPanel.setVisibility(View.VISIBLE);
            bindBanner(this.gameBean.banners);
        }

        boolean hasPlaying = bindPlaying(gameBean);
        // The limit comes from indexLimit; a missing indexLimit gives 0, which hides the section.
        boolean hasHot = bindGameList(gameBean.list,
                hotGamePanel,
                gameBean.indexLimit == null ? 0 : gameBean.indexLimit.listLimit,
                hotAdapter);
        boolean hasRelax = bindGameList(gameBean.relaxList,
                relaxGamePanel,
                gameBean.indexLimit == null ? 0 : gameBean.indexLimit.relaxLimit,
                relaxAdapter);
        // Suggestions use a fixed cap of 3. The "more" view appears only above that, so 5
        // suggestions show 3 rows plus "more", and exactly 3 show no "more".
        boolean hasSuggest = bindGameList(gameBean.suggestList,
                suggestGamePanel,
                3,
                suggestAdapter);
        suggestMore.setVisibility(hasSuggest && gameBean.suggestList.size() > 3 ? View.VISIBLE : View.GONE);
        boolean hasInteraction = bindInteraction(gameBean);

        // Content shows if any one section has data; otherwise the empty view stays.
        if (hasBanner || hasPlaying || hasHot || hasRelax || hasSuggest || hasInteraction) {
            showEmptyState(false);
        } else {
            showEmptyState(true);
        }
    }

    private void bindBanner(List<BannerItem> bannerItems) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Height is one third of the screen's short side minus 24dp; with a 1080px short side and
        // dpToPxDefault(24) returning 72, that is (1080 - 72) / 3 = 336px.
        layoutParams.height = (int) ((DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24)) / 3.0f);
        layoutParams.topMargin = DisplayUtils.dpToPxDefault(8);
        layoutParams.bottomMargin = DisplayUtils.dpToPxDefault(16);

        List<String> list = new ArrayList<>();

        // URLs keep the order of bannerItems, so a clicked page position indexes the same item for
        // its schema.
        for (int i = 0; i < bannerItems.size(); ++i) {
            list.add(i, bannerItems.get(i).coverUrl);
        }

        banner.setPages(BannerImageHolder::new, list);
        banner.setPageIndicator(new int[]{R.drawable.point_circle_99ffffff_bg, R.drawable.point_circle_ffffff_bg});
        banner.setOnItemClickListener(position -> SchemaRouter.handleSchema(getContext(), bannerItems.get(position).schema));
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * 根据gameId在列表中查找游戏
     */
    private HomeGameBean.GameInfoBean findGameById(long gameId, List<HomeGameBean.GameInfoBean> infoBeans) {
        // A null or empty list yields null; otherwise it is a linear scan returning the first
        // match.
        if (infoBeans == null || infoBeans.isEmpty()) {
            return null;
        }

        for (HomeGameBean.GameInfoBean infoBean : infoBeans) {
            if (gameId == infoBean.gameId) {
                return infoBean;
            }
        }

        return null;
    }

    /**
     * "更多"按钮点击事件，查看更多游戏
     */
    @OnClick({R.id.hotMoreView})
    public void onClickHot() {
        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList at runtime, which Gson's default for List
        // fields provides. Type 0 matches the code given to hotAdapter.
        bundle.putParcelableArrayList("list", (ArrayList<HomeGameBean.GameInfoBean>) gameBean.list);
        bundle.putInt("type", 0);
        MeMeGoTo.launch(getContext(), bundle, HomeGameMoreListFragment.class.getName());
    }

    @OnClick({R.id.suggestMore})
    public void onClickMoreSuggest() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList<HomeGameBean.GameInfoBean>) gameBean.suggestList);
        // Type 3 matches the code given to suggestAdapter.
        bundle.putInt("type", 3);
        MeMeGoTo.launch(getContext(), bundle, HomeGameMoreListFragment.class.getName());
    }

    @OnClick({R.id.relaxMoreView})
    public void onClickRelax() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList<HomeGameBean.GameInfoBean>) gameBean.relaxList);
        // Type 1 matches the code given to relaxAdapter.
        bundle.putInt("type", 1);
        MeMeGoTo.launch(getContext(), bundle, HomeGameMoreListFragment.class.getName());
    }

    @OnClick(R.id.interactiveMoreView)
    public void onClickMoreInteractive() {
        // Opens the interactive list with no arguments; that screen gathers its own data.
        MeMeGoTo.launch(getContext(), null, HomeInteractionGameMoreListFragment.class.getName());
    }

    private void setupRecyclerViews() {
        playingRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Removing the first decoration before adding keeps one decoration on this view if the
        // setup runs again.
        if (playingRecyclerView.getItemDecorationCount() > 0) {
            playingRecyclerView.removeItemDecorationAt(0);
        }
        playingRecyclerView.addItemDecoration(playingDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(columnDecoration);

        relaxRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        if (relaxRecyclerView.getItemDecorationCount() > 0) {
            relaxRecyclerView.removeItemDecorationAt(0);
        }
        relaxRecyclerView.addItemDecoration(relaxDecoration);

        playingAdapter = new GameHotAdapter(context, 2);
        playingRecyclerView.setAdapter(playingAdapter);
        hotAdapter = new GameHotAdapter(context, 0);
        recyclerView.setAdapter(hotAdapter);
        relaxAdapter = new GameHotAdapter(context, 1);
        relaxRecyclerView.setAdapter(relaxAdapter);

        suggestRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        suggestRecyclerView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8), 1, DisplayUtils.dpToPxDefault(12)));
        suggestAdapter = new GameHotAdapter(context, 3);
        suggestRecyclerView.setAdapter(suggestAdapter);

        interactiveRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        if (interactiveRecyclerView.getItemDecorationCount() > 0) {
            interactiveRecyclerView.removeItemDecorationAt(0);
        }
        // The interactive grid shares the relax grid's decoration instance.
        interactiveRecyclerView.addItemDecoration(relaxDecoration);
        interactionAdapter = new GameInteractionAdapter(false, 1);
        interactiveRecyclerView.setAdapter(interactionAdapter);
    }

    private boolean bindPlaying(HomeGameBean gameBean) {
        if (gameBean == null) {
            return false;
        }

        // DBFlow's orderBy with false sorts by PLAY_TIME descending, so the most recently played
        // game comes first.
        List<HomeGameTable> cacheTables = SQLite.select().from(HomeGameTable.class)
                .orderBy(HomeGameTableAdapter.PLAY_TIME, false).queryList();
        if (cacheTables == null || cacheTables.isEmpty()) {
            this.playingGamePanel.setVisibility(View.GONE);
            return false;
        }

        List<HomeGameBean.GameInfoBean> gameInfos = new ArrayList<>();
        for (HomeGameTable gameTable : cacheTables) {
            // The hot list is searched before the relax list; a played game in neither is dropped,
            // so the section can be shorter than the table.
            HomeGameBean.GameInfoBean infoBean = findGameById(gameTable.gameId, gameBean.list);
            if (infoBean == null) {
                infoBean = findGameById(gameTable.gameId, gameBean.relaxList);
            }

            if (infoBean != null) {
                gameInfos.add(infoBean);
            }
        }
        // Capped by playLimit; no limit, or no matches, hides the playing panel.
        return bindGameList(gameInfos,
                this.playingGamePanel,
                gameBean.indexLimit == null ? 0 : gameBean.indexLimit.playLimit,
                playingAdapter);
    }

    /**
     * 更新游戏列表视图
     */
    private boolean bindGameList(List<HomeGameBean.GameInfoBean> list,
                                 View panel,
                                 int limit,
                                 GameHotAdapter adapter) {

        // A missing list, an empty list or a limit of zero or less hides the panel and reports no
        // content.
        if (list == null || list.isEmpty() || limit <= 0) {
            panel.setVisibility(View.GONE);
            return false;
        } else {
            panel.setVisibility(View.VISIBLE);

            // Shorter lists are shown whole; otherwise only the first limit items are shown, so 8
            // games with limit 5 show 5, and 3 games with limit 5 show 3.
            if (list.size() < limit) {
                adapter.setItems(list);

            } else {
                // subList is a view of the original list, not a copy.
                adapter.setItems(list.subList(0, limit));
            }
        }
        return true;
    }
    /**
     * 更新互动游戏视图
     */
    private boolean bindInteraction(HomeGameBean gameBean) {
        if (gameBean == null) {
            return false;
        }

        boolean hasInter = bindInteractionList(gameBean.interactionList, interGamePanel, interactionAdapter);
        // A missing hasMore leaves the "more" view's visibility as it was.
        if (gameBean.hasMore != null) {
            interactiveMoreView.setVisibility(gameBean.hasMore.interactionList ? View.VISIBLE : View.GONE);
        }

        // A listener exists only while there are interaction games; the old one is removed first
        // so at most one stays registered.
        if (hasInter) {
            if (downloadListener != null) {
                HomeGameDownloadManager.getInstance().removeListener(downloadListener);
            }

            downloadListener = new HomeGameDownloadListener() {
                @Override
                public void downloadSuccess(int gameId, int ludo_version) {
                    // Success and failure both clear the downloading mark; progress updates do
                    // not.
                    HomeGameDownloadManager.getInstance().unmarkDownloading(ludo_version, gameId);
                    // Inside the listener, gameBean is the bindInteraction parameter captured at
                    // creation, so the bounds check uses the list this listener was built for. A
                    // row refreshes only if its gameId was indexed and its position falls inside
                    // that list.
                    if (downloadPositions.containsKey(gameId) && downloadPositions.get(gameId) >= 0 && interactionAdapter != null) {
                        int position = downloadPositions.get(gameId);
                        if (gameBean != null && gameBean.interactionList != null && !gameBean.interactionList.isEmpty() && position < gameBean.interactionList.size()) {
                            interactionAdapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void updateDownload(int gameId, int ludo_version, int progress) {
                    if (downloadPositions.containsKey(gameId) && downloadPositions.get(gameId) >= 0 && interactionAdapter != null) {
                        int position = downloadPositions.get(gameId);
                        if (gameBean != null && gameBean.interactionList != null && !gameBean.interactionList.isEmpty() && position < gameBean.interactionList.size()) {
                            // Progress goes to the adapter by gameId; the position serves only as
                            // a bounds check.
                            interactionAdapter.updateProgress(gameId, progress);
                        }
                    }
                }

                @Override
                public void downloadFail(int gameId, int ludo_version) {
                    HomeGameDownloadManager.getInstance().unmarkDownloading(ludo_version, gameId);
                    if (downloadPositions.containsKey(gameId) && downloadPositions.get(gameId) >= 0 && interactionAdapter != null) {
                        int position = downloadPositions.get(gameId);
                        if (gameBean != null && gameBean.interactionList != null && !gameBean.interactionList.isEmpty() && position < gameBean.interactionList.size()) {
                            interactionAdapter.notifyItemChanged(position);
                        }
                    }
                }
            };

            HomeGameDownloadManager.getInstance().addListener(downloadListener);
        }
        return hasInter;
    }
    /**
     * 更新互动游戏列表视图
     */
    private boolean bindInteractionList(List<HomeGameBean.InteractionListInfo> list, View panel, GameInteractionAdapter adapter) {
        if (list == null || list.isEmpty()) {
            panel.setVisibility(View.GONE);
            return false;
        } else {
            panel.setVisibility(View.VISIBLE);
            adapter.setInteractions(list);
            // The index map is filled after the adapter receives the list, so positions refer to
            // the list just shown.
            HomeGameDownloadManager.getInstance().fillIndexMap(downloadPositions, list);
        }
        return true;
    }

    /**
     * The empty state is always applied; content is switched in only when the scroll view is not
     * already visible, so a second call with false changes nothing.
     */
    private void showEmptyState(boolean isEmptyState) {
        if (isEmptyState) {
            emptyView.setVisibility(View.VISIBLE);
            gameScrollView.setVisibility(View.GONE);
        } else if (gameScrollView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            gameScrollView.setVisibility(View.VISIBLE);
        }
    }
}
