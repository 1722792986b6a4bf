package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.livehouse.FeedAutoRefresher;
import chat.meme.inke.livehouse.LiveReactionHelper;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.pip.PictureInPictureService;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.wish.WishFlyAnimator;
import chat.meme.inke.wish.WishGuideCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.BaseApplication;
import java.util.ArrayList;
import java.util.List;
import ludoking.chat.R;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    private long enterTime;
    private long lastEnterTime = -1;
    private long lastSwitchTime;

    private boolean hasPendingAward = false;

    private String enterSource = "";

    private boolean feedListTooShort = false;
    private Boolean networkErrorShown = false;
    private int currentFeedIndex = 0;
    private int currentPageIndex = 0;
    private int pendingFeedIndex = -1;

    private ArrayList<StreamFeed> feedList = new ArrayList<>();

    private boolean inPipMode;

    @BindView(R.id.live_back_label)
    View mLiveBackLabel;

    @BindView(R.id.live_back_label_tv)
    TextView mLiveBackLabelTv;

    @BindView(R.id.ksyTextureView)
    KSYTextureView kSYTextureView;

    @BindView(R.id.root_view_audience)
    ViewGroup rootView;

    @BindView(R.id.message_container)
    View message_container;
    @BindView(R.id.switch_screen_iv)
    public SimpleDraweeView switchScreenIv;
    @BindView(R.id.finish_view)
    public LiveFinishView mFinishView;
    private Runnable autoHideBackLabelTask = new Runnable() {
        @Override
        public void run() {
            hideLiveBackLabel();
        }
    };
    private BubblePopupWindow bubbleDialog;
    private WishFlyAnimator guideHeartSmall1Wish;
    private WishFlyAnimator guideHeartSmall2Wish;
    private HotItemColumnDecoration hotItemDecoration = null;
    boolean isFirstPage = true;

    private QuickCommentView quickCommentView;

    private void openCurrentFeed() {
        StreamFeed feed = streamFeed;
        if (feed != null) {
            initHoursRank(feed.getUid(), streamFeed.getStreamId());
        }
    }

    private void setupShareRuleListener() {
        shareBottomView.setOnShareRuleListener(new ShareBottomView.OnShareRuleListener() {

            /**
             * 显示气泡提示
             */
            @Override
            public void onRuleClick(final View rule) {
                if (bubbleDialog != null && bubbleDialog.isShowing()) {
                    bubbleDialog.dismiss();
                    return;
                }

                int[] location = new int[2];
                rule.getLocationOnScreen(location);

                final int[] locationOnScreen = location;

                boolean isPortraitMode = isPortraitMode();

                Context context = AudienceActivity.this;

                // 竖屏显示在上面
                int radius = DisplayUtils.dpToPx(context, 15);
                ArrowDirection direction;
                int arrowAnchor = DisplayUtils.dpToPx(context, 10);
                int gravity;

                if (isPortraitMode) {
                    direction = ArrowDirection.BOTTOM;
                    // Portrait swaps the two values, so the corner radius becomes 10dp and the
                    // arrow sits 15dp in; landscape keeps a 15dp radius and a 10dp arrow position.
                    gravity = 48;
                    int tmp = radius;
                    radius = arrowAnchor;
                    arrowAnchor = tmp;
                } else {// 横屏在屏幕左侧
                    direction = ArrowDirection.RIGHT;
                    gravity = 51;
                }
                final BubblePopupWindow.Builder builder = buildBubble(context, direction, radius, arrowAnchor);
                // Gravity 48 is Gravity.TOP and 51 is TOP|LEFT. The x/y passed here are only a
                // first guess; positionBubble moves the popup once its real size is known.
                bubbleDialog = builder.showAtLocation2(rule, gravity, location[0], location[1]);
                bubbleDialog.setTouchInterceptor(new View.OnTouchListener() {
                    // Touches inside the rule icon's screen rectangle return true and are consumed
                    // by the popup; all other touches fall through to the popup's default
                    // handling.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        boolean b1 = x >= locationOnScreen[0];
                        boolean b2 = y >= locationOnScreen[1];
                        boolean b3 = x <= locationOnScreen[0] + rule.getWidth();
                        boolean b4 = y <= locationOnScreen[1] + rule.getHeight();
                        return b1 && b2 && b3 && b4;
                    }
                });
                positionBubble(rule, locationOnScreen, isPortraitMode, arrowAnchor);
            }

            private void positionBubble(View rule, int[] locationOnScreen, boolean isPortraitMode, int arrowAnchor) {
                if (bubbleDialog == null || rule == null) {
                    return;
                }
                final View contentView = bubbleDialog.getContentView();
                if (contentView == null) {
                    return;
                }

                final ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                int shortSide = DisplayUtils.getScreenShortSide();
                if (lp != null) {
                    int maxWidth = DisplayUtils.dpToPx(getApplicationContext(), 250.0F);
                    // The bubble is capped at 250dp but never wider than the screen's short side.
                    // For example, 250dp at density 3 is 750px, so on a 720px-wide screen the
                    // width becomes 720.
                    final int width = shortSide < maxWidth ? shortSide : maxWidth;
                    lp.width = width;
                }
                final View anchor = rule;
                final int[] anchorLocation = locationOnScreen;

                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (bubbleDialog == null) {
                            return;
                        }
                        // The listener removes itself on the first layout pass, so it repositions
                        // the bubble once. Height and width are only valid after that measured
                        // pass.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int h = contentView.getHeight();
                        int w = contentView.getWidth();

                        final BubbleLayout bubbleLayout = bubbleDialog.getBubbleLayout();

                        // 竖屏向上偏移
                        if (isPortraitMode) {
                            // Portrait moves the popup up by its own height so it sits above the
                            // rule icon, then lines the arrow up with the icon's horizontal
                            // centre.
                            bubbleDialog.update(anchorLocation[0], anchorLocation[1] - h,
                                    bubbleDialog.getWidth(),
                                    bubbleDialog.getHeight());
                            // bubble layout, same positio in x-axis as rule.
                            int dx = shortSide - w;
                            bubbleLayout.setArrowOffset(anchorLocation[0] - dx - arrowAnchor / 2 + anchor.getWidth() / 2);
                        } else { //横屏向左偏移
                            // Landscape moves the popup left by its own width so it sits beside
                            // the rule icon.
                            bubbleDialog.update(anchorLocation[0] - w, anchorLocation[1],
                                    bubbleDialog.getWidth(),
                                    bubbleDialog.getHeight());
                        }
                    }
                });

            }

            private BubblePopupWindow.Builder buildBubble(Context c, ArrowDirection d, int radius, int anchor) {
                String text = AudienceActivity.this.getString(R.string.sharet_rules_bb);

                BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(c, R.layout.item_bubble);
                builder.setArrowDirection(d);
                builder.setCornerRadius(radius);
                builder.setArrowPosition(anchor);
                builder.setMinHeight(DisplayUtils.dpToPx(c, 35));
                builder.setMinWidth(DisplayUtils.dpToPx(c, 140));
                builder.setText(text);
                // Gravity 3 is Gravity.LEFT, which left-aligns the bubble text.
                builder.setGravity(3);
                return builder;
            }
        });
    }

    private void setupLiveViews(View view) {
        ButterKnife.bind(this, rootView);
        layoutPlayerView(!isLandscape);
        initLiveViews2();

        LiveReactionHelper.getInstance().bindReactionView(reactionView);
        LiveReactionHelper.getInstance().bindSwitchScreen(switchScreenIv, isLandscape);
        updateHeaderInfo();
        setupGuestPanel();
        if (SettingsHandler.isGuideFollowEnabled()) {
            // If the activity is already finishing, setup stops here, and everything below,
            // including gift panels and vote registration, is skipped.
            if (isFinishing()) {
                return;
            }
            refreshGuideFollowView();
        }

        this.liveManager = new VipViewerQueue(this, vipViewerView, isPortraitMode());
        initGiftPanels();
        // Any room cache left from earlier is stopped and dropped before the heart layout cache is
        // rebuilt.
        if (roomCache != null) {
            roomCache.stop();
            roomCache = null;
        }
        initHeartLayoutCache();

        updateShareButton(isShareEnabled());
        GuardManager.getInstance().enterRoom(this, getLiveUid(), true);
        VoteController.getInstance().register(this);
        restoreViewState();
        if (operatePresenter != null && streamInfo != null) {
            actOperaExtension = null;
            operatePresenter.setOperateView(operateViewCallback);
            operatePresenter.doGetLiveOperateData(streamFeed.getUid(), streamFeed.getStreamId(), streamInfo.newLiveRoomType);
        }
        if (moreBtnContainer != null) {
            moreBtnContainer.setVisibility(!isLandscape ? View.GONE : View.VISIBLE);
        }

        if (achievementEnterView != null) {
            achievementEnterView = null;
        }

        if (fastGiftHelper != null && fastGiftHelper.isReady()) {
            fastGiftHelper.attachContainer(mFastGiftContainer);
        }
        BizLayerManager.getInstance().onViewReady(rootView);
        quickCommentView = findViewById(R.id.quick_comment);
        if (quickCommentView != null) {
            quickCommentView.setVisibility(View.GONE);
        }
    }

    private void setupBackLabel(Intent intent) {
        if (mLiveBackLabel == null || mLiveBackLabelTv == null) {
            return;
        }

        // The back label needs the enable flag and both the previous uid and nickname; if any is
        // missing the label stays hidden.
        if (intent == null || !intent.getBooleanExtra("key_enable_back", false) || !intent.hasExtra("key_previous_uid")
                || !intent.hasExtra("key_previous_nickname")) {
            return;
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        final long previousUid = intent.getLongExtra("key_previous_uid", -1);
        final String previousName = intent.getStringExtra("key_previous_nickname");
        mLiveBackLabelTv.setText(String.format(getString(R.string.hourtop_back), previousName));

        mLiveBackLabel.setVisibility(View.VISIBLE);
        // The label hides itself after 5000 ms unless it is tapped first.
        mLiveBackLabel.postDelayed(autoHideBackLabelTask, 5 * 1000);
        mLiveBackLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLiveBackLabel();
                AnalyticsTracker.traceEventDetailed("hour_reback", roomId, liveUid, "", "", 0L, "");
                StreamServiceHelper.openStream(AudienceActivity.this, previousUid, -1, null);
            }
        });
    }

    private void onVideoStreamContinue() {
        // live_show_time is sent only once while hasPendingAward is false. The duration is
        // measured from lastSwitchTime.
        if (!(hasPendingAward)) {
            long duration = System.currentTimeMillis() - lastSwitchTime;
            Log.i(TAG, "onVideoEvent: videoPlayer, send live_show_time: " + duration);
            LiveShowActivity.reportEvent("live_show_time", "", "", duration, enterSource);
            hasPendingAward = true;
        }
        if (networkErrorShown) {
            networkErrorShown = false;
        }
        MonitorHelper.obtain("VideoEvent.STREAM_CONTINUE", 0).finish(0);
    }

    private void trimFeedList() {
        if (feedList.isEmpty()) {
            return;
        }

        // When the list is short it holds two copies of the same feeds, half a list apart, so both
        // copies of the current feed are removed.
        if (feedListTooShort) {
            // feed list的中点在当前feed list中间或者后面
            if (currentFeedIndex <= feedList.size() / 2) {
                // Both indexes are worked out before anything is removed. The higher index goes
                // first so the lower one still points at the same item. Example: size 6, current
                // 1, so remove 4 and then 1.
                int nextTrimIndex0 = currentFeedIndex + feedList.size() / 2;
                if (nextTrimIndex0 < feedList.size()) {
                    feedList.remove(nextTrimIndex0);
                }
                int currentPageIndex = this.currentFeedIndex;
                if (currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                    feedList.remove(currentFeedIndex);
                }
            } else { //当前feed在中点之后
                if (currentFeedIndex < feedList.size()) {
                    // prevTrimIndex uses the size before removal. Example: size 6, current 4,
                    // prevTrimIndex 1. After removing 4 the size is 5, the check gives 4 - 2 = 2
                    // >= 0, and index 1 is removed.
                    int prevTrimIndex = currentFeedIndex - feedList.size() / 2;
                    feedList.remove(currentFeedIndex);
                    if (currentFeedIndex - feedList.size() / 2 >= 0 && feedList.size() > prevTrimIndex) {
                        feedList.remove(prevTrimIndex);
                    }
                }
            }
        } else {
            // A normal-length list has one copy, so only the current entry is dropped.
            int currentPageIndex = this.currentFeedIndex;
            if (currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                feedList.remove(currentFeedIndex);
            }
        }
    }

    private void checkAndStartPlayback() {
        if (isPlaybackPending()) {
            return;
        }

        startPlayback();
    }

    private void fillFeedList(List<StreamFeed> originFeedList, ArrayList<StreamFeed> resultFeedList) {
        if (originFeedList == null) {
            return;
        }

        resultFeedList.clear();

        // 在resultFeedList中找到当前streamFeed
        // 计算当前streamFeed的索引
        for (int i = 0; i < originFeedList.size(); i++) {
            StreamFeed feed = originFeedList.get(i);
            // 类型为1的房间不放入滑动列表
            if (feed.newLiveRoomType == 1) {
                continue;
            }

            resultFeedList.add(feed);
            // This needs streamFeed set beforehand. On a match, streamFeed is swapped for the
            // list's own instance and the pending feed is cleared. With no match, currentFeedIndex
            // keeps its earlier value.
            if (feed.getStreamId() == streamFeed.getStreamId()) {
                currentFeedIndex = resultFeedList.size() - 1;
                streamFeed = feed;
                pendingStreamFeed = null;
            }
        }

        // Three or fewer rooms is "too short". The list is then doubled, so 3 rooms become 6
        // entries. currentFeedIndex stays in the first copy and its twin sits size/2 further on.
        feedListTooShort = (resultFeedList.size() <= 3);

        //小于一定的数目,为了滑动正常,需要直接复制一份
        if (feedListTooShort) {
            resultFeedList.addAll(resultFeedList);
        }
    }

    private void reloadRoomState() {
        restoreViewState();
    }

    private void dimMessageViews() {
        if (message_container != null) {
            // Message views are dimmed to 30% and disabled together, so they look inactive and
            // also ignore input.
            message_container.setAlpha(0.3f);
            message_container.setEnabled(false);
        }
        if (quickCommentView != null) {
            quickCommentView.setAlpha(0.3f);
            quickCommentView.setEnabled(false);
        }
    }

    private void resetCommentState() {
        clearPkHandler();
        setCommentVisible(true);
        if (quickCommentView != null) {
            quickCommentView.reset();
        }
    }

    private void restoreLiveState() {
        resetMessageViews();
    }

    private void sendPkSystemMessage(String myPk, String otherPk) {
        postRtmMessage(new RTMMessage<>(2, getString(R.string.pk_sys1, myPk, otherPk)));
    }

    /**
     * 小窗
     */
    private void enterPictureInPicture() {
        inPipMode = true;
        final StreamFeed feed = streamFeed;
        String avatarUrl = null;
        String snapShootUrl = null;
        String title = null, nickname = null;
        if (feed != null) {
            avatarUrl = feed.getPortraitUrl();
            snapShootUrl = feed.getCoverUrl();
            title = feed.getTitle();
            nickname = feed.getNickname();
        }
        Intent src = getIntent();
        // The current feed is written back into the launch intent under "extra_feed", the key
        // initFromIntent reads, so the room can be restored from the small window.
        src.putExtra("extra_feed", streamFeed);
        PictureInPictureService.start(BaseApplication.getContext(),
                1, false, roomId, avatarUrl, snapShootUrl, title, nickname,
                src, null);
    }

    private void exitAudience() {
        this.exitLive();
        this.releasePlayer();
        this.finish();
    }

    private void insertFeed(StreamFeed feed) {
        if (feedList.isEmpty()) {
            return;
        }

        if (!findAndSelectStream(feedList, feed)) {
            // For a doubled list the new feed is also put at the middle, before inserting at 0.
            // Example: size 6, add at 3 and then at 0, giving copies at 0 and 4 of 8, still half a
            // list apart.
            if (feedListTooShort) {
                feedList.add(feedList.size() / 2, feed);
            }
            feedList.add(0, feed);
            currentFeedIndex = 0;
        }
        // Index and timing state from the previous page no longer fits the rebuilt list, so it is
        // reset before the pager is rebuilt.
        lastEnterTime = -1;
        pendingFeedIndex = -1;
        isFirstPage = false;
        mFinishView.setVisibility(View.GONE);
        initViewPager();
    }

    private void checkPipBeforeExit() {
        // Only type-128 rooms may go to the small window. If both permission flags are set, the
        // overlay permission is requested. If the first flag is missing, the user is asked. If
        // only the second is missing, the screen exits directly.
        if (isType128Room()) {
            final Pair<Boolean, Boolean> result = PipManager.getInstance().getPermissionState();
            if (result.first && result.second) {
                requestOverlayPermission();
            } else if (!result.first) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.radio_close);
                builder.setCancelable(true)
                        .setPositiveButton(R.string.radio_close1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestOverlayPermission();
                            }
                        })
                        .setNegativeButton(R.string.radio_close2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing the negative button turns the small window off before
                                // leaving.
                                PipManager.getInstance().setPipEnabled(false);
                                exitAudience();
                            }
                        })
                        .show();
            } else {
                exitAudience();
            }
        } else {
            exitAudience();
        }
    }

    private void playStreamUrl(String url, boolean restartIfPlaying) {
        try {
            // With no data source, or when no restart is requested, playback starts fresh with an
            // async prepare. Otherwise the player reloads the running stream in accurate mode. Any
            // exception is printed and playback is left as it is.
            if (TextUtils.isEmpty(kSYTextureView.getDataSource()) || !restartIfPlaying) { //停止了播放,重新开始
                kSYTextureView.setDataSource(url);
                kSYTextureView.prepareAsync();
            } else {
                kSYTextureView.reload(url, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                kSYTextureView.setComeBackFromShare(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPipIfSameRoom(long streamID) {
        if (PipManager.getInstance().isActive()) {
            // Opening the room already shown in the small window takes it back into this screen.
            // Any other room closes all small windows.
            if (PipManager.getInstance().getStreamId() == streamID) {
                PipManager.getInstance().dismiss();
                restoreFromPip(true);
            } else {
                PipManager.getInstance().destroyAll();
            }
        }
    }

    /**
     * 根据当前的Feed与缓存构建feed list
     */
    private void setCurrentFeed(StreamFeed feed) {
        //如果在上一个Activity传递过来的信息没有流信息,则退出展示
        if (!TextUtils.isEmpty(pendingRoomId) && feed != null) {
            // The old list is cleared first, and streamFeed is assigned before fillFeedList, which
            // matches against it.
            resetFeedList();
            streamFeed = feed;

            stopPipIfSameRoom(feed.getStreamId());
            List<StreamFeed> sourceList = null;
            if (TextUtils.equals(pendingRoomId, "hot")) {
                sourceList = FeedCacheManager.getInstance().buildFeedList(pendingRoomId);
                FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
            } else if ((TextUtils.equals(pendingRoomId, "hot_recommend") || TextUtils.equals(pendingRoomId, "follow") ||
                    TextUtils.equals(pendingRoomId, "chat") || TextUtils.equals(pendingRoomId, "new")
                    || TextUtils.equals(pendingRoomId, "nearby_live") || TextUtils.equals(pendingRoomId, "radio"))) {
                // A radio room entered from a non-radio source gets no source list, so it falls
                // through to a one-item list and cannot be swiped.
                if (streamFeed.isRadioRoom() && !TextUtils.equals(pendingRoomId, "radio")) {
                    //电台房间来源为其他, 无法左右滑动
                } else {
                    sourceList = FeedCacheManager.getInstance().getFeeds();
                    FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
                }
            }
            // With no usable cache the list holds only the current room at index 0.
            if (sourceList == null || sourceList.isEmpty()) {
                feedList.add(streamFeed);
                currentFeedIndex = 0;
                return;
            }

            fillFeedList(sourceList, feedList);
        } else if (feed != null) {
            resetFeedList();
            streamFeed = feed;
            stopPipIfSameRoom(feed.getStreamId());
            currentFeedIndex = 0;

            if (streamFeed.isRadioRoom() && !TextUtils.equals(pendingRoomId, "radio")) {
                feedList.add(streamFeed);
                currentFeedIndex = 0;
            } else {
                // Without a source the hot cache is used, and the source is recorded as "hot" from
                // here on.
                pendingRoomId = "hot";
                //不请求网络,直接从缓存中获取信息
                List<StreamFeed> sourceList = FeedCacheManager.getInstance().buildFeedList(pendingRoomId);
                if (sourceList == null) {
                    sourceList = new ArrayList<>();
                }

                //如果新进入房间没有存在于缓存中,需要补充上
                boolean isFeedInList = false;
                for (StreamFeed item : sourceList) {
                    if (item.getStreamId() == streamFeed.getStreamId()) {
                        isFeedInList = true;
                        break;
                    }
                }

                // The entered room is appended if the cache lacks it, so fillFeedList always finds
                // a current index.
                if (!isFeedInList) {
                    sourceList.add(streamFeed);
                }
                FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
                fillFeedList(sourceList, feedList);
            }
        } else {
            // With no feed to show, the screen closes.
            finish();
        }
    }

    private void initFromIntent(Intent intent) {
        enterTime = System.currentTimeMillis();
        pendingRoomId = intent.getStringExtra("extra_feed_from");
        readFollowExtra(intent);
        // pendingStreamFeed is only replaced when the extra is present; otherwise the existing
        // value is passed on.
        if (intent.hasExtra("extra_feed")) {
            pendingStreamFeed = intent.getParcelableExtra("extra_feed");
        }

        setCurrentFeed(pendingStreamFeed);
    }

    /**
     * 更新连麦WIDGET显示
     */
    private void updateGuestCount() {
        if (guestAdapter != null) {
            int guestCount = 0;
            if (feedList != null && !feedList.isEmpty() &&
                    currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                StreamFeed streamFeed = feedList.get(currentPageIndex);
                // Non-positive guest counts are treated as 0. An out-of-range page index also
                // gives 0.
                if (streamFeed != null && streamFeed.getGuestList16() > 0) {
                    guestCount = streamFeed.getGuestList16();
                }
            }

            guestAdapter.reset(guestCount);

            // The portrait panel is hidden whenever the guest adapter exists, whatever count was
            // found.
            portraitPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void restoreFromBundle(Bundle bundle) {
        enterTime = System.currentTimeMillis();
        pendingRoomId = bundle.getString("extra_feed_from");
        StreamFeed feed = null;
        if (bundle.containsKey("extra_feed")) {
            feed = bundle.getParcelable("extra_feed");

        }
        setCurrentFeed(feed);
    }

    private void setupGuestPanel() {
        // Guests from the previous room are cleared before the new room's list is fetched.
        landGuestVm.getGuests().n(null);
        if (isLandGuestRoom()) {
            portraitPanel.setVisibility(View.GONE);

            if (totalView != null) {
                // The decoration is built once, with the guest count of the room shown at that
                // time, and is then reused. Removing it before adding keeps it from being applied
                // twice.
                if (hotItemDecoration == null) {
                    hotItemDecoration = new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(4f), streamFeed.getGuestList16(), DisplayUtils.dpToPxDefault(10f));
                } else {
                    totalView.removeItemDecoration(hotItemDecoration);
                }
                totalView.addItemDecoration(hotItemDecoration);

                totalView.setEnabled(false);
                totalView.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                totalView.setLayoutManager(layoutManager);
                guestAdapter = new GuestAdapter(this, streamFeed.getGuestList16(), this::showGuestContribution);
                totalView.setAdapter(guestAdapter);
                totalView.setItemAnimator(null);
            }

            if (isFromPipMode()) {
                //小窗从后台唤起时刷新连麦状态
                handleRoomStatus(RTMTextCache.getInstance().getText(103));
            }
            FpnnClient.getGroupChatRoomInfo(this,
                    rx.h.a.d(), rx.d.b.a.b(),
                    new SimpleSubscriber<ObjectReturn<ChatRoomResp>>(this) {
                @Override
                public void onNext(ObjectReturn<ChatRoomResp> returnObjectReturn) {
                    super.onNext(returnObjectReturn);
                    if (returnObjectReturn == null) {
                        return;
                    }
                    ChatRoomResp chatRoomResp = returnObjectReturn.getReturnObject(ChatRoomResp.class);
                    if (chatRoomResp == null) {
                        return;
                    }
                    guestAdapter.setGuests(chatRoomResp.list);
                    landGuestVm.getGuests().n(chatRoomResp.list);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // On a request error the shared guest list is emptied, but the adapter keeps
                    // its last guests.
                    landGuestVm.getGuests().n(null);
                }
            });
        } else {
            portraitPanel.setVisibility(View.VISIBLE);

            if (hotItemDecoration != null && totalView != null) {
                totalView.removeItemDecoration(hotItemDecoration);
            }
            resetPortraitLayout();

        }
    }
}
