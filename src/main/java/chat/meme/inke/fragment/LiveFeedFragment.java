/*
 * Builds the home screen's swipeable feed tabs. A ViewPager is filled through
 * NestedFragmentAdapter and paired with a badge-capable tab indicator, under a title bar that
 * holds search and ranking buttons. A scroll behavior on a helper view hides or shows the hosting
 * activity's bottom nav bar. setupViews creates the first tab list, and each NameListEvent with a
 * different set of tab names rebuilds feedFragments in place and runs refreshTabs. refreshTabs
 * reselects a default tab, attaches the page listener and resets badges. EventBus registration
 * lasts from onResume to onPause, so skin, tab-switch, tab-list and like events are handled only
 * while the fragment is resumed.
 */
package chat.meme.inke.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.SearchActivity;
import chat.meme.inke.adapter.NestedFragmentAdapter;
import chat.meme.inke.answer.view.fragment.AnswerMainFragment;
import chat.meme.inke.community.CommunityHomeFragment;
import chat.meme.inke.event.GroupUpdateEvent;
import chat.meme.inke.event.NameListEvent;
import chat.meme.inke.event.ScoreEvent;
import chat.meme.inke.home.activity.HomeActivityFragment;
import chat.meme.inke.home.game.HomeGameFragment;
import chat.meme.inke.home.nearby.NearbyIndexFragment;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.chat.ChatFragment;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.home.HomeP2PChatListFragment;
import chat.meme.inke.party.rank.view.RankListActivity;
import chat.meme.inke.radio.home.HomeRadioFragment;
import chat.meme.inke.ranks.view.GiftChartActivity;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.view.behavior.BottomNavigationBehavior;
import chat.meme.inke.view.behavior.IBottomNavBar;
import chat.meme.inke.view.indicator.MeMeBadgeMagicIndicator;
import chat.meme.inke.vip_privilege.HomeVipAnchorFragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obterex.sdk.ObteRexSdk;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFeedFragment extends MeMeBaseFragment {
    @BindView(R.id.live_cast_viewpager)
    ViewPager viewPager;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.gift_chart)
    SimpleDraweeView giftChartButton;
    @BindView(R.id.magic_indicator)
    MeMeBadgeMagicIndicator magicIndicator;
    @BindView(R.id.help_view_main_bottom_nav_bar)
    View helperView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.search_button)
    SimpleDraweeView searchIv;

    /**
     * Created in onCreateView and attached to helperView; the page listener also uses it to show
     * the nav bar and to switch scroll handling on or off per page.
     */
    private MainBottomBarScrollBehavior mScrollBehavior;
    private NestedFragmentAdapter adapter;
    /**
     * Low four bits of the last changeTab request; the posted tab switch in applyPendingTab resets
     * it to 0.
     */
    private int tabType;

    /**
     * Pages in tab order, so an index here equals a ViewPager position. currentFragment,
     * onActivityResult and the page listener all look pages up by the pager's current item.
     */
    private List<FeedSubFragment> feedFragments;

    /**
     * Last tab-name list that was applied; onControlTabEvent compares against it to skip
     * rebuilding for an equivalent list.
     */
    private NameListEvent lastControlEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_live_feed, container, false);
        ButterKnife.bind(this, view);
        // The cast requires helperView to be a direct child of a CoordinatorLayout, since only its
        // layout params can carry a behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) helperView.getLayoutParams();
        mScrollBehavior = new MainBottomBarScrollBehavior();
        // If the hosting activity does not implement IBottomNavBar, navBar stays null and
        // handleScroll always returns false.
        if (getActivity() instanceof IBottomNavBar) {
            IBottomNavBar activity = (IBottomNavBar) getActivity();
            mScrollBehavior.setNavBar(activity);
        }
        params.setBehavior(mScrollBehavior);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 matches neither 4 nor 6, so both nav icons are refreshed from the current skin.
        updateNavIcons(-1);
    }

    private void updateNavIcons(int eventType) {
        // In debug and release builds, the fixed drawables set in onViewCreated are left in place
        // and no skin icons are loaded.
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
            return;
        }
        // searchIv is null before binding and after the binding is cleared, so skin updates
        // arriving then are dropped.
        if (searchIv == null) {
            return;
        }
        SkinRes skinRes = SkinHelper.getInstance().getCurrentRes();
        if (skinRes == null) {
            return;
        }
        // 4 refreshes only the search icon, 6 only the ranking icon, anything else both
        searchIv.post(() -> {
            if (eventType == 4) {
                ImageLoader.load(searchIv).setPlaceholder(0).setImageRes(R.drawable.nav_icon_find_pink).setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setImageUrl(skinRes.getSearchIc());
            } else if (eventType == 6) {
                ImageLoader.load(giftChartButton).setPlaceholder(0).setImageRes(R.drawable.nav_icon_location).setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setImageUrl(skinRes.getContributionIc());
            } else {
                ImageLoader.load(searchIv).setPlaceholder(0).setImageRes(R.drawable.nav_icon_find_pink).setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setImageUrl(skinRes.getSearchIc());
                ImageLoader.load(giftChartButton).setPlaceholder(0).setImageRes(R.drawable.nav_icon_location).setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setImageUrl(skinRes.getContributionIc());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first so the adapter exists before the icons are set. The icons set
        // next are defaults that updateNavIcons in onStart may replace.
        setupViews();
        searchIv.setImageResource(R.drawable.nav_icon_find_pink);
        giftChartButton.setImageResource(R.drawable.nav_icon_location);
    }

    /**
     * Triggers a single refresh of the visible page; currentFragment returns null when the pager
     * position is past the list.
     */
    public void notifyCurrentPage() {
        FeedSubFragment currentFragment = currentFragment();
        if (currentFragment != null) {
            currentFragment.onLoopRefresh();
        }
    }

    public void setupViews() {
        // createFeedFragments also stores its result in feedFragments, so the adapter and the
        // field start out with the same list object.
        final List<FeedSubFragment> fragments = createFeedFragments();
        adapter = new NestedFragmentAdapter(getChildFragmentManager(), fragments);
        magicIndicator.setNeedSetTitlePadding(true, DisplayUtils.dpToPxDefault(12.0F), 24, 0.67f);
        magicIndicator.setCommonNavigatorAdjustMode(false);
        magicIndicator.setSmoothFocusCurrentItem(false);
        magicIndicator.setIndicatorColor(Color.parseColor(AppHelper.isDebugMode() || AppHelper.isReleaseBuild() ? "#E7B0DF" : "#ff1e56"));
        magicIndicator.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // The limit equals the page count, so every page stays alive while swiping. With three
        // tabs the limit is 3, so none is destroyed.
        viewPager.setOffscreenPageLimit(fragments.size());
        // clearAllBadges reads adapter.getCount, so it must run after the adapter is set. No page
        // listener is attached here; that happens only in refreshTabs.
        clearAllBadges();
    }


    /**
     * setOnPageChangeListener replaces any earlier listener, so calling this on every refreshTabs
     * does not stack listeners, and lastPosition starts again at -1.
     */
    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // -1 means this listener has not seen a selection yet, so the first selection stops no
            // loop refresh.
            private int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch re-expands the title bar and brings the bottom nav bar back on
                // screen.
                appBarLayout.setExpanded(true, true);
                mScrollBehavior.setHidden(mScrollBehavior.navBar.getNavBar(), false, true);
                // Nearby and community pages get a fixed title bar. Scroll flags 0 keep it from
                // collapsing, and the behavior stops moving the nav bar.
                if (adapter != null && (adapter.getItem(position) instanceof NearbyIndexFragment || adapter.getItem(position) instanceof CommunityHomeFragment)) {
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
                    layoutParams.setScrollFlags(0);
                    mScrollBehavior.setScrollFlagsEnabled(false);
                } else {
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
                    // 21 is the AppBarLayout flag sum SCROLL (1) + ENTER_ALWAYS (4) + SNAP (16):
                    // the title bar scrolls away, comes back on any upward scroll and snaps fully
                    // open or closed.
                    layoutParams.setScrollFlags(21);
                    mScrollBehavior.setScrollFlagsEnabled(true);
                }
                notifyCurrentPage();
                // Bounds check because a tab-list rebuild can shrink the list below the remembered
                // position.
                if (lastPosition >= 0 && lastPosition < feedFragments.size()) {
                    feedFragments.get(lastPosition).stopLoopRefresh();
                }
                // Only the selected page runs its loop refresh; the previous page's loop is
                // stopped first.
                feedFragments.get(position).startLoopRefresh();
                lastPosition = position;
                // On the hot page, updateHotFragment(false) passes true to
                // updateCocosPanelVisibility, making the panel visible again after any nav-bar
                // hiding.
                boolean isHot = feedFragments.get(position) instanceof HotFeedFragment;
                if (isHot) {
                    updateHotFragment(false);
                    AnalyticsTracker.traceEventDetailed("show_follower_tab", 0L, 0L, "", "", 0L, "");
                    AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "hot", "", 0L, "",
                            "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                            "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else if (feedFragments.get(position) instanceof ChatFeedFragment) {
                    AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "many", "", 0L, "",
                            "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                            "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else if (feedFragments.get(position) instanceof LatestFeedFragment) {
                    // Only feed types 3 and 2 are logged; a latest page with any other type
                    // records no click event.
                    int feedType = ((LatestFeedFragment) feedFragments.get(position)).getFeedType();
                    if (feedType == 3) {
                        AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "newstar", "", 0L, "",
                                "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                                "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                    } else if (feedType == 2) {
                        AnalyticsTracker.traceEventDetailed("show_latest_tab", 0L, 0L, "", "", 0L, "");
                        AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "new", "", 0L, "",
                                "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                                "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                    }
                } else if (feedFragments.get(position) instanceof HomeRadioFragment) {
                    AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "voice", "", 0L, "",
                            "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                            "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else if (feedFragments.get(position) instanceof HomeP2PChatListFragment) {
                    AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "link", "", 0L, "",
                            "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                            "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else if (adapter.getItem(position) instanceof NearbyIndexFragment) {
                    AnalyticsTracker.traceEventFull("app_click", 0L, 0L, "nearby", "", 0L, "",
                            "", "", ObteRexSdk.getFpidData().getCurrentFPID(),
                            "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else if (feedFragments.get(position) instanceof AnswerMainFragment) {
                    AnalyticsTracker.traceEventDetailed("tag_answer_click", 0L, 0L, "", "", 0L, "");
                } else if (feedFragments.get(position) instanceof CommunityHomeFragment) {
                    AnalyticsTracker.traceEventDetailed("tag_contact_click", 0L, 0L, "", "", 0L, "");
                }
                // The "new_user_A/B_b" timer group is cancelled whenever the selected page is not
                // the hot page.
                if (!isHot) {
                    GlobalTimerRegistry.getInstance().cancelTimers("new_user_A/B_b");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // The setup call goes to the visible page only, and only when the pager position falls
        // within feedFragments.
        MeMeBaseFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.onSetup();
        }
    }

    @OnClick(R.id.gift_chart)
    public void onGiftChartClicked() {
        AnalyticsTracker.traceEventDetailed("app_click", 0L, 0L, "leaderboard", "", 0L, "leaderboard");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Debug and release builds open RankListActivity from the fragment; other builds open
        // GiftChartActivity from the activity.
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
            startActivity(new Intent(activity, RankListActivity.class));
        } else {
            activity.startActivity(new Intent(activity, GiftChartActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Paired with the registration in onResume. An exception is logged instead of
            // propagating, so a pause without a matching register cannot crash the fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // EventBus throws when a subscriber registers twice; catching it keeps a repeated
            // onResume from crashing.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @OnClick(R.id.search_button)
    public void onSearchButtonClicked(View view) {
        AnalyticsTracker.traceEventDetailed("app_click", 0L, 0L, "search", "", 0L, "search");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The search-screen event is recorded only after the activity has actually been started.
        activity.startActivity(new Intent(activity, SearchActivity.class));
        AnalyticsTracker.traceEventDetailed("show_user_search", 0L, 0L, "", "", 0L, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views and adapter exist, the hint is not forwarded to any page.
        if (adapter != null && viewPager != null) {
            // Becoming visible marks only the current page visible; the other pages keep their own
            // hints.
            if (isVisibleToUser) {
                int currentItem = viewPager.getCurrentItem();
                Fragment fragment = adapter.getItem(currentItem);
                if (fragment != null) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            } else {
                // Becoming hidden clears the hint on every page that currently reports itself
                // visible.
                int count = adapter.getCount();
                for (int i = 0; i < count; ++i) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        fragment.setUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }

    public void refreshTabs() {
        // Nothing happens until setupViews has given the pager an adapter.
        if (adapter == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The adapter is notified first so that indexOfClass and getCount reflect the new list.
        // Then the default tab is chosen, the page listener attached and badges reset, and finally
        // the like badge is restored on the community tab. updateLikeBadge does nothing when that
        // tab is absent (index -1).
        adapter.notifyDataSetChanged();
        selectDefaultTab();
        setupPageListener();
        clearAllBadges();
        // send group event
        EventBus.getDefault().post(new GroupUpdateEvent());
        updateLikeBadge(adapter.indexOfClass(CommunityHomeFragment.class));
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // The result goes only to the visible page, and super is called only when the pager
        // position is valid.
        if (viewPager != null && feedFragments != null && !feedFragments.isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < feedFragments.size()) {
                feedFragments.get(currentItem).onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        timber.log.Timber.d("LiveFeed onAttachFragment");
    }

    /**
     * Release builds default to the game tab and debug builds to ChatFragment. The move uses
     * setCurrentItem without animation.
     */
    private void selectDefaultTab() {
        int defaultPosition;
        if (AppHelper.isReleaseBuild()) {
            //default game
            defaultPosition = adapter.indexOfClass(HomeGameFragment.class);
        } else if (AppHelper.isDebugMode()) {
            defaultPosition = adapter.indexOfClass(ChatFragment.class);
        } else {
            defaultPosition = 0;
        }
        // -1 (class not found) or a position at or past the adapter's page count falls back to
        // the first tab.
        if (defaultPosition == -1 || defaultPosition >= adapter.getCount()) {
            defaultPosition = 0;
        }
        viewPager.setCurrentItem(defaultPosition, false);
    }

    public void changeTab(int eventType) {
        // Only the low four bits select the tab. For example, 0x27 & 0xf = 7, which picks the chat
        // tab.
        tabType = eventType & 0xf;
        applyPendingTab();
    }

    private void applyPendingTab() {
        int targetPosition = -1;
        // 5: hot, 6: latest, 7: chat, 8: community
        switch (tabType) {
            case 6:
                targetPosition = adapter.indexOfClass(LatestFeedFragment.class);
                break;
            case 7:
                targetPosition = adapter.indexOfClass(ChatFeedFragment.class);
                break;
            case 8:
                targetPosition = adapter.indexOfClass(CommunityHomeFragment.class);
                break;
            case 5:
                targetPosition = adapter.indexOfClass(HotFeedFragment.class);
                break;
            default:
                break;
        }
        // An unknown tab code, or a page class that is not in the list, leaves targetPosition at
        // -1. Then nothing is posted and tabType keeps its value.
        if (adapter != null && viewPager != null && targetPosition != -1) {
            final int finalTargetPosition = targetPosition;
            // The switch runs on the pager's message queue after the current call returns, and
            // tabType is reset only at that point.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    tabType = 0;
                    viewPager.setCurrentItem(finalTargetPosition, false);
                }
            });
        }
    }

    private List<FeedSubFragment> createFeedFragments() {
        Activity activity = getActivity();
        feedFragments = new ArrayList<>();
        // Debug and release builds start with a single chat-room tab. Other builds start with hot,
        // latest and nearby tabs.
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
            feedFragments.add(ChatFeedFragment.newInstance(getContext().getString(R.string.partylive_chatroom)));
        } else {
            feedFragments.add(HotFeedFragment.newInstance(activity.getString(R.string.hot)));
            feedFragments.add(LatestFeedFragment.newInstance(activity.getString(R.string.latest)));
            feedFragments.add(NearbyIndexFragment.newInstance(activity.getString(R.string.near_tab)));
        }
        return feedFragments;
    }

    private FeedSubFragment currentFragment() {
        // viewPager must already be bound. The result is null for a missing or empty list, or for
        // a position at or past its end.
        int currentItem = viewPager.getCurrentItem();
        if (feedFragments == null || feedFragments.isEmpty() || currentItem >= feedFragments.size()) {
            return null;
        }
        return feedFragments.get(currentItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImReflectionUtils.EventPayloadBuilder payloadBuilder) {
        // Both "like" and "likeNew" messages badge the community tab unless it is already showing.
        // Without a community tab, pagerPos is -1, which never equals a pager position, and
        // updateLikeBadge(-1) does nothing.
        if (TextUtils.equals(payloadBuilder.content, "like") || TextUtils.equals(payloadBuilder.content, "likeNew")) {
            int pagerPos = adapter.indexOfClass(CommunityHomeFragment.class);
            if (viewPager.getCurrentItem() != pagerPos) {
                updateLikeBadge(pagerPos);
            }
        }
    }

    private void clearAllBadges() {
        // Hides the badge on every tab the adapter currently reports.
        for (int i = 0; i < adapter.getCount(); ++i) {
            magicIndicator.setBadgeVisible(i, View.GONE);
        }
    }

    private void showBadge(int index, String badgeCharacter) {
        magicIndicator.setBadgeVisible(index, View.VISIBLE);
        magicIndicator.setBadgeContent(index, badgeCharacter);
        // The badge's top is pinned to the top of the tab content.
        BadgeRule badgeRule = new BadgeRule(BadgeAnchor.CONTENT_TOP, 0);
        magicIndicator.setYBadgeRule(index, badgeRule);
        // The badge is pulled left from the content's right edge by half the measured text width
        // plus 6dp. The int cast applies before the division, so a width of 11.6f gives 11 / 2 =
        // 5, and the offset is -(5 + 6dp in pixels).
        badgeRule = new BadgeRule(BadgeAnchor.CONTENT_RIGHT,
                -((int) magicIndicator.measureBadgeText(2, badgeCharacter) / 2 +
                        DisplayUtils.dpToPxDefault(6.0F)));
        magicIndicator.setXBadgeRule(index, badgeRule);
    }

    private void clearBadge(int index) {
        magicIndicator.setBadgeVisible(index, View.GONE);
    }

    private void updateLikeBadge(int index) {
        if (index != -1) {
            // The badge holds only a single space, shown while unread like notifications are above
            // zero and hidden otherwise.
            int likeUnread = NotifyMessageManager.getInstance().getUnreadCountByType("like");
            if (likeUnread > 0) {
                showBadge(index, " ");
            } else {
                clearBadge(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent event) {
        int type = event.type;
        // Only skin events of type 4 and 6 refresh icons; type 4 updates search, type 6 updates
        // ranking.
        if (type != 4 && type != 6) {
            return;
        }
        if (SkinHelper.getInstance().getCurrentRes() == null) {
            return;
        }
        updateNavIcons(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ScoreEvent scoreEvent) {
        // The event's count field is passed as the tab code, so only its low four bits matter.
        changeTab(scoreEvent.count);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlTabEvent(NameListEvent nameListEvent) {
        // List events are ignored until the adapter exists, and for null or empty name lists.
        if (adapter == null || (nameListEvent.names == null || nameListEvent.names.isEmpty())) {
            return;
        }
        if (lastControlEvent != null) {
            // Lists count as the same when they have equal size and every new name appears in the
            // old list, so a reordered list does not rebuild. For example, new [hot, hot] against
            // old [hot, latest] has size 2 = 2 and "hot" is found both times, so it is skipped.
            boolean sameList = lastControlEvent.names.size() == nameListEvent.names.size();
            if (sameList) {
                for (String item : nameListEvent.names) {
                    if (!lastControlEvent.names.contains(item)) {
                        sameList = false;
                        break;
                    }
                }
            }
            if (sameList) {
                return;
            }
        }

        if (feedFragments == null) {
            feedFragments = new ArrayList<>();
        }

        // The same list object is cleared and refilled in the order of the incoming names.
        feedFragments.clear();
        for (String name : nameListEvent.names) {
            FeedSubFragment feedSubFragment = null;
            // Names with no matching case produce no page, so the resulting tab count can be
            // smaller than the name count.
            switch (name) {
                // IM 1 v 1
                case "chat1v1":
                    feedSubFragment = HomeP2PChatListFragment.newInstance(getContext().getString(R.string.chat_auditl_vic));
                    break;
                // 群聊
                case "groupchatroom":
                    // The group chat tab uses a different title string in debug and release builds
                    // than in other builds.
                    if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
                        feedSubFragment = ChatFeedFragment.newInstance(getContext().getString(R.string.partylive_chatroom));
                    } else {
                        feedSubFragment = ChatFeedFragment.newInstance(getContext().getString(R.string.partyroom_party));
                    }
                    break;
                case "hot":
                    feedSubFragment = HotFeedFragment.newInstance(getContext().getString(R.string.hot));
                    break;
                case "radio":
                    feedSubFragment = HomeRadioFragment.newInstance(getContext().getString(R.string.radio_voice));
                    break;
                case "latest":
                    feedSubFragment = LatestFeedFragment.newInstance(getContext().getString(R.string.latest));
                    break;
                case "nearby":
                    feedSubFragment = NearbyIndexFragment.newInstance(getContext().getString(R.string.near_tab));
                    break;
                case "activity":
                    feedSubFragment = HomeActivityFragment.newInstance(getContext().getString(R.string.hot_tab_act));
                    break;
                case "new":
                    feedSubFragment = NewestCasterFragment.newInstance(getContext().getString(R.string.new_star_tab));
                    break;
                case "vipAnchor":
                    feedSubFragment = HomeVipAnchorFragment.newInstance(getString(R.string.tyrant_tab));
                    break;
                case "game":
                    feedSubFragment = HomeGameFragment.newInstance(getContext().getString(R.string.game_tab));
                    break;
                case "answer":
                    feedSubFragment = AnswerMainFragment.newInstance(getString(R.string.dati));
                    break;
                case "community":
                    feedSubFragment = CommunityHomeFragment.newInstance(getString(AppHelper.isDebugMode() || AppHelper.isReleaseBuild()
                            ? R.string.partylive__community : R.string.me_community));
                    break;
                default:
                    break;
            }

            if (feedSubFragment != null) {
                feedFragments.add(feedSubFragment);
            }
        }

        // lastControlEvent is updated even when refreshTabs returns early because the pager has no
        // adapter yet.
        refreshTabs();
        lastControlEvent = nameListEvent;
    }

    public void clearBadgeFor(Class<?> clz) {
        // Hides the badge on the tab showing the given page class; does nothing if that class is
        // not among the tabs.
        final int index = adapter.indexOfClass(clz);
        if (index != -1) {
            clearBadge(index);
        }
    }

    /**
     * An inner (non-static) class so that handleScroll can reach the fragment's updateHotFragment.
     */
    public class MainBottomBarScrollBehavior extends BottomNavigationBehavior {
        /**
         * The page listener reads this field directly to show the nav bar on each page change.
         */
        private IBottomNavBar navBar;
        private boolean scrollFlagsEnabled = true;

        /**
         * Scroll deltas move the activity's nav bar rather than the child view. The base result is
         * forwarded so the hot page's panel hides when it is true.
         */
        @Override
        protected boolean handleScroll(View child, int deltaY) {
            if (navBar == null || !scrollFlagsEnabled) {
                return false;
            }
            boolean visibleChange = super.handleScroll(navBar.getNavBar(), deltaY);
            updateHotFragment(visibleChange);
            return visibleChange;
        }

        public void setNavBar(IBottomNavBar navBar) {
            this.navBar = navBar;
        }

        /**
         * Off on pages whose title bar is fixed: the nav bar then stays where it is while they scroll.
         */
        public void setScrollFlagsEnabled(boolean enabled) {
            this.scrollFlagsEnabled = enabled;
        }
    }

    /**
     * The panel's visibility is the opposite of shouldShow, and nothing happens unless the visible
     * page is the hot feed.
     */
    private void updateHotFragment(boolean shouldShow) {
        FeedSubFragment feedSubFragment = currentFragment();
        if (feedSubFragment instanceof HotFeedFragment) {
            ((HotFeedFragment) feedSubFragment).updateCocosPanelVisibility(!shouldShow);
        }
    }
}
