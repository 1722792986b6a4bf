/*
 * Keeps one shared vote widget in step with the live room shown by an AudienceActivity. Vote data
 * comes from requestVoteInfo, which fetches it over the network, or from onRtmMessage, which
 * parses pushed "vote" messages. Both store it in the shared voteResp field and then call
 * updateContainer and refreshTask. In landscape there is a full container and a small one:
 * switchContainer toggles between them and pickContainer chooses which to draw into. refreshTask
 * reposts itself each second on the main handler to redraw the countdown until the vote ends.
 * Flame visibility is announced to other components by posting ValueEvent codes on EventBus.
 */
package chat.meme.inke.operate_activity.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.CodeMessageEvent;
import chat.meme.inke.event.ValueEvent;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.model.GiftCategory;
import chat.meme.inke.gift.model.GiftTabTitle;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class VoteController {
    private static VoteController instance;

    private VoteController() {

    }

    public static VoteController getInstance() {
        if (instance == null) instance = new VoteController();
        return instance;
    }

    /**
     * Current vote, or null when none is active. Every update path renders from it. It is cleared
     * by attachActivity(null) and by a fetch that reports no vote.
     */
    private GetVoteResp voteResp;
    /**
     * Held weakly so the singleton does not keep a finished activity alive. attachActivity,
     * requestVoteInfo and onRtmMessage replace it.
     */
    WeakReference<AudienceActivity> activityRef;
    /**
     * One countdown tick: draws the remaining time and reposts itself one second later. It stops
     * when the activity is gone, there is no vote or container, or the vote has ended.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            AudienceActivity activity = getActivity();
            if (activity == null || activity.isFinishing())
                return;

            // Dropping pending posts of itself first keeps at most one tick queued, even though
            // update paths also call run directly.
            StreamingApplication.mainHandler.removeCallbacks(this);

            if (voteResp == null)
                return;

            VoteViewHolder containerView = pickContainer();
            if (null == containerView)
                return;

            // An ended vote is shown in the full container, so a visible small container in
            // landscape is switched back before the result is drawn. The method then returns
            // without reposting, which ends the countdown.
            if (voteResp.isEnd()) {
                if (!activity.isPortraitMode()) {
                    View smallContainer = activity.findViewById(R.id.vote_container_small);
                    if (smallContainer != null && smallContainer.getVisibility() == View.VISIBLE) {
                        switchContainer();
                        updateContainer();
                        containerView = pickContainer();
                    }
                }
                containerView.render(voteResp);
                EventBus.getDefault().post(new ValueEvent(VoteController.HIDE_FLAH));
                return;
            }

            if (containerView.closeButton != null)
                containerView.closeButton.setVisibility(View.GONE);

            if (containerView.timeView != null) {
                String ONE = BaseApplication.getContext().getString(R.string.vote_one);
                // Remaining seconds are the vote end minus now. For example, beginTime 1000 with
                // duration 5 minutes ends at 1300; at now = 1175 that leaves 125 s, shown as
                // "02:05".
                long duration = voteResp.beginTime + voteResp.duration * 60 - System.currentTimeMillis() / 1000;
                long min = duration / 60;
                long sec = duration % 60;
                containerView.timeView.setVisibility(View.VISIBLE);
                containerView.timeView.setText(String.format("%s %02d:%02d", ONE, min, sec));
            }
            StreamingApplication.mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Sets each option column to a quarter of a base width, but never below 84dp. The base is the
     * screen's short side in portrait and the cover view's width in landscape. If there is no vote
     * or the base is still zero, for example when the cover is not yet laid out, it returns
     * without touching layout.
     */
    private void updateOptionWidths(AudienceActivity activity,
                                    VoteViewHolder containerView) {
        if (containerView == null)
            return;
        if (voteResp == null || voteResp.voteInfo == null)
            return;

        boolean isPortrait = activity.isPortraitMode();
        final int componentCount = voteResp != null && voteResp.voteInfo != null ?
                voteResp.voteInfo.size() : 4;
        if (componentCount == 0)
            return;

        int width;
        if (isPortrait) {
            // Example: a short side of 1080 px gives 270 px per column, which is then compared
            // with 84dp in px.
            width = DisplayUtils.getScreenShortSide() / 4;
        } else {
            width = containerView.coverView != null ? containerView.coverView.getWidth() / 4 : 0;
        }

        if (width == 0)
            return;

        int min = DisplayUtils.dpToPxDefault(84.0F);
        if (width < min) {
            width = min;
        }

        for (VoteViewHolder.VoteOptionHolder holder : containerView.optionHolders) {
            holder.voteContainer.getLayoutParams().width = width;
            holder.giftContainer.getLayoutParams().width = width;
        }
    }

    /**
     * Returns a new holder around the container to draw into, and it can change visibility along
     * the way. In landscape, with a running vote and the gift panel open, it hides the full
     * container and shows the small one. Otherwise it keeps a visible small container and falls
     * back to the full one. It returns null when the activity or views are gone.
     */
    private VoteViewHolder pickContainer() {
        AudienceActivity activity = getActivity();
        if (activity == null)
            return null;

        if (activity.isPortraitMode()) {
            ViewGroup container = (ViewGroup) activity.findViewById(R.id.vote_container);
            if (null == container)
                return null;

            return new VoteViewHolder(container);
        }

        // Gift panel shown: use the small container
        final boolean isEnd = voteResp != null && voteResp.isEnd();
        ViewGroup smallContainer = (ViewGroup) activity.findViewById(R.id.vote_container_small);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.vote_container);
        if (!isEnd && activity.isGiftPanelShown()) {
            if (container != null && container.getVisibility() == View.VISIBLE) { // Só mostra um
                container.setVisibility(View.GONE);
            }

            if (smallContainer != null) {
                smallContainer.setVisibility(View.VISIBLE);
                return new VoteViewHolder(smallContainer);
            }
        }
        if (smallContainer != null && smallContainer.getVisibility() == View.VISIBLE) {
            return new VoteViewHolder(smallContainer);
        }

        // Pick the first has value
        return container != null ? new VoteViewHolder(container) : null;
    }

    /**
     * Votes count as the same when type and status match and their begin times differ by less than
     * one. onRtmMessage uses this so a repeated message does not post IS_FLAH again.
     */
    private boolean isSameVote(GetVoteResp voteResp) {
        return this.voteResp != null &&
                this.voteResp.voteType == voteResp.voteType &&
                this.voteResp.voteStatus == voteResp.voteStatus &&
                Math.abs(this.voteResp.beginTime - voteResp.beginTime) < 1;
    }


    /**
     * Landscape only: swaps the visible container between full and small. Going back to full also
     * closes the gift panel. In every case it ends by re-rendering and restarting the countdown.
     */
    private void switchContainer() {
        AudienceActivity activity = getActivity();
        if (activity == null)
            return;

        if (!activity.isPortraitMode()) {
            View container = activity.findViewById(R.id.vote_container);
            View smallContainer = activity.findViewById(R.id.vote_container_small);
            if (null == container || null == smallContainer)
                return;

            if (container.getVisibility() == View.VISIBLE) {
                container.setVisibility(View.GONE);
                smallContainer.setVisibility(View.VISIBLE);

                // With exactly four options, the small view gets options 3 and 4 moved out of the
                // single row into a new second row, giving two rows of two.
                if (voteResp != null && voteResp.voteInfo != null && voteResp.voteInfo.size() == 4) {
                    LinearLayout mainContainer = (LinearLayout) smallContainer.findViewById(R.id.root_view);
                    // A root_view with just one child means the second row has not been built yet,
                    // so the move happens only once.
                    if (mainContainer.getChildCount() == 1) {
                        ViewGroup innerContainer = (ViewGroup) mainContainer.findViewById(R.id.container);

                        // Find holders
                        View vote3Container = innerContainer.findViewById(R.id.vote_container3);
                        View vote4Container = innerContainer.findViewById(R.id.vote_container4);

                        // Remove from parent
                        ViewGroup.LayoutParams vote3LayoutParams = vote3Container.getLayoutParams();
                        ViewGroup.LayoutParams vote4LayoutParams = vote4Container.getLayoutParams();
                        innerContainer.removeView(vote3Container);
                        innerContainer.removeView(vote4Container);

                        LinearLayout lowerRow = new LinearLayout(activity);
                        // The top padding of 10 is in raw pixels, not dp.
                        lowerRow.setPadding(0, 10, 0, 0);
                        mainContainer.addView(lowerRow);

                        // Add to new parent
                        lowerRow.addView(vote3Container, vote3LayoutParams);
                        lowerRow.addView(vote4Container, vote4LayoutParams);
                    }
                }
            } else {
                smallContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

                if (activity.isGiftPanelShown()) {
                    activity.showGiftPanel(false);
                }
            }
        }

        // This runs in portrait too, so calling it there simply redraws.
        updateContainer();
        refreshTask.run();
    }

    /**
     * ValueEvent codes for the flame indicator: IS_FLAH asks to show it and HIDE_FLAH asks to hide
     * it.
     */
    final static int HIDE_FLAH = 2;
    final static int IS_FLAH = 1;

    /**
     * Draws the current vote into the picked container and sizes the option columns. render hides
     * the container when voteResp is null. The vote button is shown only while the vote has not
     * ended.
     */
    private void updateContainer() {
        AudienceActivity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;

        VoteViewHolder containerView = pickContainer();
        if (null == containerView) {
            Timber.tag("").e("updateContainerView: Cant find view");
            return;
        }

        containerView.render(voteResp);
        updateOptionWidths(activity, containerView);

        if (voteResp != null) {
            Timber.tag("").e("updateContainerView: No Data");
            if (containerView.voteButton != null)
                containerView.voteButton.setVisibility(voteResp.isEnd() ? View.GONE : View.VISIBLE);
        }
    }

    private AudienceActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * A null activity detaches: both containers of the current activity are hidden and the vote
     * and reference are dropped. A non-null activity is prepared for its orientation, and the
     * first vote button found is wired to post the vote's gift tab.
     */
    public void attachActivity(final AudienceActivity activity) {
        if (activity == null) {
            AudienceActivity currentActivity = this.getActivity();
            if (currentActivity != null) {
                int[] ids = new int[]{R.id.vote_container, R.id.vote_container_small};
                for (int i = 0; i < ids.length; i++) {
                    View container = currentActivity.findViewById(ids[i]);
                    if (container != null)
                        container.setVisibility(View.GONE);
                }
            }
            voteResp = null;
            activityRef = null;
        } else {
            activityRef = new WeakReference<>(activity);

            View button = null;

            if (!activity.isPortraitMode()) {
                int[] ids = new int[]{R.id.vote_container, R.id.vote_container_small};
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ViewGroup container = (ViewGroup) activity.findViewById(id);
                    if (container == null)
                        continue;

                    // Both landscape containers are set up here, each with its four progress
                    // drawables. Options in the small one get a 10dp minimum height.
                    final VoteViewHolder containerView = new VoteViewHolder(container);
                    containerView.setProgressDrawables(activity);

                    if (id == R.id.vote_container_small) {
                        int minHeight = DisplayUtils.dpToPxDefault(10.0F);
                        for (VoteViewHolder.VoteOptionHolder holder : containerView.optionHolders) {
                            holder.setMinHeight(minHeight);
                        }
                    }

                    if (button == null)
                        button = containerView.voteButton;
                }


                View iconOpen = activity.findViewById(R.id.iv_vote_open);
                View iconClose = activity.findViewById(R.id.iv_vote_close);
                if (iconOpen != null) {
                    iconOpen.setOnClickListener(v -> {
                        switchContainer();
                    });
                }
                if (iconClose != null) {
                    iconClose.setOnClickListener(v -> {
                        switchContainer();
                    });
                }
                // Toggles once right away; this also renders and starts the countdown.
                switchContainer();
            } else {
                final VoteViewHolder containerView = pickContainer();
                if (containerView != null) {
                    updateOptionWidths(activity, containerView);
                    // 设置进度条drawable
                    containerView.optionHolders[0].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress1));
                    containerView.optionHolders[1].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress2));
                    containerView.optionHolders[2].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress3));
                    containerView.optionHolders[3].progressView.setPrgressDraw(activity.getResources().getDrawable(R.drawable.vote_progress4));

                    button = containerView.voteButton;

                    // vertical
                    if (activity.isPortraitMode()) {
                        int screentHeight = DisplayUtils.getScreenShortSide();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerView.container.getLayoutParams();
                        // The top margin places the container below a 16:9 area plus 120dp. For
                        // example, a short side of 1080 px gives 1080*9/16 = 607 px plus 120dp in
                        // px.
                        int margin = DisplayUtils.dpToPxDefault(120.0F) + screentHeight * 9 / 16;
                        if (layoutParams.topMargin != margin) {
                            layoutParams.topMargin = margin;
                        }
                        containerView.container.setLayoutParams(layoutParams);
                    }
                }
            }

            if (button != null) {
                button.setOnClickListener(v -> {
                    AudienceActivity currentActivity = this.getActivity();
                    if (null == currentActivity || voteResp == null)
                        return;

                    // The click does nothing once the activity is gone or the vote is cleared.
                    EventBus.getDefault().post(new CodeMessageEvent(voteResp.getGiftTab()));
                });
            }
        }

        // Reattaching while a vote is held redraws it at once instead of waiting for the next
        // fetch or message.
        if (null != voteResp) {
            updateContainer();
            refreshTask.run();
        }
    }


    /**
     * Fetches the room's current vote and hides the container while waiting. A reply is dropped if
     * the activity is gone or finishing, or if its live uid no longer matches the uid read before
     * the request, so late replies from an earlier room are ignored.
     */
    public void requestVoteInfo(AudienceActivity activity) {

        if (activity != getActivity()) {
            activityRef = new WeakReference<>(activity);
        }

        final VoteViewHolder container = pickContainer();

        if (container == null)
            return;
        final long groupId = RtmConnectionManager.getGroupId();
        final long uid = RtmConnectionManager.getCurrentUid();
        container.container.setVisibility(View.GONE);

        GetVoteReq req = new GetVoteReq(groupId, uid);

        GiftRequestDispatcher.getInstance().getVoteInfo2(req, new SimpleSubscriber<ObjectReturn<GetVoteResp1>>(null) {
            @Override
            public void onNext(ObjectReturn<GetVoteResp1> ret) {
                super.onNext(ret);
                AudienceActivity currentActivity = getActivity();
                if (ret == null || currentActivity == null || currentActivity.isFinishing() || currentActivity.getLiveUid() != uid) {
                    Timber.tag("").d("checkRoomInfo no act or bad room!");
                    return;
                }

                voteResp = ret.getReturnObject(GetVoteResp1.class);
                if (voteResp != null) {
                    // 无投票活动
                    if (voteResp.beginTime == 0
                            || voteResp.duration == 0
                            || voteResp.voteStatus == 3) {
                        voteResp = null;
                        EventBus.getDefault().post(new ValueEvent(HIDE_FLAH));  // 隐藏火焰
                        Timber.tag("").d("checkRoomInfo no voting!");
                        return;
                    }
                    voteResp.adjustTime();
                }
                // When the response holds no vote object, voteResp is null here, so
                // updateContainer hides the container and HIDE_FLAH is posted below.
                updateContainer();
                refreshTask.run();

                EventBus.getDefault().post(new ValueEvent(voteResp != null ? IS_FLAH : HIDE_FLAH));    // 显示火焰
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("").e(e);
                super.onError(e);

                // On failure the flame is hidden only if the reply still belongs to the current
                // room.
                AudienceActivity currentActivity = getActivity();
                if (currentActivity != null && !currentActivity.isFinishing() && currentActivity.getLiveUid() == uid) {
                    EventBus.getDefault().post(new ValueEvent(HIDE_FLAH));
                }
            }
        });
    }


    /**
     * Builds a legacy gift tab listing the vote's gifts that exist in GiftCache; missing gifts are
     * logged and skipped. The tab title is stored only under the "en" key.
     */
    @Deprecated
    public GiftCategory buildGiftConfig() {
        if (voteResp == null
                || voteResp.voteStatus == 3
                || voteResp.voteInfo == null) {
            return null;
        }

        long secondTime = System.currentTimeMillis() / 1000;
        final VoteViewHolder containerView = pickContainer();
        // Returns null once the end time has passed. For example, beginTime 1000 with duration 5
        // ends at 1300, so at secondTime 1301 no tab is built.
        if (voteResp.beginTime + voteResp.duration * 60 < secondTime)
            return null;

        GiftCategory category = new GiftCategory();
        category.legacyFlag = true;

        Map<String, GiftTabTitle> titles = new HashMap<>();
        GiftTabTitle title = new GiftTabTitle();
        title.setTitle(voteResp.getGiftTab());
        titles.put("en", title);
        category.setTabTitles(titles);

        List<Long> gifts = new LinkedList<>();
        Iterator<GetVoteResp.VoteItem> iter = voteResp.voteInfo.iterator();
        for (; iter.hasNext(); ) {
            GetVoteResp.VoteItem item = iter.next();
            long giftId = item.giftId;
            if (GiftCache.getInstance().fetchItem(giftId, false) != null)
                gifts.add(giftId);
            else
                Timber.tag("").w("gift not found: " + giftId);
        }
        category.setGifts(gifts);

        return category;
    }

    /**
     * In landscape, with a running vote and the full container visible, shrinks it to the small
     * container. It has no effect in portrait, after the vote ends, or when the small container is
     * already shown.
     */
    public void collapseVote() {
        AudienceActivity activity = getActivity();

        if (activity == null || activity.isFinishing() || voteResp == null)
            return;

        final boolean isEnd = voteResp.isEnd();
        final boolean isPortrait = activity.isPortraitMode();
        if (!isEnd && !isPortrait) {
            View container = activity.findViewById(R.id.vote_container);
            View smallContainer = activity.findViewById(R.id.vote_container_small);
            if (smallContainer != null && container != null && container.getVisibility() == View.VISIBLE) {
                switchContainer();
            }
        }
    }

    /**
     * Handles pushed messages with the key "vote" only. The value is parsed as GetVoteResp2 first,
     * and if that fails it falls back to GetVoteResp1. Messages for another room, or with no
     * options, are ignored. The result is applied on the UI thread.
     */
    public void onRtmMessage(AudienceActivity activity, String key, String value) throws Exception {
        if (getActivity() == activity && activity != null)
            activity = (AudienceActivity) getActivity();
        else
            activityRef = new WeakReference<>(activity);

        if (activity == null || activity.isFinishing())
            return;

        if (!"vote".equals(key))
            return;

        GetVoteResp voteResp = null;
        try {
            voteResp = JsonUtils.fromJson(value, GetVoteResp2.class);
        } catch (Throwable ignore) {
        }

        // A failure in this fallback parse is not caught and leaves through the declared throws.
        if (voteResp == null)
            voteResp = JsonUtils.fromJson(value, GetVoteResp1.class);

        long groupId = RtmConnectionManager.getGroupId();

        if (voteResp.liveId != groupId) {
            Timber.tag("").e("rtm with bad room");
            return;
        }

        // 解析vote通
        if (null != voteResp) {
            if (null == voteResp.voteInfo || voteResp.voteInfo.isEmpty()) {
                return;
            }

            voteResp.adjustTime();

            // A status-3 message is applied only when a container is currently visible; otherwise
            // it is dropped.
            if (voteResp.voteStatus == 3) {
                VoteViewHolder containerView = pickContainer();
                if (containerView == null)
                    return;

                if (containerView.container == null || containerView.container.getVisibility() != View.VISIBLE)
                    return;

            }
        }
        GetVoteResp finalVoteResp = voteResp;
        activity.runOnUiThread(() -> {
            AudienceActivity currentActivity = getActivity();
            if (currentActivity == null || currentActivity.isFinishing())
                return;

            boolean isSameVote = isSameVote(finalVoteResp);
            // The flame is hidden for status 3. It is shown when no vote was held before, or when
            // the new status is 1, provided the vote is not the same one. For example, a first
            // status-1 message posts IS_FLAH, and an identical repeat posts nothing.
            boolean isFlahHide = (finalVoteResp == null || finalVoteResp.voteStatus == 3);
            // This reads the old vote before the assignment below replaces it.
            boolean isFlah = (VoteController.this.voteResp == null || (finalVoteResp != null && finalVoteResp.voteStatus == 1));

            VoteController.this.voteResp = finalVoteResp;
            updateContainer();
            refreshTask.run();

            if (isFlahHide) {
                EventBus.getDefault().post(new ValueEvent(VoteController.HIDE_FLAH));  // 主动收回火焰
                return;
            }

            if (!isSameVote && isFlah) {
                EventBus.getDefault().post(new ValueEvent(VoteController.IS_FLAH));  // 显示火焰 提示
            }
        });
    }
}
