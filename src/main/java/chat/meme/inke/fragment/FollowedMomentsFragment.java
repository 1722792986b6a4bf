/*
 * Shows a paged, pull-to-refresh feed of user moments and plays a muted preview of a visible video
 * item. A creation argument picks either the followed timeline or all moments. Refresh and
 * load-more gestures ask MomentsPresenter for a page starting at nextOffset, and the presenter
 * answers through the IViewCallBack methods, which fill the adapter, switch to the empty view and
 * end the refresh animation. VideoAutoPreview owns one player and one surface, shared by whichever
 * holder is previewing, and lifecycle calls, visibility changes, activity results and EventBus
 * events pause, resume or stop it. EventBus and publish-progress registration happen in onCreate
 * and are undone in onDestroy.
 */
package chat.meme.inke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.TapEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.moments.BoolLongHolder;
import chat.meme.inke.moments.BoolStringHolder;
import chat.meme.inke.moments.LongStringHolder;
import chat.meme.inke.moments.MomentPhotoPaidEvent;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.UserMomentHolder;
import chat.meme.inke.moments.model.MomentsRequestParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.model.UserMomentsResponse;
import chat.meme.inke.moments.presenter.IMomentPresenter;
import chat.meme.inke.moments.presenter.MomentsPresenter;
import chat.meme.inke.moments.publish.MomentsPublicProgressView;
import chat.meme.inke.moments.publish.MomentsPublishManager;
import chat.meme.inke.moments.video_photo.VideoAutoPreview;
import chat.meme.inke.moments.video_photo.presenter.OnMomentAdapterListener;
import chat.meme.inke.moments.view.UserMomentView;
import chat.meme.inke.moments.view.UserMomentsAdapter;
import chat.meme.inke.player.Player;
import chat.meme.inke.user.UserFollowGuideAB_B;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import util.log.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowedMomentsFragment extends MeMeBaseFragment implements OnRefreshListener, OnLoadMoreListener, MomentsPublishManager.MomentsPublishListener, IMomentPresenter.IViewCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.moments_publish_task_view)
    MomentsPublicProgressView momentsPublishTaskView;
    /**
     * Created with the fragment; onViewCreated makes this fragment its callback target, and
     * onRefresh and onLoadMore recreate it if it is null.
     */
    MomentsPresenter presenter = new MomentsPresenter();
    /**
     * The item last handed to startPreview; the progress listener and onActivityResult read it, so
     * it can point to a holder whose preview has since stopped.
     */
    private UserMomentsAdapter.UserMomentHolder currentHolder;
    private UserMomentsAdapter adapter;
    private UserFollowGuideAB_B followGuide;
    /**
     * Recorded in onPause as whether the player was in state 3 or 4; request code 4 in
     * onActivityResult uses it to decide whether to resume at the returned position.
     */
    private boolean wasPlayingOnPause;
    private LinearLayoutManager layoutManager;
    private int pageSize = 10;
    /**
     * Paging cursor: -1 on create and on each refresh, then replaced by response.offset after any
     * non-empty page, and sent with the next load-more.
     */
    private long nextOffset;
    /**
     * Read from the moment_is_follow argument in onViewCreated; it picks the timeline or the
     * all-moments request, hides like counts, and gates the follow guide and the TapEvent reload.
     */
    private boolean isFollowTab = false;
    /**
     * Set by onActivityResult and cleared in onPause; while it is true, onResume does not schedule
     * its own preview play check.
     */
    private boolean needsRefresh = false;
    /**
     * True only after onViewCreated, so an onSetup arriving earlier, for example from an event,
     * does not reach the unbound refresh layout.
     */
    private boolean viewCreated;
    /**
     * Held only while a refreshed list is being reordered in callBackResponse.
     */
    private final ReentrantLock momentLock = new ReentrantLock();
    /**
     * When scrolling settles, the fully visible items are re-notified and muted again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyVisibleHolders(recyclerView);
            }
        }
    };
    /**
     * Caps previews of private videos: once the player is in state 4 and the position reaches
     * 5000, both the player and the current holder are paused. For example, 4999 keeps playing and
     * 5000 pauses.
     */
    private Player.OnProgressChangeListener progressListener = new Player.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(long position) {
            if (videoPreview.player.getState() == 4) {
                if (currentHolder.isPrivateVideo() && position >= 5000) {
                    videoPreview.pausePlayer();
                    currentHolder.pauseVideo();
                }
            }
        }
    };
    private VideoAutoPreview videoPreview = new VideoAutoPreview() {
        @Override
        public boolean canPreview(RecyclerView.ViewHolder holder) {
            if (holder == null) {
                return false;
            } else {
                final UserMomentsAdapter.UserMomentHolder userHolder = (UserMomentsAdapter.UserMomentHolder) holder;

                return userHolder.enablePreview();
            }
        }

        @Override
        public void startPreview(int position, long fromPos, RecyclerView.ViewHolder holder) {
            if (getContext() == null) {
                return;
            }
            if (holder == null) {
                return;
            }
            if (!getUserVisibleHint()) {
                return;
            }
            currentHolder = (UserMomentsAdapter.UserMomentHolder) holder;
            if (currentHolder == null) {
                Logger.log("followed moment viewholder is null");
                return;
            }
            if (previewPosition == position) {
                Logger.log("videoauto follow " + position);
                if (player != null) {
                    if (player.getState() != 4) {
                        player.prepareAsync();
                    }
                    if (!currentHolder.isAttachSurfaceView(surfaceView)) {
                        currentHolder.attachSurfaceView(surfaceView);
                    }
                }
            } else {
                stopAndHide();
                if (!currentHolder.enablePreview()) {
                    return;
                }
                previewPosition = position;
                // Stored so that playback of the new item starts from fromPos rather than from the
                // beginning.
                pendingSeekPosition = fromPos;
                if (surfaceView == null) {
                    // One SurfaceView is created lazily and then reused, so video shows in only
                    // one item at a time.
                    surfaceView = new SurfaceView(getContext());
                }
                currentHolder.attachSurfaceView(surfaceView);
                if (player != null) {
                    player.reset();
                    // Removing the listener before adding it keeps repeated starts from
                    // registering the same listener twice.
                    if (progressListener != null) {
                        player.removeOnProgressListener(progressListener);
                    }
                    player.addOnProgressListener(progressListener);
                    streamUrl = currentHolder.getStreamUrl();
                    player.setVideoSurface(surfaceView);
                    player.setDataSource(streamUrl);
                    // Previews play without audio and loop until they are stopped.
                    player.setAudioRenderDisable(true);
                    player.setRepeat(true);
                    player.prepareAsync();
                }
            }
        }
    };

    /**
     * Counts only completely visible items, and does nothing when either bound is -1. For items 2
     * to 4 it calls adapter.notifyRange(2, 4) and then mutes each bound holder in that range; the
     * first exception stops the loop for the remaining items.
     */
    private void notifyVisibleHolders(final RecyclerView recyclerView) {
        if (getUserVisibleHint() && adapter != null && layoutManager != null) {
            final int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            final int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                adapter.notifyRange(firstVisibleItemPosition, lastVisibleItemPosition);
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    try {
                        UserMomentsAdapter.UserMomentHolder holder = (UserMomentsAdapter.UserMomentHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            holder.setMuted(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lets adapter items ask how far the shared player has played. Only the url currently
     * previewing gets a real position; any other path gets 0.
     */
    private OnMomentAdapterListener momentAdapterListener = new OnMomentAdapterListener() {
        @Override
        public long onGetVideoCurrentProgress(String videoPath) {
            if (!TextUtils.equals(videoPreview.streamUrl, videoPath)) {
                return 0;
            }
            if (videoPreview == null || videoPreview.player == null) {
                return 0;
            }
            return videoPreview.player.getCurrentPos();
        }
    };

    /**
     * Moves the first moment flagged isTop to index 0 in place and keeps the rest in order. For
     * example, [a, b, top, c] becomes [top, a, b, c]. Only the first flagged moment moves, and a
     * null or empty list is left alone.
     */
    private void moveTopMomentToFront(List<UserMoment> momentList) {
        UserMoment topMoment = null;
        if (momentList != null && !momentList.isEmpty()) {
            for (UserMoment moment : momentList) {
                if (moment.isTop()) {
                    topMoment = moment;
                    break;
                }
            }
            if (topMoment != null) {
                // Removes that same first flagged entry before re-inserting it, so the top moment
                // does not appear twice.
                Iterator<UserMoment> iterator = momentList.iterator();
                while (iterator.hasNext()) {
                    UserMoment moment = iterator.next();
                    if (moment.isTop()) {
                        iterator.remove();
                        break;
                    }
                }
                momentList.add(0, topMoment);
            }
        }
    }

    /**
     * Ends the animation for the matching gesture. A refresh also jumps back to the first item
     * because the list was replaced; load-more finishes with a 100 ms delay.
     */
    private void finishRefreshOrLoad(boolean loadMore) {
        if (loadMore) {
            smartRefreshLayout.finishLoadMore(100);
        } else {
            smartRefreshLayout.finishRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The flag stored under moment_is_follow is read back from getArguments() in onViewCreated, so
     * the fragment needs this argument set.
     */
    public static FollowedMomentsFragment newInstance(boolean isFollow) {
        FollowedMomentsFragment fragment = new FollowedMomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("moment_is_follow", isFollow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the follow guide only when neither AppHelper flag triggers the early return, the user
     * is new, the login response is in test group B, the pref new_user_ABTest_b_process is false
     * and the user follows nobody. One guide instance is reused across calls.
     */
    private void showFollowGuideIfNeeded() {
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
            return;
        }
        final LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        final UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
        if (LoginSessionManager.isNewUser() && loginResponse != null && loginResponse.isAbTestB()
                && !PrefsManager.getInstance().getBoolean("new_user_ABTest_b_process", false)
                && userLiteInfo != null && userLiteInfo.getFollowed() == 0) {
            if (followGuide == null) {
                followGuide = new UserFollowGuideAB_B();
            }
            followGuide.loadAndShow(getChildFragmentManager());
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showListState() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Common reload path for publish completion, activity results, the adapter's force refresh and
     * TapEvent. Unless a refresh is already running, it asks the layout to refresh after 300 ms,
     * which reaches onRefresh. It does nothing before the view exists.
     */
    @Override
    public void onSetup() {
        super.onSetup();
        if (!viewCreated) {
            return;
        }
        if (smartRefreshLayout == null) {
            return;
        }
        if (smartRefreshLayout.getState() != RefreshState.Refreshing) {
            smartRefreshLayout.autoRefresh(300);
        }
    }

    @Override
    public void callBackEmpty() {
        // An empty first page also resets the scroll position through finishRefreshOrLoad(false).
        finishRefreshOrLoad(false);
        showEmptyState();
    }

    @Override
    public void callBackResponse(UserMomentsResponse response, boolean isLoading) {
        if (response != null && response.list != null && response.list.size() > 0) {
            showListState();
                nextOffset = response.offset;
            if (!isLoading) {
                try {
                    momentLock.lock();
                    moveTopMomentToFront(response.list);
                } finally {
                    momentLock.unlock();
                }
            }
            adapter.setMoments(response.list, !isLoading);
        } else {
            if (!isLoading) {
                showEmptyState();
            }
        }
        finishRefreshOrLoad(isLoading);
    }

    @Override
    public void callBackStopRefresh(boolean isLoading) {
        finishRefreshOrLoad(isLoading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (data == null) {
                return;
            }
            needsRefresh = true;
            if (currentHolder == null) {
                return;
            }
            String videoPath = data.getStringExtra("video_path");
            if (!TextUtils.equals(videoPreview.streamUrl, videoPath)) {
                return;
            }
            if (currentHolder.isPrivateVideo() && currentHolder.isVideoMessageShown()) {
                return;
            }
            long position = data.getLongExtra("position_key", 0);
            if (videoPreview.player.getState() == 3 || videoPreview.player.getState() == 21) {
                videoPreview.player.play();
            } else if (wasPlayingOnPause) {
                videoPreview.pendingSeekPosition = position;
                videoPreview.schedulePlayCheck();
            }
        } else if (requestCode == 999) {
            needsRefresh = true;
            if (videoPreview != null) {
                videoPreview.stopAndHide();
                videoPreview.cancelPlayCheck();
                videoPreview.schedulePlayCheck();
            }
            onSetup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextOffset = -1;
        viewCreated = false;
        EventBus.getDefault().register(this);
        MomentsPublishManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followed_moments, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The player is released only if an adapter was built, that is, after onViewCreated ran.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) videoPreview.release();
        EventBus.getDefault().unregister(this);
        MomentsPublishManager.getInstance().removeListener(this);
        if (followGuide != null) {
            followGuide.releaseAndDismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            videoPreview.unregisterAdapterObserver(adapter);
        }
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongStringHolder holder) {
        if (adapter != null && adapter.removeMoment(holder.value)) {
            if (TextUtils.equals(holder.text, videoPreview.streamUrl)) {
                videoPreview.stopAndHide();
                videoPreview.cancelPlayCheck();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(TimeFlagEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same request as onRefresh but from the current nextOffset, with isLoading true so the
     * adapter appends.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter == null) {
            presenter = new MomentsPresenter();
        }
        if (isFollowTab) {
            presenter.doGetTimeLine(new MomentsRequestParams(nextOffset, pageSize), true);
        } else {
            presenter.doGetALlMoments(new MomentsRequestParams(nextOffset, pageSize), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needsRefresh = false;
        wasPlayingOnPause = videoPreview.player.getState() == 3 || videoPreview.player.getState() == 4;
        videoPreview.pauseAndDetach();
    }

    @Override
    public void onPublishTaskCompleted(UserMoment moment) {
        momentsPublishTaskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                momentsPublishTaskView.setVisibility(View.GONE);
                onSetup();
            }
        }, 500);
    }

    @Override
    public void onPublishTaskError(Throwable e) {
        if (MomentsPublishManager.getInstance().getState() == 2) {
            momentsPublishTaskView.setVisibility(View.VISIBLE);
            momentsPublishTaskView.showFailedState();
        }
    }

    @Override
    public void onPublishTaskProgress(int progress) {
        if (momentsPublishTaskView.getVisibility() != View.VISIBLE) {
            momentsPublishTaskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPublishTaskStart(String path) {
        momentsPublishTaskView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReplayVideoEvent(BoolStringHolder event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (getUserVisibleHint()) {
            if (event.flag) {
                if (videoPreview != null && videoPreview.player != null) {
                    if (!TextUtils.equals(videoPreview.streamUrl, event.text)) {
                        return;
                    }
                    if (videoPreview.player.getState() == 3 || videoPreview.player.getState() == 21) {
                        videoPreview.player.play();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nextOffset = -1;
        if (presenter == null) {
            presenter = new MomentsPresenter();
        }
        if (isFollowTab) {
            presenter.doGetTimeLine(new MomentsRequestParams(nextOffset, pageSize), false);
        } else {
            presenter.doGetALlMoments(new MomentsRequestParams(nextOffset, pageSize), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MomentsPublishManager.getInstance().getState() == 2) {
            momentsPublishTaskView.setVisibility(View.VISIBLE);
            momentsPublishTaskView.showFailedState();
        }
        if (needsRefresh) {
            return;
        }
        if (videoPreview != null && videoPreview.player != null) {
            if (getUserVisibleHint()) {
                videoPreview.schedulePlayCheck();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isFollowTab = getArguments().getBoolean("moment_is_follow");

        presenter.setViewCallBack(this);
        viewCreated = true;

        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new UserMomentsAdapter();
        adapter.setShowLikeCount(!isFollowTab);
        adapter.setShowCommentCount(true);
        adapter.setMomentAdapterListener(momentAdapterListener);

        // Lets an item ask for a full reload through onSetup.
        adapter.setOnForceRefresh(new UserMomentsAdapter.OnForceRefresh() {
            @Override
            public void refresh() {
                onSetup();
            }

        });
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setColor(getResources().getColor(R.color.new_background_color));
        builder.setOverlay(true);
        builder.setThicknessPx(DisplayUtils.dpToPxDefault(0.5f));
        builder.setIncludeLast(true);
        DividerDecoration itemDecoration = builder.build();
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);

        // Starts the first load after 300 ms; the refresh listener set above routes it to
        // onRefresh.
        smartRefreshLayout.autoRefresh(300);

        videoPreview.attach(recyclerView, layoutManager, getContext());
        videoPreview.setOnScrollListener(new VideoAutoPreview.OnScrollListener() {
            @Override
            public void onAdapterChange() {
                notifyVisibleHolders(recyclerView);
            }
        });
        videoPreview.registerAdapterObserver(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        if (isFollowTab && getUserVisibleHint()) {
            showFollowGuideIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            videoPreview.schedulePlayCheckDelayed();
            if (isFollowTab) {
                showFollowGuideIfNeeded();
            }
        } else {
            if (followGuide != null) {
                followGuide.releaseAndDismiss();
            }
            videoPreview.stopAndHide();
            videoPreview.cancelPlayCheck();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMomentHolder holder) {
        if (adapter != null && (holder == null || holder.moment != null)) {
            adapter.updateMoment(holder.moment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoolLongHolder holder) {
        if (adapter != null && holder != null) {
            adapter.unlockMoment(holder.value, holder.flag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {
        if (adapter != null) {
            adapter.addLike(holder.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {
        if (adapter != null) {
            adapter.removeLike(holder.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TapEvent tapEvent) {
        if (getUserVisibleHint() && isFollowTab) {
            onSetup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentPhotoPaidEvent event) {
        if (adapter != null) {
            int index = adapter.indexOfMoment(event.momentId);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof UserMomentsAdapter.UserMomentHolder) {
                UserMomentView momentView = ((UserMomentsAdapter.UserMomentHolder) holder).momentView;
                if (momentView != null) {
                    momentView.onPhotoUpdate(event);
                }
            }
        }
    }


}
