/*
 * Profile tab that pages a user's moments through MomentsPresenter and previews a silent, looping
 * video for a visible moment. Loading starts at offset -1 from onViewReady or onSetup. The
 * presenter answers through callBackResponse, callBackEmpty or callBackStopRefresh, which switch
 * between the empty tips and the list, store the next offset and end the load indicator. The
 * anonymous VideoAutoPreview, currentHolder and wasPlayingBeforePause are shared by onPause,
 * onResume, onActivityResult and the replay event to restart playback. EventBus handlers on the
 * main thread forward each event's value to a matching adapter call.
 */
package chat.meme.inke.profile.usertab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.moments.BoolLongHolder;
import chat.meme.inke.moments.BoolStringHolder;
import chat.meme.inke.moments.LongHolder;
import chat.meme.inke.moments.LongPairHolder;
import chat.meme.inke.moments.LongStringHolder;
import chat.meme.inke.moments.UserMomentHolder;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.model.UserMomentsParams;
import chat.meme.inke.moments.model.UserMomentsResponse;
import chat.meme.inke.moments.presenter.IMomentPresenter;
import chat.meme.inke.moments.presenter.MomentsPresenter;
import chat.meme.inke.moments.video_photo.VideoAutoPreview;
import chat.meme.inke.moments.video_photo.presenter.OnMomentAdapterListener;
import chat.meme.inke.moments.view.UserMomentsAdapter;
import chat.meme.inke.player.Player;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import util.log.Logger;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页-动态tab
 */

public class UserMomentsFragment extends BaseFragment implements OnLoadMoreListener, IMomentPresenter.IViewCallBack {

    @BindView(R.id.emptyTipsLayout)
    ViewGroup emptyTipsLayout;

    @BindView(R.id.empty_tips_text)
    TextView emptyTipsText;

    @BindView(R.id.moments_list)
    RecyclerView momentListView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private long userId;

    private String nickName;

    /**
     * -1 marks the first page. It is reset to -1 before each initial load and by showEmptyState,
     * and replaced by the response offset after each non-empty page; onLoadMore sends whatever it
     * holds.
     */
    private long nextOffset = -1;

    // Stops the preview once a limited preview has played for five seconds
    private Player.OnProgressChangeListener progressListener = new Player.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(long progress) {
            // currentHolder is the holder last given to startPreview. With state 4 and a private
            // video, progress 5000 pauses both player and holder, while 4999 keeps playing.
            if (videoPreview.player.getState() == 4 && currentHolder.isPrivateVideo() && progress >= 5000L) {
                videoPreview.pausePlayer();
                currentHolder.pauseVideo();
            }
        }
    };

    /**
     * Set by onActivityResult for request code 4 with data and for 999, so the onResume that
     * follows skips rescheduling the play check; onPause clears it.
     */
    private boolean resumedFromActivity = false;

    /**
     * Set in startPreview and read by the progress listener, so it must point at the previewing
     * holder before progress is reported.
     */
    private UserMomentsAdapter.UserMomentHolder currentHolder;

    /**
     * Captured in onPause as player state 3 or 4; onActivityResult for request code 4 restarts
     * playback only when it is true.
     */
    private boolean wasPlayingBeforePause;

    public UserMomentsAdapter adapter;
    public LinearLayoutManager layoutManager;

    private MomentsPresenter presenter = new MomentsPresenter();

    /**
     * Refreshes holders only when scrolling settles, not on every scroll frame.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshVisibleHolders(recyclerView);
            }
        }
    };

    /**
     * Works on completely visible items only. With positions 2 to 4 fully on screen it notifies
     * that range and mutes holders 2, 3 and 4. A position with no laid-out holder returns null and
     * is skipped.
     */
    private void refreshVisibleHolders(RecyclerView recyclerView) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        // -1 means no item is completely visible, for example an empty list or a single item
        // taller than the list, so nothing is refreshed.
        if (firstVisible == -1 || lastVisible == -1) {
            return;
        }
        adapter.notifyRange(firstVisible, lastVisible);
        for (int i = firstVisible; i <= lastVisible; ++i) {
            UserMomentsAdapter.UserMomentHolder holder = (UserMomentsAdapter.UserMomentHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.setMuted(true);
            }
        }
    }

    /**
     * loadMore true ends the load-more indicator, false ends the refresh indicator; the layout is null
     * once the views are unbound.
     */
    private void finishRefreshOrLoad(boolean loadMore) {
        if (smartRefreshLayout == null) {
            return;
        }
        if (!loadMore) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * A null activity alone does not count as gone; only detach, removal, not being added or a
     * finishing activity do.
     */
    private boolean isViewGone() {
        return isDetached() || isRemoving() || !isAdded() || (getActivity() != null && getActivity().isFinishing());
    }

    /**
     * The title is stored in the arguments, but initData reads only uid and nickName.
     */
    public static UserMomentsFragment newInstance(String title, long uid, String nickName) {
        UserMomentsFragment fragment = new UserMomentsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("uid", uid);
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting the offset to -1 means a later load-more sends the same offset as an initial load.
     */
    private void showEmptyState() {
        nextOffset = -1L;
        if (emptyTipsLayout != null) {
            emptyTipsLayout.setVisibility(View.VISIBLE);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void showListState() {
        if (emptyTipsLayout != null) {
            emptyTipsLayout.setVisibility(View.GONE);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * scrollEnabled true turns nested scrolling off on the list and needs momentListView bound;
     * false, as callBackResponse passes, leaves it unchanged.
     */
    public void appendMoments(List<UserMoment> list, boolean isRefresh, boolean scrollEnabled) {
        if (adapter != null) {
            adapter.setMoments(list, isRefresh);
        }
        if (scrollEnabled) {
            momentListView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Reloads from the first page as a non-load-more request. The adapter's force-refresh callback
     * and request code 999 also land here.
     */
    @Override
    public void onSetup() {
        super.onSetup();
        if (presenter != null) {
            nextOffset = -1L;
            presenter.doGetUserMoments(new UserMomentsParams(userId, nextOffset, 10L), false);
        }
    }

    @Override
    public void callBackEmpty() {
        showEmptyState();
        finishRefreshOrLoad(false);
    }

    @Override
    public void callBackResponse(UserMomentsResponse response, boolean isLoadMore) {
        // While the view is going away only the indicator is ended; the list, the offset and the
        // empty tips are left as they were.
        if (isViewGone()) {
            finishRefreshOrLoad(isLoadMore);
            return;
        }
        // An empty first page shows the empty tips and returns without ending an indicator. An
        // empty later page only ends load-more and keeps the current items and offset.
        if (response == null || response.list == null || response.list.isEmpty()) {
            if (!isLoadMore) {
                showEmptyState();
                return;
            } else {
                finishRefreshOrLoad(isLoadMore);
                return;
            }
        }
        finishRefreshOrLoad(isLoadMore);
        showListState();
        // The response offset becomes the offset sent by the next onLoadMore.
        nextOffset = response.offset;
        if (momentListView != null) {
            // The adapter receives !isLoadMore as isRefresh, so a first page and a later page are passed
            // differently.
            appendMoments(response.list, !isLoadMore, false);
        }
    }

    @Override
    public void callBackStopRefresh(boolean isLoadMore) {
        finishRefreshOrLoad(isLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_moments;
    }

    /**
     * userId falls back to -1 when the uid argument is missing. With no arguments at all, both
     * fields keep their defaults, 0 and null.
     */
    @Override
    protected void initData(BaseFragment.FragmentState fs, Bundle savedInstance) {
        if (getArguments() != null) {
            userId = getArguments().getLong("uid", -1);
            nickName = getArguments().getString("nickName");
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 acts only with data and only if the returned video_path equals the stream
        // now previewing.
        if (requestCode == 4 && data != null) {
            resumedFromActivity = true;
            String streamUrl = data.getStringExtra("video_path");
            if (!TextUtils.equals(videoPreview.streamUrl, streamUrl)) {
                return;
            }
            long position = data.getLongExtra("position_key", 0);
            // In states 3 and 21 the player just resumes. Otherwise, if it was playing before
            // onPause, the returned position is stored as pendingSeekPosition and a play check is
            // scheduled; if not, nothing restarts.
            if (videoPreview.player.getState() != 3
                    && videoPreview.player.getState() != 21) {
                if (wasPlayingBeforePause) {
                    videoPreview.pendingSeekPosition = position;
                    videoPreview.schedulePlayCheck();
                }
            } else {
                videoPreview.player.play();
            }
        } else if (requestCode == 999) {
            resumedFromActivity = true;
            if (videoPreview != null) {
                videoPreview.stopAndHide();
                // Cancel first, then schedule, the same pairing onResume uses.
                videoPreview.cancelPlayCheck();
                videoPreview.schedulePlayCheck();
            }
            onSetup();
        }
    }

    /**
     * videoPreview is a field set at construction and never reassigned, so it is present here; its
     * player is released before teardown.
     */
    @Override
    public void onDestroy() {
        videoPreview.release();
        super.onDestroy();
    }

    /**
     * Unhooks the adapter observer registered in onViewReady before the views are unbound; the
     * preview itself lives on until onDestroy.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            videoPreview.unregisterAdapterObserver(adapter);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongStringHolder holder) {
        if (momentListView == null) {
            return;
        }
        removeMomentsByUser(holder.value);
        if (isAdapterEmpty()) {
            showEmptyState();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter == null) {
            presenter = new MomentsPresenter();
        }
        presenter.doGetUserMoments(new UserMomentsParams(userId, nextOffset, 10L), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumedFromActivity = false;
        wasPlayingBeforePause = videoPreview.player.getState() == 3
                || videoPreview.player.getState() == 4;
        videoPreview.pauseAndDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReplayVideoEvent(BoolStringHolder holder) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (holder == null || !holder.flag) {
            return;
        }
        if (videoPreview == null || videoPreview.player == null) {
            return;
        }
        if (!TextUtils.equals(videoPreview.streamUrl, holder.text)) {
            return;
        }
        if (videoPreview.player.getState() == 3
                || videoPreview.player.getState() == 21) {
            videoPreview.player.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedFromActivity) {
            return;
        }
        if (videoPreview != null && videoPreview.player != null && getUserVisibleHint()) {
            videoPreview.cancelPlayCheck();
            videoPreview.schedulePlayCheck();
        }
    }

    @Override
    protected void onViewReady() {
        presenter.setViewCallBack(this);
        nextOffset = -1L;
        presenter.doGetUserMoments(new UserMomentsParams(userId, nextOffset, 10L), false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);

        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setColor(getResources().getColor(R.color.new_background_color));
        builder.setOverlay(true);
        builder.setThicknessPx(DisplayUtils.dpToPxDefault(0.5f));
        builder.setIncludeLast(true);
        DividerDecoration decoration = builder.build();

        layoutManager = new LinearLayoutManager(getContext());
        momentListView.addItemDecoration(decoration);
        momentListView.setLayoutManager(layoutManager);
        momentListView.setItemAnimator(null);
        adapter = new UserMomentsAdapter();
        momentListView.setAdapter(adapter);
        adapter.setMomentAdapterListener(adapterListener);
        adapter.setOnForceRefresh(new UserMomentsAdapter.OnForceRefresh() {
            @Override
            public void refresh() {
                onSetup();
            }
        });
        videoPreview.setOnScrollListener(new VideoAutoPreview.OnScrollListener() {
            @Override
            public void onAdapterChange() {
                refreshVisibleHolders(momentListView);
            }
        });
        // The nickname is the format argument of the empty-tips string; it may be null if no
        // arguments were given.
        emptyTipsText.setText(getString(R.string.he_no_publish_moments, nickName));
        ViewUtils.setMargins(emptyTipsLayout, 0, 60, 0, 0);

        videoPreview.attach(momentListView, layoutManager, getContext());
        videoPreview.registerAdapterObserver(adapter);
        momentListView.addOnScrollListener(scrollListener);
    }

    /**
     * Decides per holder whether a moment can preview and moves one shared SurfaceView and player
     * to the chosen holder.
     */
    private VideoAutoPreview videoPreview = new VideoAutoPreview() {
        @Override
        public boolean canPreview(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) {
                return false;
            }
            return ((UserMomentsAdapter.UserMomentHolder) viewHolder).enablePreview();
        }

        @Override
        public void startPreview(int position, long seekTime, RecyclerView.ViewHolder viewHolder) {
            if (UserMomentsFragment.this.getContext() == null) {
                return;
            }
            if (viewHolder == null) {
                return;
            }
            currentHolder = (UserMomentsAdapter.UserMomentHolder) viewHolder;
            if (currentHolder == null) {
                Logger.error("followed moment viewholder is null");
                return;
            }
            // The same position again keeps the current player. It re-prepares unless the state is
            // 4 and reattaches the surface only if the holder lost it, without a reset.
            if (previewPosition == position) {
                if (player != null) {
                    if (player.getState() != 4) {
                        player.prepareAsync();
                    }
                    if (!currentHolder.isAttachSurfaceView(surfaceView)) {
                        currentHolder.attachSurfaceView(surfaceView);
                    }
                }
                return;
            }
            // A new position stops the old preview first, so if the new holder cannot preview, the
            // method ends with nothing playing.
            stopAndHide();
            if (currentHolder.enablePreview()) {
                previewPosition = position;
                pendingSeekPosition = seekTime;
                // One SurfaceView is created lazily and moved between holders rather than made per
                // item.
                if (surfaceView == null) {
                    surfaceView = new SurfaceView(UserMomentsFragment.this.getContext());
                }
                currentHolder.attachSurfaceView(surfaceView);
                if (player != null) {
                    player.reset();
                    // Remove then add, so repeated previews do not register the same listener
                    // twice.
                    if (progressListener != null) {
                        player.removeOnProgressListener(progressListener);
                    }
                    player.addOnProgressListener(progressListener);
                    // Stored on the preview so onActivityResult, the replay event and the progress
                    // lookup can compare URLs against it.
                    streamUrl = currentHolder.getStreamUrl();
                    player.setVideoSurface(surfaceView);
                    player.setDataSource(streamUrl);
                    // Audio rendering off, repeat on and auto-play on, then prepared
                    // asynchronously.
                    player.setAudioRenderDisable(true);
                    player.setRepeat(true);
                    player.setAutoPlay(true);
                    player.prepareAsync();
                }
            }
        }
    };

    /**
     * Reports the player's position only for the URL now previewing; any other URL, or a missing
     * player, gives 0.
     */
    private OnMomentAdapterListener adapterListener = new OnMomentAdapterListener() {
        @Override
        public long onGetVideoCurrentProgress(String url) {
            if (TextUtils.equals(videoPreview.streamUrl, url)) {
                return videoPreview == null || videoPreview.player == null ? 0 : videoPreview.player.getCurrentPos();
            }
            return 0;
        }
    };

    public void updateMoment(UserMoment moment) {
        if (adapter != null) {
            adapter.updateMoment(moment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMomentHolder event) {
        if (momentListView == null) {
            return;
        }
        if (event != null && event.moment == null) {
            return;
        }
        updateMoment(event.moment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder) {
        adapter.addComment(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPairHolder holder) {
        adapter.subtractComment(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {
        adapter.addLike(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {
        adapter.removeLike(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoolLongHolder holder) {
        if (adapter != null && holder != null) {
            adapter.unlockMoment(holder.value, holder.flag);
        }
    }

    /**
     * A missing adapter counts as empty.
     */
    public boolean isAdapterEmpty() {
        if (adapter == null) {
            return true;
        }
        return adapter.getItemCount() == 0;
    }

    /**
     * The parameter shadows the userId field, so the value removed is the event's, not this
     * profile's id.
     */
    public void removeMomentsByUser(long userId) {
        if (adapter != null) {
            adapter.removeMoment(userId);
        }
    }
}
