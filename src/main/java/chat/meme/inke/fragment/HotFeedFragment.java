/*
 * Drives the hot-feed tab: a pull-to-refresh, six-span grid that is filled from a cached JSON copy
 * when one exists and then replaced by the "blend/index" network response, with muted video
 * preview of live rooms through VideoAutoPreview. Control-config events decide whether a floating
 * icon or a VIP suggestion view appears, and whether a paged game pane shows, which advances every
 * ten seconds. EventBus registration spans onCreate to onDestroy, while view-bound pieces (adapter
 * observer, cache data provider, auto-scroll timer) are set up in onViewCreated and torn down in
 * onDestroyView. Resume, pause and user-visible-hint changes start or stop preview and the VIP
 * animation.
 */
package chat.meme.inke.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bind.BindPhoneDialog;
import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.event.NameListEvent;
import chat.meme.inke.event.RoomNicknameEvent;
import chat.meme.inke.event.SelectedIndexEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.holder.HotColumnsViewHolder;
import chat.meme.inke.feedhot.holder.HotFeedViewHolder;
import chat.meme.inke.feedhot.holder.LiveRoomHolder;
import chat.meme.inke.feedhot.holder.SmallHotFeedViewHolder;
import chat.meme.inke.feedhot.ui.HotFeedListAdapter;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.foundation.ModelRegistry;
import chat.meme.inke.game.home.CocosPanelData;
import chat.meme.inke.game.home.HotFloatControlModel;
import chat.meme.inke.game.home.HotFloatGameFragment;
import chat.meme.inke.groupchat.ui.DividerHotItemDecoration;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.im.notification.message.SimpleNotifyMessage;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeFloatImageListener;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.news.LiveNewsFragment;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.moments.video_photo.VideoAutoPreview;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.player.Player;
import chat.meme.inke.SignInDialogKeys;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FloatingFollowedLiveView;
import chat.meme.inke.view.MeMeFloatView;
import chat.meme.inke.view.VipSuggestFloatView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered as the SmartRefreshLayout listener in onViewCreated, so both user pulls and
 * autoRefresh calls from onSetup end up in onRefresh.
 */
public class HotFeedFragment extends FeedSubFragment
        implements OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresher)
    SmartRefreshLayout swipeRefresher;
    @BindView(R.id.my_float)
    MeMeFloatView meMeFloatIv;

    @BindView(R.id.viewpager)
    ViewPager cocosViewPager;
    @BindView(R.id.indicator)
    MagicIndicator cocosIndicator;
    @BindView(R.id.view_pane_with_close)
    View cocosGamePane;

    @BindView(R.id.floating_followed_live_view)
    FloatingFollowedLiveView floatingFollowedLiveView;
    /**
     * Rebuilt from scratch on every successful loadHomeGames call, and read by the auto-scroll
     * timer to wrap the page index.
     */
    private FragmentStateAdapter pagerAdapter;
    private ScaleCircleNavigator circleNavigator;
    /**
     * Created lazily by updateCocosPanelVisibility; it remembers the last expanded state of the
     * game pane and of the followed-live float, so repeated calls with the same value do nothing.
     */
    private CocosPanelData cocosPanelData;
    /**
     * Holds the ten-second page timer; it is cancelled before a new one starts, when the pager
     * drops to a single page, and in onDestroyView.
     */
    private Subscription autoScrollSubscription;


    private HotFeedListAdapter hotFeedAdapter;
    private GridLayoutManager gridLayoutManager;
    private FragmentCommunication fragmentCommunication;
    private DividerHotItemDecoration dividerDecoration;
    /**
     * Set only by onSetup just before autoRefresh, so onRefresh can tell a programmatic refresh
     * from a user pull and report analytics only for the pull.
     */
    private boolean autoRefreshFlag = false;
    @BindView(R.id.vs_vip_suggest)
    ViewStub mVipSuggestStub;
    /**
     * Stays null until showVipSuggestFloat inflates the stub, and is reset in onDestroyView so the
     * next view gets its own inflated instance.
     */
    VipSuggestFloatView vipSuggestFloatView;

    /**
     * Gives FeedCacheManager a live view of the adapter's current items; it returns null until
     * onViewCreated has created the adapter. loadHotFeed registers it and onDestroyView clears it.
     */
    FeedCacheManager.HotDataAdapterInterface hotDataProvider = new FeedCacheManager.HotDataAdapterInterface() {
        @Override
        public List<HotFeedBean.HotListItemData> getHotData() {
            if (hotFeedAdapter != null) {
                return hotFeedAdapter.getItems();
            }
            return null;
        }
    };
    /**
     * -1111 acts as the "no selection" value. SelectedIndexEvent overwrites it, and
     * refreshMeMeFloat puts it back to -1111 whenever the config payload carries a different
     * floatType.
     */
    public int floatType = -1111;

    private VideoAutoPreview videoAutoPreview = new VideoAutoPreview() {
        @Override
        public boolean canPreview(RecyclerView.ViewHolder holder) {
            // Only these three holder types can preview, and only when the holder itself reports
            // that preview is enabled.
            return (holder instanceof HotFeedViewHolder && ((HotFeedViewHolder) holder).enablePreview())
                    || (holder instanceof HotColumnsViewHolder && ((HotColumnsViewHolder) holder).enablePreview())
                    || (holder instanceof SmallHotFeedViewHolder && ((SmallHotFeedViewHolder) holder).enablePreview());
        }

        @Override
        public void startPreview(int previewPosition, long previewTime, RecyclerView.ViewHolder holder) {
            // Bails out when the fragment is detached, because a new SurfaceView needs a Context.
            if (HotFeedFragment.this.getContext() == null) {
                return;
            }

            // Holders that reach this point must implement LiveRoomHolder; any other type would
            // throw ClassCastException.
            LiveRoomHolder liveRoomHolder = (LiveRoomHolder) holder;
            // Same position as the current preview: resume the existing player unless it already
            // reports state code 4, and move the shared surface back if the holder was rebound to
            // another view.
            if (this.previewPosition == previewPosition) {
                Player player = this.player;
                if (player != null) {
                    if (player.getState() != 4)
                        player.play();
                    if (!liveRoomHolder.isAttachSurfaceView(surfaceView)) {
                        liveRoomHolder.attachSurfaceView(surfaceView);
                    }
                }
            } else {
                // Different position: the old preview is stopped first. A new one starts only when
                // the holder allows preview and has a non-empty stream URL; otherwise nothing else
                // is started.
                stopAndHide();
                if (liveRoomHolder.enablePreview() && !TextUtils.isEmpty(liveRoomHolder.getStreamUrl())) {
                    this.previewPosition = previewPosition;
                    // One SurfaceView is created lazily and reused, being moved from holder to
                    // holder.
                    if (surfaceView == null) {
                        surfaceView = new SurfaceView(HotFeedFragment.this.getContext());
                    }

                    liveRoomHolder.attachSurfaceView(surfaceView);

                    Player player = this.player;
                    if (player != null) {
                        // A player that is still playing the previous stream is reset before it
                        // gets the new surface and source, then prepared asynchronously.
                        if (player.isPlaying()) player.reset();
                        player.setVideoSurface(surfaceView);
                        player.setDataSource(liveRoomHolder.getStreamUrl());
                        player.prepareAsync();
                    }
                }
            }
        }
    };

    /**
     * The title travels in the arguments Bundle so it survives fragment recreation; getTitle reads
     * it back and yields "" when the key is missing.
     */
    public static FeedSubFragment newInstance(String title) {
        HotFeedFragment fragment = new HotFeedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The animation runs only when playback is allowed and the view is visible; in every other
     * case it is stopped. onResume passes true, onPause passes false, and setUserVisibleHint
     * passes the new visibility.
     */
    private void updateVipSuggestPlayback(boolean canPlay) {
        VipSuggestFloatView vipSuggestFloatView = this.vipSuggestFloatView;
        if (vipSuggestFloatView != null) {
            if (canPlay && vipSuggestFloatView.getVisibility() == View.VISIBLE) {
                this.vipSuggestFloatView.startWebpAnimation();
            } else {
                this.vipSuggestFloatView.stopWebpAnimation();
            }
        }
    }

    private void updateMobileBindState(HotFeedBean bean) {
        // Writes a static flag, so the latest hot-feed response decides the phone-binding prompt
        // for every BindPhoneDialog.
        BindPhoneDialog.promptEnabled = bean.data.mobileBind;
    }

    /**
     * 处理热门推荐
     *
     * @param isSticky 是否需要分发更新标签数据
     */
    private void handleHotData(HotFeedBean bean, boolean isSticky) {
        // A response without data changes nothing at all: no settings, cache or list update.
        if (bean == null || bean.data == null) {
            return;
        }

        // Server-side settings are stored in FeedCacheManager and preferences even when the
        // adapter does not exist yet.
        FeedCacheManager.getInstance().setDataReady(bean.data.dynamicCover);
        FeedCacheManager.getInstance().setMaxPerformerLv(bean.data.newPerformerLevel);
        FeedCacheManager.getInstance().setInsertInterval(bean.data.newPerformerRecInterval);
        PrefsManager.getDefault().put("TRANSLATE_OPEN", bean.data.chatTranslation);
        PrefsManager.getDefault().put("TRANSLATE_INPUT_OPEN", bean.data.chatInputTranslation);

        PrefsManager.getDefault().put("USER_BENEFIT_BANNER", bean.data.userBenefitBanner);
        PrefsManager.getDefault().put("USER_GET_SCORE_RED_BAG", bean.data.getScoreRedBag);
        if (hotFeedAdapter != null) {
            // The list is replaced rather than appended to, so a refresh never duplicates items.
            hotFeedAdapter.clearItems();
            // parse hot list item data to cache manager
            List<HotFeedBean.HotListItemData> hotDataList
                    = FeedCacheManager.getInstance().buildHotList(bean.data.list);
            // Runs after buildHotList and before addItems, the same order used for cached data in
            // onViewCreated.
            updateItemDecoration();
            hotFeedAdapter.addItems(hotDataList);

            // save hot list data for local cache manager.
            List<HotFeedBean.HotListItemData> cacheList = hotDataList;
            // Only the first 100 built items are cached; for example, 150 items save indices 0 to
            // 99. The subList view is serialized at once, so it is not kept past this call.
            if (hotDataList.size() > 100) {
                cacheList = hotDataList.subList(0, 100);
            }

            FeedCacheManager.getInstance().saveCache(JsonUtils.toJson(cacheList), "hot");
        }

        // loadHotFeed passes true only when the app is neither in debug mode nor a release build;
        // only then do the tabs go out as a NameListEvent.
        if (isSticky) {
            EventBus.getDefault().post(new NameListEvent(bean.data.tabs));
        }

        // Asks for border config only when none is held yet, so most refreshes skip that request.
        if (LiveRoomResourceHelper.getInstance().isBorderInfoEmpty()) {
            LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
        }

        updateMobileBindState(bean);
    }

    /**
     * Inflates the stub on first use and reuses the view afterwards. Each call sets the portrait,
     * refreshes the content and replaces the click listener, which routes the H5 URL through
     * SchemaRouter and ignores an empty URL.
     */
    private void showVipSuggestFloat(String iconUrl, final String h5Url) {
        if (vipSuggestFloatView == null && mVipSuggestStub != null) {
            vipSuggestFloatView = (VipSuggestFloatView) mVipSuggestStub.inflate();
            vipSuggestFloatView.setVisibility(View.VISIBLE);
        }

        if (vipSuggestFloatView != null) {
            vipSuggestFloatView.setVisibility(View.VISIBLE);
            vipSuggestFloatView.setUserPortraitUrl(iconUrl);
            vipSuggestFloatView.refreshContent();
            vipSuggestFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(h5Url)) {
                        SchemaRouter.handleSchema(getContext(), h5Url);
                    }
                }
            });
        }
    }

    private void startCocosAutoScroll() {
        // cancel the old scroll subscription
        if (autoScrollSubscription != null) {
            autoScrollSubscription.unsubscribe();
        }
        // start new scroll subscription
        long time = 10 * 1000;
        // The first tick fires 10 000 ms after subscribing and then every 10 000 ms; ticks are
        // delivered on the main thread because they touch the ViewPager. Errors are ignored.
        autoScrollSubscription = Observable.interval(time, time, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Wraps to the first page: with 3 pages and page 2 showing, nextPage
                        // becomes 3, which is >= 3, so it resets to 0.
                        int nextPage = cocosViewPager.getCurrentItem() + 1;
                        if (nextPage >= pagerAdapter.getCount()) {
                            nextPage = 0;
                        }
                        cocosViewPager.setCurrentItem(nextPage, true);
                    }
                });
    }

    /**
     * Switches between two layouts depending on FeedCacheManager.hasColumnsFlag: without the flag
     * the divider is removed and side margins are zeroed; with it, 8 dp side margins and the
     * divider are applied once.
     */
    private void updateItemDecoration() {
        if (getContext() == null) {
            return;
        }

        if (dividerDecoration == null) {
            // The divider is built once and then reused, so removeItemDecoration can find the same
            // instance again.
            dividerDecoration = new DividerHotItemDecoration(getContext());
            dividerDecoration.setDivider(getContext().getResources().getDrawable(R.drawable.bg_home_hot_divider));
        }

        if (!FeedCacheManager.getInstance().hasColumnsFlag()) {
            recyclerView.removeItemDecoration(dividerDecoration);

            SmartRefreshLayout.LayoutParams refreshParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
            refreshParams.setMarginStart(0);
            refreshParams.setMarginEnd(0);
            refreshParams.setMargins(0, 0, 0, 0);
        } else {
            // Any existing decoration counts, so this check keeps the divider and margins from
            // being added twice.
            if (recyclerView.getItemDecorationCount() > 0) {
                return;
            }
            SmartRefreshLayout.LayoutParams refreshParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
            int margin = DisplayUtils.dpToPxDefault(8.0F);
            refreshParams.setMarginStart(margin);
            refreshParams.setMarginEnd(margin);
            refreshParams.setMargins(margin, 0, margin, 0);

            recyclerView.addItemDecoration(dividerDecoration);
        }
    }


    private void initCircleNavigator(int size) {
        if (getContext() == null) {
            return;
        }

        // Radii are in pixels: on a density-3 screen baseValue is 6 px, which gives a min radius
        // of 6 px, a max radius of 7 px (6 + 1) and 6 px spacing.
        int baseValue = DisplayUtils.dpToPxDefault(2.0F);
        // 初始化指示器导航
        circleNavigator = new ScaleCircleNavigator(getContext());
        circleNavigator.setCircleCount(size);
        circleNavigator.setMinRadius(baseValue);
        circleNavigator.setMaxRadius(baseValue + 1);
        circleNavigator.setCircleSpacing(baseValue);
        circleNavigator.setNormalCircleColor(
                getContext().getResources().getColor(R.color.white_40));
        circleNavigator.setSelectedCircleColor(
                getContext().getResources().getColor(R.color.white));
        // Tapping a dot jumps to that page without animation.
        circleNavigator.setCircleClickListener(index -> cocosViewPager.setCurrentItem(index, false));

        // The navigator is built even when the indicator is null; it is attached and bound to the
        // pager only when the indicator exists.
        if (cocosIndicator == null) return;
        cocosIndicator.setNavigator(circleNavigator);
        cocosIndicator.setVisibility(View.VISIBLE);

        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(cocosIndicator, cocosViewPager);
    }

    private void loadHomeGames() {
        if (cocosViewPager == null)
            return;

        // HOT_COCOS_CLOSE_TIME is written by onClickCocosClose, so once the pane is closed it
        // stays hidden for the rest of that calendar day.
        long nextValidTime = PrefsManager.getInstance("sp_logout_not_clear").getLong("HOT_COCOS_CLOSE_TIME");
        if (DateUtils2.isSameDay(nextValidTime, System.currentTimeMillis())) {
            return;
        }
        // Continues only when the "homeGame" switch is open and its entry has a payload.
        if (!ControlConfigManager.getInstance().isOpen("homeGame")) {
            return;
        }

        ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("homeGame");
        if (controlData == null || controlData.getPayload() == null) {
            return;
        }

        // The control entry is parsed again from its toString form into HotFloatControlModel; a
        // failed parse or a missing payload stops here.
        HotFloatControlModel gameDataModel = JsonUtils.fromJson(controlData.toString(), HotFloatControlModel.class);

        if (gameDataModel == null || gameDataModel.payload == null) {
            return;
        }

        List<HomeGameBean.InteractionListInfo> gameDataList = gameDataModel.payload.list;

        if (gameDataList == null || gameDataList.isEmpty()) {
            return;
        }

        // A new adapter is built on each call. Null entries are skipped but the original index is
        // still passed, so for [a, null, b] the pages are a with index 0 and b with index 2.
        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager());
        for (int i = 0; i < gameDataModel.payload.list.size(); i++) {
            HotFloatGameFragment fragment = HotFloatGameFragment.newInstance();
            HomeGameBean.InteractionListInfo data = gameDataModel.payload.list.get(i);
            if (data == null) continue;
            fragment.setGameInfo(data, i);
            pagerAdapter.addFragment(fragment, "");
        }
        // Dots and auto-scroll appear only when there is more than one page; with a single page
        // the indicator is hidden and any running timer is cancelled and cleared.
        if (pagerAdapter.getCount() > 1) {
            initCircleNavigator(pagerAdapter.getCount());
            startCocosAutoScroll();
        } else {
            cocosIndicator.setVisibility(View.GONE);
            if (autoScrollSubscription != null) {
                autoScrollSubscription.unsubscribe();
                autoScrollSubscription = null;
            }
        }
        cocosViewPager.setAdapter(pagerAdapter);
        // The pane becomes visible only after the adapter is set, so it never shows empty.
        cocosGamePane.setVisibility(View.VISIBLE);

    }

    private void refreshMeMeFloat() {
        if (meMeFloatIv == null) {
            return;
        }

        // An empty or missing "MeMeFloat" payload hides the float icon. A payload whose iconUrl is
        // not a String leaves both views untouched.
        Map<String, Object> payload = ControlConfigManager.getInstance().getPayload("MeMeFloat");
        if (payload != null && !payload.isEmpty()) {
            Object iconUrl = payload.get("iconUrl");
            if (iconUrl instanceof String) {
                String url = (String) iconUrl;
                try {
                    // Numbers come back as Double. When the payload's floatType differs from the
                    // selected one, the selection resets to -1111. A missing floatType makes the
                    // unboxing throw; the exception is caught and the current value is kept.
                    if (floatType != ((Double) payload.get("floatType")).doubleValue()) {
                        floatType = -1111;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // floatType 3.0 shows the VIP suggestion view instead of the float icon, and only
                // when an h5Url is present.
                if (payload.containsKey("floatType") && payload.get("floatType") instanceof Double && ((Double) payload.get("floatType")).doubleValue() == 3.0) {
                    if (payload.containsKey("h5Url") && payload.get("h5Url") != null) {
                        String h5Url = (String) payload.get("h5Url");
                        showVipSuggestFloat(url, h5Url);
                    }
                } else {
                    // Any other floatType shows the float icon with the current selection, the
                    // whole payload and the icon loaded CENTER_INSIDE through
                    // MeMeFloatImageListener.
                    meMeFloatIv.setFloatType(floatType);
                    meMeFloatIv.setVisibility(View.VISIBLE);
                    meMeFloatIv.setPayload(payload);

                    ImageLoader controller = ImageLoader.with(meMeFloatIv);
                    controller.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    controller.setListener(new MeMeFloatImageListener(meMeFloatIv));
                    controller.load(Uri.parse(url));
                }
            }
        } else {
            meMeFloatIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids EventBus's exception for registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_view_new, container, false);
        // Binds the @BindView fields and the @OnClick handlers to the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops any running preview, cancels the pending play check and stops the VIP
        // animation; onResume restores only the animation.
        videoAutoPreview.stopAndHide();
        videoAutoPreview.cancelPlayCheck();
        updateVipSuggestPlayback(false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is optional; without FragmentCommunication, the visibility callbacks
        // are simply skipped.
        if (context instanceof FragmentCommunication) {
            fragmentCommunication = (FragmentCommunication) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCommunication = null;
    }

    @Override
    public void onSetup() {
        if (recyclerView != null) {
            // Scrolls back to the top, then refreshes with autoRefreshFlag set so onRefresh does
            // not report a refresh click.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        autoRefreshFlag = true;
        if (swipeRefresher != null)
            swipeRefresher.autoRefresh();
    }

    @Override
    public CharSequence getTitle() {
        return getArguments().getString("title", "");
    }

    @Override
    public void onLoopRefresh() {
        // A periodic refresh simply reruns the network load; it does not touch the refresh header.
        loadHotFeed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresher.setPrimaryColorsId(R.color.lightgray);
        swipeRefresher.setOnRefreshListener(this);
        swipeRefresher.setEnableHeaderTranslationContent(false);
        // Pull-to-load-more is turned off; the whole list comes from one request.
        swipeRefresher.setEnableLoadMore(false);

        // The layout manager is built with six spans.
        gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);

        hotFeedAdapter = new HotFeedListAdapter(getActivity());
        recyclerView.setAdapter(hotFeedAdapter);

        // Preview is attached after the adapter is set and watches adapter changes through
        // registerAdapterObserver; onDestroyView unregisters that observer.
        videoAutoPreview.attach(recyclerView, gridLayoutManager, getContext());
        videoAutoPreview.setCacheEnabled(false);
        videoAutoPreview.setOnScrollListener(new VideoAutoPreview.OnScrollListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                // On each scroll stop, the first visible position and the total item count are
                // reported under "hot".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsTracker.traceEventDetailed(
                            "app_scan_stop_at",
                            ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(),
                            recyclerView.getLayoutManager().getItemCount(),
                            "hot", "", 0, ""
                            );
                }
            }

            @Override
            public void onAdapterChange() {
                VideoAutoPreview.OnScrollListener.super.onAdapterChange();
            }
        });
        videoAutoPreview.registerAdapterObserver(hotFeedAdapter);

        // fetch cached data
        String cacheData = FeedCacheManager.getInstance().loadCachedJson("hot");
        if (!TextUtils.isEmpty(cacheData)) {
            List<HotFeedBean.HotListItemData> itemList = JsonUtils.fromJsonList(cacheData
                    , new TypeToken<List<HotFeedBean.HotListItemData>>() {
                    }.getType());

            if (itemList != null && !itemList.isEmpty()) {
                hotFeedAdapter.clearItems();
                List<HotFeedBean.HotListItemData> hotDataList = FeedCacheManager.getInstance().buildHotList(itemList);
                updateItemDecoration();
                hotFeedAdapter.addItems(hotDataList);
            } else {
                timber.log.Timber.e("hot feed data is empty ");
            }
        }

        // The network load always follows, replacing the cached items when it succeeds.
        loadHotFeed();

        if (meMeFloatIv.getVisibility() != View.VISIBLE) {
            // Calls the control handler directly, which ignores its argument, so the float and
            // game pane reflect the config already held by ControlConfigManager without waiting
            // for the next ControlChangedEvent.
            onControlFetchedEvent(null);
        }
    }

    // ---------------- network related
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only user pulls are reported; the flag is then cleared so the next pull counts.
        if (!autoRefreshFlag) {
            AnalyticsTracker.traceEventDetailed("refresh_click", 0, 0, "3", "", 0, "");
        }
        autoRefreshFlag = false;

        // The header closes after 1000 ms whether or not the request has finished.
        refreshLayout.finishRefresh(1000);
        loadHotFeed();
    }

    @Override
    public void onResume() {
        super.onResume();
        RtmConnectionManager.retryConnect();
        // The host is told about the resume only while this tab is the visible one.
        if (fragmentCommunication != null && getUserVisibleHint()) {
            fragmentCommunication.onFragmentResumeAndVisible("HotFeed");
        }
        updateVipSuggestPlayback(true);
    }

    public void loadHotFeed() {
        // Offline, a toast is shown and nothing is requested, so the current items stay.
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            return;
        }

        // A null followed-live view means the views are not bound, so neither the followed list
        // nor the feed is requested.
        if (floatingFollowedLiveView == null) return;
        floatingFollowedLiveView.loadFollowedLive();
        // Registered again on each load, so FeedCacheManager reads this fragment's adapter even
        // after clearHotDataAdapter ran for an earlier view.
        FeedCacheManager.getInstance().setHotDataAdapter(hotDataProvider);

        final OldResponseSubscriber<HotFeedBean> subscriber = new OldResponseSubscriber<HotFeedBean>("blend/index") {
            @Override
            public void onResponseSucceed(HotFeedBean feedData) {
                super.onResponseSucceed(feedData);
                // An empty list is ignored, so a bad response never blanks items already on
                // screen.
                if (feedData.data != null && (feedData.data.list != null && !feedData.data.list.isEmpty())) {
                    handleHotData(feedData, !AppHelper.isDebugMode() && !AppHelper.isReleaseBuild());
                } else {
                    timber.log.Timber.e("hot feed data is empty ");
                }
            }

            @Override
            public void onResponseFailed(int reason, String msg) {
                // A failure only gets the base handling; the items already shown remain.
                super.onResponseFailed(reason, msg);
            }
        };
        // start requesting network data
        ConfigClient.getInstance().getHotFeedList(true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public void refreshHotList() {
        if (hotFeedAdapter != null) {
            // Passes true to the adapter so the list redraws with the current skin resources.
            hotFeedAdapter.refreshSkin(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer and data provider are tied to this view's adapter, so they are released
        // here rather than in onDestroy.
        videoAutoPreview.unregisterAdapterObserver(hotFeedAdapter);
        FeedCacheManager.getInstance().clearHotDataAdapter();
        if (autoScrollSubscription != null) {
            autoScrollSubscription.unsubscribe();
        }
        // The stub is inflated again for the next view, because this reference belongs to the old
        // hierarchy.
        vipSuggestFloatView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // VideoAutoPreview outlives the view and is released only when the fragment itself is
        // destroyed.
        videoAutoPreview.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // user hint for tabbed fragment( 热门推荐 )
        if (isVisibleToUser) {
            // Becoming visible only schedules a delayed play check instead of starting playback
            // right away; becoming hidden stops preview and cancels that check.
            videoAutoPreview.schedulePlayCheckDelayed();
            if (fragmentCommunication != null) {
                fragmentCommunication.onFragmentVisible("HotFeed");
            }
        } else {
            videoAutoPreview.stopAndHide();
            videoAutoPreview.cancelPlayCheck();
        }
        updateVipSuggestPlayback(isVisibleToUser);
    }

    @OnClick(R.id.loop_cocos_close_iv)
    void onClickCocosClose() {
        // Hides the pane and stores the close time that loadHomeGames compares against for the
        // rest of the day.
        cocosGamePane.setVisibility(View.GONE);
        PrefsManager.getInstance("sp_logout_not_clear").putLong("HOT_COCOS_CLOSE_TIME", System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleNotifyMessageEvent(SimpleNotifyMessage message) {
        // Reloads the followed-live float only for "liveStart" or "liveFinish", and only while
        // this fragment is resumed and both it and its parent are visible.
        if (isResumed() && getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()
                && ("liveFinish".equals(message.type) || "liveStart".equals(message.type))) {
            floatingFollowedLiveView.loadFollowedLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlFetchedEvent(ControlConfigManager.ControlChangedEvent controlFetchedEvent) {
        // Every control-config change refreshes both the float views and the game pane.
        refreshMeMeFloat();
        loadHomeGames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent giftBagNotifyEvent) {
        if (isResumed() && getUserVisibleHint()) {
            // Stores the gift-bag order id for the sign-in dialog only while this tab is resumed
            // and visible and the id is non-empty.
            if (giftBagNotifyEvent != null && !TextUtils.isEmpty(giftBagNotifyEvent.orderId))
                PrefsManager.getDefault().putString(SignInDialogKeys.signInDialogOrderIdKey, giftBagNotifyEvent.orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveEvent(RoomNicknameEvent event) {
        // Nothing happens when the adapter has no items. Otherwise the first live-room sub-item
        // whose uid matches event.roomId is opened with the event's nickname, and the search stops
        // there.
        if (hotFeedAdapter != null && hotFeedAdapter.getItems() != null && hotFeedAdapter.getItems().size() != 0) {
            for (HotFeedBean.HotListItemData itemData : hotFeedAdapter.getItems()) {
                if (itemData.isLiveRoomOn()) {
                    if (itemData.list != null && itemData.list.size() > 0) {
                        for (HotFeedBean.HotListItemSubList hotListItemSubList : itemData.list) {
                            StreamFeed ext = hotListItemSubList.ext;
                            if (ext != null && ext.getUid() == event.roomId) {
                                CommonUtils.openStream(requireContext(), hotListItemSubList.ext, null, 0, event.nickname, false);
                                return;
                            }
                        }
                    }
                }
            }
            // When no loaded item matches, the room is opened by id alone through
            // StreamServiceHelper.
            StreamServiceHelper.startStream(getContext(), event.roomId, -1, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent skinEvent) {
        // Only skin events of type 3 refresh the list, and only when a skin resource is loaded.
        if (skinEvent.type == 3) {
            if (SkinHelper.getInstance().getCurrentRes() == null) return;
            refreshHotList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(VisibleEvent event) {
        if (hotFeedAdapter != null && getActivity() != null && !getActivity().isFinishing()) {
            // A full rebind lets every visible holder pick up the new border state; it is skipped
            // once the activity is finishing.
            hotFeedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drives two toggles from one flag: the game pane slides only when it is visible, and the
     * followed-live float expands or collapses. Each change publishes cocosPanelData under key 1.
     * An unchanged pane state returns early, which also skips the float check in that call.
     */
    public void updateCocosPanelVisibility(boolean isShowCompleteCocosPanel) {
        if (cocosGamePane != null && cocosGamePane.getVisibility() == View.VISIBLE) {
            if (cocosPanelData == null) {
                cocosPanelData = new CocosPanelData();
            }
            if (cocosPanelData.isShowCompleteCocosPanel == isShowCompleteCocosPanel) return;
            cocosPanelData.isShowCompleteCocosPanel = isShowCompleteCocosPanel;
            SignInAnimations.slideHorizontally(isShowCompleteCocosPanel, cocosGamePane);
            ModelRegistry.getInstance().putModel(1, cocosPanelData);
        }
        if (floatingFollowedLiveView != null) {
            if (cocosPanelData == null) {
                cocosPanelData = new CocosPanelData();
            }
            if (cocosPanelData.isShowCompleteFloat == isShowCompleteCocosPanel)
                return;
            cocosPanelData.isShowCompleteFloat = isShowCompleteCocosPanel;
            floatingFollowedLiveView.animateExpand(isShowCompleteCocosPanel);
            ModelRegistry.getInstance().putModel(1, cocosPanelData);
        }
    }

    @OnClick(R.id.floating_followed_live_view)
    void onFloatingFollowerLayoutClick() {
        // The tap is reported before the followed-live news screen opens.
        AnalyticsTracker.traceEventDetailed(
                "moment_anchor_click",
                0,
                0,
                "", "", 0, ""
        );
        MeMeGoTo.launchSimple(getContext(), LiveNewsFragment.class.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointIndexFragment(SelectedIndexEvent event) {
        if (event != null) {
            // The selected index becomes floatType, which the next refreshMeMeFloat passes on or
            // resets.
            floatType = event.selectedIndex;
        }
    }
}
