/*
 * Shows the activity page: an optional banner carousel plus a top list, an in-progress list and an
 * ended list, each in its own RecyclerView backed by a HomeActivityAdapter. onViewCreated sets up
 * pull-to-refresh, builds the adapters and calls loadData, which asks the presenter for data. The
 * presenter answers through onBusinessSuccess or onBusinessFailed; both end the refresh, and the
 * success path shows or hides each section. Adapters report finished countdowns through
 * onCountDownEnd, which reloads the whole page, and onDestroyView stops their tickers.
 */
package chat.meme.inke.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.feedhot.holder.BannerImageHolder;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.home.banner.BannerItem;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class HomeActivityFragment extends FeedSubFragment implements BaseContract.BaseLifecycleView<HomeActivityResponse>, OnRefreshListener, OnAdapterListener {
    @BindView(R.id.swipe_refresh_view)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.layout_empty_state)
    View emptyView;
    @BindView(R.id.layout_activity_scrollview)
    NestedScrollView activityScrollView;

    @BindView(R.id.item_banner_root)
    View bannerPanel; // banner panel
    @BindView(R.id.item_convenientBanner)
    ConvenientBanner banner; // banner list

    @BindView(R.id.home_activity_top_recycler)
    RecyclerView topRecyclerView; // top list

    @BindView(R.id.home_activity_ing_panel)
    View activityIngPanel;
    @BindView(R.id.home_activity_ing_recycler)
    RecyclerView ingRecyclerView; // activities in progress

    @BindView(R.id.home_activity_end_panel)
    View activityEndPanel;
    @BindView(R.id.home_activity_end_recycler)
    RecyclerView activityEndRecyclerView; // ended activities

    HomeActivityAdapter topAdapter;
    HomeActivityAdapter ingAdapter;
    HomeActivityAdapter endAdapter;

    IHomeActivityPresenter presenter;
    private String title;

    /**
     * Set once a non-empty response has been shown; after that, failures keep the old content
     * instead of switching to the empty state.
     */
    private boolean hasData = false;

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    protected boolean isLoopEnabled() {
        return false;
    }

    @Override
    public void onLoopRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_list_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setPrimaryColorsId(R.color.lightgray);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // context is taken from the application if the base class has not set it, because the
        // layout managers and adapters built next need it.
        if (context == null) {
            context = BaseApplication.getContext();
        }
        setupRecyclerViews(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8), 1, DisplayUtils.dpToPxDefault(12)));
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the top and in-progress adapters tick; the ended adapter gets state 3, which never
        // starts or registers a countdown.
        if (topAdapter != null) {
            topAdapter.stopCountDown();
        }
        if (ingAdapter !=null){
            ingAdapter.stopCountDown();
        }
    }

    /**
     * The presenter is created on first use and then reused, but every call still starts a new
     * request.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new HomeActivityPresenter(this);
        }
        presenter.doGetActivityData();
    }

    private void setupRecyclerViews(HotItemColumnDecoration decoration) {
        // top rv
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Removing the decoration at index 0 before adding one keeps a single decoration if this
        // runs again on the same RecyclerView; one decoration instance is shared by all three
        // lists.
        if (topRecyclerView.getItemDecorationCount() > 0) {
            topRecyclerView.removeItemDecorationAt(0);
        }
        topRecyclerView.addItemDecoration(decoration);

        // activities in progress rv
        ingRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (ingRecyclerView.getItemDecorationCount() > 0) {
            ingRecyclerView.removeItemDecorationAt(0);
        }
        ingRecyclerView.addItemDecoration(decoration);

        // ended activities rv
        activityEndRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (activityEndRecyclerView.getItemDecorationCount() > 0) {
            activityEndRecyclerView.removeItemDecorationAt(0);
        }
        activityEndRecyclerView.addItemDecoration(decoration);

        // Each adapter reports countdown ends back to this fragment.
        topAdapter = new HomeActivityAdapter(context, this);
        topRecyclerView.setAdapter(topAdapter);
        ingAdapter = new HomeActivityAdapter(context, this);
        ingRecyclerView.setAdapter(ingAdapter);
        endAdapter = new HomeActivityAdapter(context, this);
        activityEndRecyclerView.setAdapter(endAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the pull ends at once with a toast and no request is sent.
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast customToast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
            customToast.show();
            if (refreshLayout != null)
                refreshLayout.finishRefresh();
            return;
        }
        loadData();
    }

    public static FeedSubFragment newInstance(String title) {
        // The title is stored on the instance and returned by getTitle.
        FeedSubFragment fragment = new HomeActivityFragment();
        ((HomeActivityFragment) fragment).setTitle(title);
        return fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void showBanners(final List<BannerItem> data) {
        bannerPanel.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner height is a third of the short screen side minus 24 dp: with a 1080 px short
        // side and 24 dp equal to 72 px, (1080 - 72) / 3 = 336 px. The cast requires the banner's
        // parent to supply FrameLayout.LayoutParams.
        lp.height = (int) ((DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24)) / 3.0F);
        lp.topMargin = DisplayUtils.dpToPxDefault(8);
        lp.bottomMargin = DisplayUtils.dpToPxDefault(16);

        List<String> imgs = new ArrayList<>();
        // imgs keeps the order of data, so a clicked page position picks the same BannerItem whose
        // schema is opened.
        for (int i = 0; i < data.size(); i++) {
            imgs.add(i, data.get(i).coverUrl);
        }
        banner.setPages(BannerImageHolder::new, imgs)
                .setPageIndicator(new int[]{
                        R.drawable.point_circle_99ffffff_bg,
                        R.drawable.point_circle_ffffff_bg})
                .setOnItemClickListener(position -> SchemaRouter.handleSchema(getContext(), data.get(position).schema))
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onBusinessSuccess(HomeActivityResponse response) {
        // A null refresh layout means the views are no longer bound, so a late response is
        // dropped.
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        if (response == null) {
            onBusinessFailed("");
            return;
        }
        // A response whose four lists are all missing or empty is handled like a failure.
        if ((response.banners == null || response.banners.isEmpty())
                && (response.topList == null || response.topList.isEmpty())
                && (response.onList == null || response.onList.isEmpty())
                && (response.offList == null || response.offList.isEmpty())) {
            onBusinessFailed("");
            return;
        }

        hasData = true;


        if (response.banners != null && !response.banners.isEmpty()) {
            showBanners(response.banners);
        } else {
            bannerPanel.setVisibility(View.GONE);
        }

        if (response.topList != null && !response.topList.isEmpty()) {
            // The number given to updateData is the adapter state; the adapter only compares it
            // with 3, which turns countdowns off.
            topAdapter.updateData(response.topList, 1);
            topRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty list hides its section but leaves that adapter's previous data in place.
            topRecyclerView.setVisibility(View.GONE);
        }

        if (response.onList != null && !response.onList.isEmpty()) {
            ingAdapter.updateData(response.onList, 2);
            activityIngPanel.setVisibility(View.VISIBLE);
        } else {
            activityIngPanel.setVisibility(View.GONE);
        }
        if (response.offList != null && !response.offList.isEmpty()) {
            endAdapter.updateData(response.offList, 3);
            activityEndPanel.setVisibility(View.VISIBLE);
        } else {
            activityEndPanel.setVisibility(View.GONE);
        }

        // The page scrolls back to the top after every successful load.
        activityScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onBusinessFailed(String msg) {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        // With content already on screen, a failed refresh only ends the refresh.
        if (hasData)
            return;
        showEmptyState();
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        activityScrollView.setVisibility(View.GONE);
    }

    @Override
    public void onCountDownEnd() {
        // An adapter calls this once for each item that reached zero in a tick, so several items
        // ending together start several requests.
        loadData();
    }
}
