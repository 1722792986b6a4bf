/*
 * Shows the community feed as a paged, pull-to-refresh list and reacts to join state, publishing
 * progress and EventBus updates. A presenter created in onCreate owns the feed list, and the
 * adapter built in onViewCreated wraps presenter.getBaseData(), so rows change through presenter
 * calls followed by adapter notifications. A refresh resets page to 1 and load-more increments it
 * before presenter.fetchData(); results come back through onBusinessSuccess or onBusinessFailed.
 * Once scrolling settles or the data changes, a delayed task makes the first playable visible row
 * the single active holder. The first refresh runs only after the view is built and the page is
 * visible to the user.
 */
package chat.meme.inke.community;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.community.adapter.BaseFeedVH;
import chat.meme.inke.community.adapter.CmtyFeedMomentVH;
import chat.meme.inke.community.adapter.CmtyHomeAdapter;
import chat.meme.inke.community.event.FeedItem;
import chat.meme.inke.community.event.PromotedFeedItem;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.community.model.CmtyItem;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.fragment.LiveFeedFragment;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.moments.LongHolder;
import chat.meme.inke.moments.LongPairHolder;
import chat.meme.inke.moments.MomentPhotoPaidEvent;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.notification.NotificationFragment;
import chat.meme.inke.moments.publish.MomentsImagePicker;
import chat.meme.inke.moments.publish.MomentsPublicProgressView;
import chat.meme.inke.moments.publish.MomentsPublishManager;
import chat.meme.inke.moments.video_photo.VideoAutoPreviewHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Acts as the presenter's view, as the adapter's callback target, as the preview helper's enable
 * check and as a publish listener, so each callback below is invoked from one of those
 * collaborators.
 */
public class CommunityHomeFragment extends FeedSubFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, CommunityContract.View, CmtyCommunication, VideoAutoPreviewHelper.EnablePreviewListener, MomentsPublishManager.MomentsPublishListener {
    private static final String TAG = CommunityHomeFragment.class.getSimpleName();
    private CommunityContract.Presenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView feedList;
    private TextView countTipView;
    private View notifyIcon;
    private TextView notifyCountView;
    private View publishContainer;
    private ViewStub joinPopStub;
    private View joinPopView;
    private View emptyView;
    private View emptyTipsLayout;
    private ViewStub emptyLayoutStub;
    private LinearLayoutManager layoutManager;
    private String title;
    private MomentsImagePicker publishHelper;
    private CmtyHomeAdapter adapter;
    private Runnable autoPlayRunnable;
    private Runnable parentSelectRunnable;
    /**
     * Starts at 1 in the constructor and is reset to 1 by onRefresh. onLoadMore increments it, and
     * onBusinessFailed decrements it only while it is above 1, so it never drops below 1.
     */
    private int page;
    /**
     * Last join time from onBusinessSuccess, reported back through getJoinTime.
     */
    private int joinTime;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterObserver;
    /**
     * Set once by autoRefreshIfNeeded and never cleared, so the automatic refresh fires at most
     * once per instance.
     */
    private boolean autoRefreshed;
    /**
     * Becomes true at the end of onViewCreated; setUserVisibleHint touches previewHelper only
     * after this.
     */
    private boolean viewReady;
    /**
     * The one holder currently given pet-like state. It is cleared by releaseActiveHolder, or by
     * the holder's own listener when that holder reports its position.
     */
    private BaseFeedVH activeFeedHolder;
    private VideoAutoPreviewHelper previewHelper;
    private MomentsPublicProgressView publishProgressView;
    private Runnable hideTipRunnable;

    public CommunityHomeFragment() {
        this.page = 1;
    }

    /**
     * Returns true only when both references are the same non-null holder that is still bound
     * (adapter position not -1). A holder that has lost its binding compares unequal even to
     * itself, so activateFeedHolder will activate it again.
     */
    private boolean isSameHolder(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder holder2) {
        if (holder == holder2 && holder != null) {
            int adapterPosition = holder.getAdapterPosition();
            return adapterPosition == holder2.getAdapterPosition() && adapterPosition != -1;
        }
        return false;
    }

    /**
     * Tries completely visible rows first, from the first to the last. If none is completely
     * visible (-1), or none of them is playable, it falls back to playUntil(lastVisible). Example:
     * completely visible 3..5 with no playable row, first visible 2 and last visible 6, so the
     * fallback tries 2, 3, 4 and 5.
     */
    private void autoPlayVisible() {
        int position;
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        if ((position = this.layoutManager.findFirstCompletelyVisibleItemPosition()) == -1) {
            playUntil(lastVisible);
            return;
        }
        int lastCompletelyVisible = this.layoutManager.findLastCompletelyVisibleItemPosition();
        boolean played = false;
        while (position <= lastCompletelyVisible) {
            if (playAtPosition(position)) {
                played = true;
                break;
            }
            ++position;
        }
        if (!played) {
            this.playUntil(lastVisible);
        }
    }

    /**
     * The argument is stored as the title returned by getTitle; it does not set the page counter.
     */
    public static CommunityHomeFragment newInstance(String page) {
        CommunityHomeFragment fragment = new CommunityHomeFragment();
        fragment.setTitle(page);
        return fragment;
    }

    /**
     * Precondition: holder is a BaseFeedVH, which callers ensure through isPlayableHolder. The
     * previous holder is released before the switch, so only one holder holds pet-like state at a
     * time.
     */
    private void activateFeedHolder(RecyclerView.ViewHolder holder) {
        if (this.isSameHolder(this.activeFeedHolder, holder)) {
            return;
        }
        this.releaseActiveHolder();

        BaseFeedVH currentHolder = (BaseFeedVH) holder;
        activeFeedHolder = currentHolder;
        // When the holder reports a position equal to the active holder's, the reference is
        // dropped without calling releasePetLike.
        currentHolder.setPetLikeListener(position -> {
            if (activeFeedHolder != null && position == activeFeedHolder.getAdapterPosition()) {
                activeFeedHolder = null;
            }
        });
        currentHolder.resetPetLike();
    }

    private void openNotification() {
        this.openPageByName("like");
    }

    /**
     * The picker is created lazily and reused. Every call sets the video flag and the max count
     * again before starting.
     */
    private void startPublish() {
        if (publishHelper == null) {
            publishHelper = new MomentsImagePicker(this);
        }
        publishHelper.setAllowVideo(true);
        publishHelper.setMaxCount2(-1);
        publishHelper.startPublish();
    }

    /**
     * Releases the current holder's pet-like state and forgets it; does nothing when no holder is
     * active.
     */
    private void releaseActiveHolder() {
        if (activeFeedHolder != null) {
            activeFeedHolder.releasePetLike();
            activeFeedHolder = null;
            Log.w(CommunityHomeFragment.TAG, "reset previous me pet VH");
        }
    }

    @Override
    public CharSequence getTitle() {
        return this.title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Any pending hide is removed before the new one is posted, so only the latest call's 3000 ms
     * timer hides the tip. A second call within 3 s restarts the countdown.
     */
    private void showRecommendTip(int count) {
        if (countTipView == null) {
            return;
        }
        countTipView.setVisibility(View.VISIBLE);
        countTipView.setText(getString(R.string.me_community_recommend_tips, String.valueOf(count)));
        // Must run before hideTipRunnable is replaced, because removeCallbacks needs the same
        // Runnable instance that was posted.
        countTipView.removeCallbacks(hideTipRunnable);
        CommunityHomeFragment fragment = this;
        hideTipRunnable = () -> fragment.hideRecommendTip();
        countTipView.postDelayed(hideTipRunnable, 3000);
    }

    /**
     * Exposes the current page counter to callers of the contract.
     */
    @Override
    public int getItemOffset() {
        return this.page;
    }

    @Override
    public int getJoinTime() {
        return this.joinTime;
    }

    /**
     * Lets the preview helper registered in onViewCreated play only while this page is
     * user-visible and its activity exists and is not finishing.
     */
    @Override
    public boolean isEnablePreviewInParent() {
        return this.getUserVisibleHint() && this.getActivity() != null && !this.getActivity().isFinishing();
    }

    /**
     * Results go to the preview helper, and to the picker only once a publish has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        previewHelper.onActivityResult(requestCode, resultCode, intent);
        if (publishHelper != null) {
            publishHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Undoes the page increment made by onLoadMore so a retry asks for the same page. Example: a
     * load-more that moved page from 2 to 3 fails, and page returns to 2; page 1 stays 1. The
     * spinners are stopped only if the view has been bound.
     */
    @Override
    public void onBusinessFailed(String errMsg) {
        if (page > 1) {
            page--;
        }
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Returns without changes when the view is gone. Load-more is enabled only when the response
     * held at least 20 items, so 19 items marks the last page. The recommend tip appears only on
     * page 1 with a positive count.
     */
    @Override
    public void onBusinessSuccess(List<CmtyItem> data, int recommendCount, boolean joined, int joinTime) {
        if (getView() == null) {
            return;
        }
        this.joinTime = joinTime;

        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();

        refreshLayout.setEnableLoadMore(data.size() >= 20);

        if (joined) {
            this.hideJoinPop();
            if (page == 1 && recommendCount > 0) {
                showRecommendTip(recommendCount);
            } else {
                this.hideRecommendTip();
            }
            if (data.size() == 0) {
                showEmptyTips();
            } else {
                showFeedList();
            }
            // Also fires adapterObserver.onChanged, which releases the active holder and schedules
            // auto-play.
            adapter.notifyDataSetChanged();
        } else {
            // When not joined, the join pop is shown and the list is not notified; the lines below
            // hide the publish button and notify icon.
            this.showJoinPop();
        }
        this.setPublishContainerVisible(joined);
        this.setNotifyIconVisible(joined);
    }

    /**
     * Passes -1 as the moment id when the feed carries no moment.
     */
    @Override
    public void onCancelLike(CmtyFeed feed) {
        UserMoment moment = feed.getMoment();
        presenter.unLike(feed.getCmtyId(),
                moment != null ? moment.getMomentId() : -1,
                feed.getOriginType(),
                feed.getUid());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cmty_home_notify_iv:
                this.openNotification();
                break;
            case R.id.cmty_home_publish_btn:
                this.openPublish();
                break;
            // Joining is requested only while a network connection exists; otherwise a toast built
            // on the application context is shown.
            case R.id.cmty_join_btn:
                if (!NetworkUtils.isNetworkConnected()) {
                    new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
                } else {
                    presenter.joinCommunity();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The home pager adds this same instance again after destroying it; each creation gets a
        // presenter on the current lifecycle, as the old one's reads as destroyed.
        presenter = new CommunityPresenter(this);
        super.onCreate(savedInstanceState);
        MomentsPublishManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_community_home, container, false);

        return contentView;
    }

    /**
     * Pairs with the addListener call in onCreate so the publish manager drops this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MomentsPublishManager.getInstance().removeListener(this);
    }

    /**
     * Undoes onViewCreated. The stub-inflated views are forgotten so the next view inflates them
     * afresh, and pending tip, parent-select and auto-play tasks are cancelled so none runs
     * against a destroyed view. The EventBus registration made in onViewCreated is removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countTipView != null) {
            countTipView.removeCallbacks(hideTipRunnable);
        }
        joinPopView = null;
        emptyView = null;
        emptyTipsLayout = null;
        if (publishHelper != null) {
            publishHelper.release();
        }
        this.feedList.removeOnScrollListener(scrollListener);
        adapter.unregisterAdapterDataObserver(adapterObserver);

        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().cancel(parentSelectRunnable);
        this.cancelScheduledAutoPlay();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A PromotedFeedItem has its own subscriber below, so it is skipped here to avoid applying it
     * twice. Plain holders use slot 1, campaign -1 and promoted false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {
        if (adapter == null || getView() == null) {
            return;
        }
        if (holder instanceof PromotedFeedItem) {
            return;
        }
        adapter.onLikeChanged(1, -1, holder.value, false);
    }

    @Override
    public void onJoinFailed() {
    }

    /**
     * autoRefresh goes through onRefresh, so joining reloads from page 1.
     */
    @Override
    public void onJoinSuccess() {
        if (isDetached()) {
            return;
        }
        hideJoinPop();
        refreshLayout.autoRefresh();
    }

    /**
     * page is incremented before the fetch, and any running refresh is finished so the two do not
     * overlap.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        this.refreshLayout.finishRefresh();
        presenter.fetchData();
    }

    @Override
    public void onLoopRefresh() {
    }

    /**
     * Only after the like is sent, if the liked feed's row is the active holder, is that holder
     * released.
     */
    @Override
    public void onMePetLike(CmtyFeed feed) {
        this.likeFeed(feed, true);
        int position = presenter.getBaseData().indexOf(feed);
        if (isSameHolder(feedList.findViewHolderForAdapterPosition(position), activeFeedHolder)) {
            releaseActiveHolder();
        }
    }

    @Override
    public void onNormalLike(CmtyFeed feed) {
        this.likeFeed(feed, false);
    }

    /**
     * Adds the moment to the presenter's data and redraws row 0.
     */
    @Override
    public void onPublishTaskCompleted(UserMoment userMoment) {
        publishProgressView.setVisibility(View.GONE);

        presenter.insertMoment(userMoment);
        adapter.notifyItemChanged(0);
    }

    /**
     * Shows the failed state only when the manager reports state 2. onResume repeats this check,
     * so a failure that happened while paused is shown on return.
     */
    @Override
    public void onPublishTaskError(Throwable error) {
        if (MomentsPublishManager.getInstance().getState() == 2) {
            publishProgressView.setVisibility(View.VISIBLE);
            publishProgressView.showFailedState();
        }
    }

    @Override
    public void onPublishTaskProgress(int progress) {

    }

    @Override
    public void onPublishTaskStart(String filePath) {
        publishProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * When fine location is granted but both coordinates are still 0, location updates are
     * started; the fetch runs right away without waiting for a fix.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (PermissionUtils.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                LocationUtils.getLatitude() == 0 && LocationUtils.getLongitude() == 0) {
            LocationUtils.startLocationUpdates(getContext());
        }
        presenter.fetchData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (publishHelper != null) {
            publishHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MomentsPublishManager.getInstance().getState() == 2) {
            publishProgressView.setVisibility(View.VISIBLE);
            publishProgressView.showFailedState();
        }
        // The unread badge is reloaded only while this page is the one the user sees.
        if (getUserVisibleHint()) {
            this.refreshNotifyCount();
        }
    }

    /**
     * Order matters here. The presenter already exists from onCreate, so the adapter can wrap its
     * list, and autoRefreshIfNeeded runs last, after the refresh listeners and viewReady are set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayoutStub = view.findViewById(R.id.empty_layout_viewstub);
        refreshLayout = view.findViewById(R.id.cmty_home_refresh_layout);
        feedList = view.findViewById(R.id.cmty_home_rv);
        countTipView = view.findViewById(R.id.cmty_home_count_tip_tv);
        notifyIcon = view.findViewById(R.id.cmty_home_notify_iv);
        notifyCountView = view.findViewById(R.id.cmty_home_notify_count_tv);
        publishContainer = view.findViewById(R.id.cmty_home_publish_btn_container);
        joinPopStub = view.findViewById(R.id.cmty_join_pop_stub);
        publishProgressView = view.findViewById(R.id.cmty_home_publish_task_view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        notifyIcon.setOnClickListener(this);
        view.findViewById(R.id.cmty_home_publish_btn).setOnClickListener(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new CmtyHomeAdapter(presenter.getBaseData(), this);
        layoutManager = new LinearLayoutManager(this.getContext());
        this.feedList.setLayoutManager(layoutManager);
        this.feedList.setAdapter(adapter);

        // A change duration of 0 makes notifyItemChanged redraw a row at once, with no change
        // animation.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public long getChangeDuration() {
                return 0;
            }
        };
        this.feedList.setItemAnimator(itemAnimator);

        // Auto-play is scheduled when scrolling goes idle and cancelled on any other state, so it
        // never fires mid-scroll.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                } else {
                    cancelScheduledAutoPlay();
                }
            }
        };
        this.feedList.addOnScrollListener(scrollListener);

        adapterObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                releaseActiveHolder();
                scheduleAutoPlay();
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);

        DividerDecoration.Builder builder = new DividerDecoration.Builder(this.getContext());
        builder.setThicknessDp(8);
        builder.setColor(android.graphics.Color.TRANSPARENT);
        // Only the first and last rows get decorated. The first gets 12 dp on top and 8 dp below,
        // and the last 8 dp below. With 5 items that is positions 0 and 4; with 1 item, position 0
        // gets both.
        builder.setProvider(new DividerDecoration.DividerProvider() {
            @Override
            public DividerDecoration.Divider getDivider(int position) {
                DividerDecoration.Divider divider = DividerDecoration.Divider.create();
                if (position == 0) {
                    divider.setTop(DisplayUtils.dpToPxDefault(12));
                    divider.setBottom(DisplayUtils.dpToPxDefault(8));
                } else {
                    divider.setBottom(DisplayUtils.dpToPxDefault(8));
                }
                return divider;
            }

            @Override
            public boolean hasDivider(int position) {
                return position == 0 || position == adapter.getItemCount() - 1;
            }
        });
        this.feedList.addItemDecoration(builder.build());

        viewReady = true;
        // The helper is built on this fragment's lifecycle and asks isEnablePreviewInParent before
        // previewing.
        previewHelper = new VideoAutoPreviewHelper(getLifecycle(), feedList, layoutManager, getContext());
        previewHelper.setEnablePreviewListener(this);
        autoRefreshIfNeeded();
    }

    @Override
    public void openPublish() {
        this.startPublish();
    }

    /**
     * This can be called before the view exists. autoRefreshIfNeeded guards itself, and the rest
     * waits for viewReady.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.autoRefreshIfNeeded();
        if (viewReady) {
            if (isVisibleToUser) {
                this.refreshNotifyCount();
                CommunityHomeFragment fragment = this;
                // The parent is told after 500 ms; onDestroyView cancels this runnable if the view
                // goes first.
                parentSelectRunnable = () -> fragment.notifyParentSelected();
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(parentSelectRunnable, 500L);
            }
            // Preview is turned on or off to match visibility, for both showing and hiding.
            previewHelper.setActive(isVisibleToUser);
        }
    }

    /**
     * Applies the promoted item's own slot, campaign id, value and promoted flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PromotedFeedItem item) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.onLikeChanged(item.slot, item.campaignId, item.value, item.promoted);
    }

    /**
     * A FeedItem has its own subscriber below, so it is skipped here; other holders update slot 1
     * with session -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {
        if (adapter == null || getView() == null) {
            return;
        }
        if (holder instanceof FeedItem) {
            return;
        }

        adapter.onFeedCountChanged(1, -1, holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem item) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.onFeedCountChanged(item.position, item.sessionId, item.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.onCommentAdded(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPairHolder holder) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.onCommentRemoved(holder.value);
    }

    /**
     * Ignored unless the flag is set. event.time goes both to setFollowedByUid and to
     * PersonalInfoHandler.isFollowed, so the row shows the handler's current follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeFlagEvent event) {
        if (adapter == null || getView() == null || !event.flag) {
            return;
        }
        adapter.setFollowedByUid(event.time, PersonalInfoHandler.isFollowed(event.time));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImReflectionUtils.RefreshUnreadEvent event) {
        this.refreshNotifyCount();
    }

    /**
     * Only a row that is bound on screen and is a moment holder is updated. A moment not in the
     * data (-1), or not currently bound, is skipped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentPhotoPaidEvent event) {
        if (adapter == null || getView() == null) {
            return;
        }
        int position = presenter.positionOfMoment(event.momentId);
        if (position == -1) {
            return;
        }

        RecyclerView.ViewHolder holder = feedList.findViewHolderForAdapterPosition(position);
        if (holder instanceof CmtyFeedMomentVH) {
            ((CmtyFeedMomentVH) holder).onPayUpdate(event);
        }
    }

    /**
     * event.type is passed as the count; setNotifyCount only checks whether it is zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImReflectionUtils.EventPayloadBuilder event) {
        this.setNotifyCount(event.type);
    }

    /**
     * The stub is inflated only once per view, since a ViewStub can be inflated a single time;
     * onDestroyView clears emptyView so a new view inflates its own stub.
     */
    private void showEmptyTips() {
        if (emptyView == null) {
            emptyView = emptyLayoutStub.inflate();
        }
        emptyTipsLayout = emptyView.findViewById(R.id.emptyTipsLayout);
        emptyTipsLayout.setVisibility(View.VISIBLE);
        feedList.setVisibility(View.GONE);
    }

    /**
     * Inflation makes the pop visible, and its join button is wired to onClick only on that first
     * inflation.
     */
    private void showJoinPop() {
        if (joinPopView == null) {
            joinPopView = joinPopStub.inflate();
            joinPopView.findViewById(R.id.cmty_join_btn).setOnClickListener(this);
        }
    }

    /**
     * Cancel-then-post debounces the task. Example: scrolling goes idle, then data changes 1 s
     * later, and auto-play runs once, 1500 ms after the data change.
     */
    private void scheduleAutoPlay() {
        this.cancelScheduledAutoPlay();
        CommunityHomeFragment fragment = this;
        this.autoPlayRunnable = () -> fragment.autoPlayVisible();
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(this.autoPlayRunnable, 1500);
    }

    private void setNotifyIconVisible(boolean visible) {
        if (notifyIcon != null) {
            notifyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setPublishContainerVisible(boolean visible) {
        if (publishContainer != null) {
            publishContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the badge's visibility changes; zero hides it and any other value shows it.
     */
    private void setNotifyCount(int count) {
        if (notifyCountView == null) {
            return;
        }
        notifyCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void cancelScheduledAutoPlay() {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().cancel(this.autoPlayRunnable);
    }

    /**
     * A null holder or one of another type is never playable, and a BaseFeedVH qualifies only
     * while it holds a feed.
     */
    private boolean isPlayableHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseFeedVH) {
            return ((BaseFeedVH) holder).hasFeed();
        }
        return false;
    }

    // Reads the unread count off the main thread and shows it on the main thread
    private void refreshNotifyCount() {
        CommunityHomeFragment fragment = this;
        Observable.create(subscriber -> {
            // Errors reach the empty error handler and are ignored, leaving the badge as it was.
            subscriber.onNext(NotifyMessageManager.getInstance().getUnreadCount());
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(unReadCount -> fragment.setNotifyCount((int) unReadCount), throwable -> {
        });
    }

    /**
     * Sends -1 as the moment id for feeds without a moment; `me` tells the presenter which kind of
     * like this is.
     */
    private void likeFeed(CmtyFeed feed, boolean me) {
        UserMoment moment = feed.getMoment();
        presenter.like(feed.getCmtyId(), moment != null ? moment.getMomentId() : -1, me, feed.getOriginType(), feed.getUid());
    }

    /**
     * Scans from the first partly visible row up to but not including position, stopping at the
     * first row that plays. The row at position itself is never tried.
     */
    private void playUntil(int position) {
        int index = layoutManager.findFirstVisibleItemPosition();
        while (index < position && !playAtPosition(index)) {
            ++index;
        }
    }

    /**
     * Activates the holder bound at index and returns true only if it is playable; an unbound
     * index gives a null holder and false.
     */
    private boolean playAtPosition(int index) {
        RecyclerView.ViewHolder holder = feedList.findViewHolderForAdapterPosition(index);
        if (isPlayableHolder(holder)) {
            this.activateFeedHolder(holder);
            return true;
        }
        return false;
    }

    /**
     * Opens NotificationFragment, which receives the page name under the key "extra_page_name".
     */
    private void openPageByName(String name) {
        Bundle arguments = new Bundle();
        arguments.putString("extra_page_name", name);
        MeMeGoTo.launch(getContext(), arguments, NotificationFragment.class.getName());
    }

    /**
     * The pending timer is removed first so a manual hide and the timed hide do not both run. The
     * view becomes GONE only when the slide animation ends.
     */
    private void hideRecommendTip() {
        if (countTipView != null) {
            countTipView.removeCallbacks(hideTipRunnable);
        }
        DynamicAnimation sliderAnim = DynamicAnimUtils.createVerticalSlide(countTipView, DynamicAnimUtils.Direction.FROM_ORIGIN, 200, -1);
        sliderAnim.addEndListener((animation, canceled, value, velocity) -> countTipView.setVisibility(View.GONE));
        DynamicAnimUtils.startAnimations(sliderAnim);
    }

    /**
     * The empty tips are hidden only if they were inflated and showing.
     */
    private void showFeedList() {
        if (emptyTipsLayout != null && emptyTipsLayout.getVisibility() == View.VISIBLE) {
            emptyTipsLayout.setVisibility(View.GONE);
        }
        feedList.setVisibility(View.VISIBLE);
    }

    private void hideJoinPop() {
        if (joinPopView != null) {
            joinPopView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the parent's badge for this page only when the parent is a LiveFeedFragment.
     */
    private void notifyParentSelected() {
        if (getParentFragment() instanceof LiveFeedFragment) {
            ((LiveFeedFragment) getParentFragment()).clearBadgeFor(CommunityHomeFragment.class);
        }
    }

    /**
     * Called from both onViewCreated and setUserVisibleHint because either may come last. Example:
     * the hint becomes true before the view exists, so that call is skipped and onViewCreated
     * fires the refresh.
     */
    private void autoRefreshIfNeeded() {
        if (!autoRefreshed && viewReady && getUserVisibleHint()) {
            autoRefreshed = true;
            this.refreshLayout.autoRefresh();
        }
    }
}
