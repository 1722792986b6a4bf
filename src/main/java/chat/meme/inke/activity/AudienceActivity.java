package chat.meme.inke.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.viewpager.widget.ViewPager;

import app.core.events.LiveEventListener;
import app.logging.Logger;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.listeners.GroupChatPipCallBack;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.panel.QuickAddOneGiftPanel;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.livehouse.FeedAutoRefresher;
import chat.meme.inke.livehouse.GroupSeatLayoutHelper;
import chat.meme.inke.pk.live.countdown.task.PkSnowGiftEntry;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.view.qcomment.AnimUtils;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.switchliveroom.LoopViewPager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.wish.WishFlyAnimator;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.BaseApplication;
import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    @BindView(R.id.label_container)
    TextStickerContainer labelContainer;

    @BindView(R.id.controlPanel)
    public ViewGroup controlPanel;

    @BindView(R.id.casterFollowView)
    View casterFollowView;

    @BindView(R.id.root)
    ViewGroup rootView;

    @BindView(R.id.message_container)
    View message_container;

    @BindView(R.id.public_message_view)
    LivePublicSentMessage publicSentMessage;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.ksy_textureView)
    KSYTextureView kSYTextureView;

    PkSnowGiftEntry pkSnowGiftEntry;

    @BindView(R.id.guide_follow_iv)
    ImageView guideFollowIv;

    @BindView(R.id.pk_container)
    public PkDockerView mPkView;

    @BindView(R.id.view_wish_guide)
    ViewGroup mGuideWishTip;

    @BindView(R.id.wish_entry_webp)
    MeMeDraweeView mGuideWishWebp;

    @BindView(R.id.guide_heart_big)
    ImageView mHeartBig;
    @BindView(R.id.guide_heart_small1)
    ImageView mHeartSmall1;
    @BindView(R.id.guide_heart_small2)
    ImageView mHeartSmall2;
    @BindView(R.id.guide_heart_small3)
    ImageView mHeartSmall3;
    @BindView(R.id.guide_heart_small4)
    ImageView mHeartSmall4;
    private WishFlyAnimator guideHeartBigWish, guideHeartSmall1Wish, guideHeartSmall2Wish, guideHeartSmall3Wish, guideHeartSmall4Wish;

    @BindView(R.id.switch_screen_tips_anim_tv)
    TextView mGuideFollowText;

    @BindView(R.id.switch_screen_tips_ll)
    ViewGroup mGuideFollowBottomLL;

    @BindView(R.id.live_back_label)
    View mLiveBackLabel;

    @BindView(R.id.live_back_label_tv)
    TextView mLiveBackLabelTv;

    @BindView(R.id.switch_screen_tips_hand)
    ImageView mGuideFollowHand;

    @BindView(R.id.follow_anim_rl)
    ViewGroup mGuideFollowAnimRl;

    @BindView(R.id.quick_gift)
    QuickAddOneGiftPanel quickAddOneGiftPanel;

    @BindView(R.id.giftbtn_container)
    SimpleDraweeView mGiftBtn;

    @BindView(R.id.gp_group_chat_bg)
    MeMeDraweeView groupChatBgView;

    @BindView(R.id.live_finish)
    public LiveFinishView mFinishView;

    private boolean feedListTooShort = false;

    @BindView(R.id.switch_live_iv)
    public SimpleDraweeView switchScreenIv;

    private SpringAnimation giftBtnSpring;

    private int lastPageIndex = -1;

    private GroupChatPipCallBack groupChatListener;

    private RadioWavePanelView radioWavePanel;

    private ShareContract.Presenter sharePresenter;

    private BubblePopupWindow bubbleDialog;

    private String enterSource = "";
    private int likeCount = 0;

    private long lastSwitchTime;

    /**
     * 上次刷新Feed列表的时间
     */
    private long enterTime;

    private boolean inPipMode;

    private boolean enterMessageSent = false;

    /**
     * 此字段用于标识Feed 列表是否已经更新
     */
    private boolean hasPendingFeeds = false;
    private ArrayList<StreamFeed> feedList = new ArrayList<>();
    private ArrayList<StreamFeed> pendingFeeds = new ArrayList<>();
    private int currentFeedIndex = 0;
    private int currentPageIndex = 0;

    private int pendingFeedIndex = -1;

    LoopViewPager liveRoomsPager;

    LiveRoomPagerAdapter pagerAdapter;
    /** 快速弹幕*/
    private QuickCommentView quickCommentView;

    /** 打招呼*/
    private View commentBackground;

    /** 快速问候*/
    private TextView commentHint;

    private TextView guideTextView, guideTextViewAlt;

    private ViewGroup floatingContainer;

    @Deprecated
    private Runnable deferredRunnable;

    private LiveEventListener liveEventListener;

    private Boolean networkErrorShown = Boolean.FALSE;

    /**
     * Dispatches on the what codes below. A show follows every handled skim, directly or through a
     * rebuilt pager, and a report follows each show after 1000 ms.
     */
    @SuppressLint("HandlerLeak")
    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == pageIndex) {
                pageHandler.removeMessages(pageIndex);
                resetCurrentTime();
                resetLiveViews();
                showCurrentRoom((ViewGroup)msg.obj);
                // Passes false only for the first room shown after isFirstPage is set, then clears
                // the flag.
                refreshBeanCount(!isFirstPage);
                isFirstPage = false;
                reloadRoomState();
                pageHandler.sendEmptyMessageDelayed(reportWhat, 1000);
            } else if (msg.what == pageSkimWhat) {
                // Drop queued show and skim messages so only the latest swipe is handled. A stale
                // show message would display a room that is being torn down here.
                pageHandler.removeMessages(pageIndex);
                pageHandler.removeMessages(pageSkimWhat);
                cleanUpLiveRoom();
                pausePlayer();
                // With feedListTooShort set and exactly two feeds, the second feed is dropped and
                // the pager is rebuilt instead of showing the swiped-to page.
                if (feedListTooShort && feedList.size() == 2) {
                    resetPlayState();
                    feedList.remove(1);
                    // Detach rootView before the pager is rebuilt, because Android refuses to add
                    // a view that still has a parent to another ViewGroup.
                    if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                        ((ViewGroup)rootView.getParent()).removeView(rootView);
                    }
                    initViewPager();
                } else if (hasPendingFeeds && !pendingFeeds.isEmpty()) {
                    // The index is set to -1 before the search so that, if it is still -1
                    // afterwards, the current stream was not in the new list and playback state is
                    // reset.
                    currentFeedIndex = -1;
                    findAndSelectStream(pendingFeeds, streamFeed2);
                    hasPendingFeeds = false;
                    // The order matters: pendingFeeds is searched before it is copied into
                    // feedList and cleared. Clearing first would search an empty list.
                    feedList.clear();
                    feedList.addAll(pendingFeeds);
                    pendingFeeds.clear();
                    pendingFeedIndex = -1;

                    if (currentFeedIndex == -1) {
                        resetPlayState();
                    }

                    // When the selected feed is not next to the current page, a swipe cannot reach
                    // it, so the pager is rebuilt on it. The index is first moved one step toward
                    // the current page. For example, page 3 with the feed found at 7 gives index
                    // 6; page 5 with the feed at 2 gives index 3.
                    if (Math.abs(currentPageIndex - currentFeedIndex) != 1) { // 直接选中某个房间
                        if (currentPageIndex < currentFeedIndex) {
                            currentFeedIndex -= 1;
                        } else {
                            currentFeedIndex += 1;
                        }
                        currentPageIndex = currentFeedIndex;

                        // Any result outside 0 to size minus 1 falls back to the first feed. For
                        // example, an index of -1 with the current page at 4 becomes 0 after the
                        // step above.
                        if (currentPageIndex >= feedList.size()) {
                            currentFeedIndex = 0;
                            currentPageIndex = 0;
                        } else if (currentPageIndex < 0) {
                            currentFeedIndex = 0;
                            currentPageIndex = 0;
                        }

                        // Marks the next shown room as the first page, so refreshBeanCount gets
                        // false for it.
                        isFirstPage = true;
                        initViewPager();
                    } else {
                        Message page = pageHandler.obtainMessage(pageIndex, msg.obj);
                        pageHandler.sendMessage(page);
                    }
                } else {
                    Message page = pageHandler.obtainMessage(pageIndex, msg.obj);
                    pageHandler.sendMessage(page);
                }
            } else if (msg.what == reportWhat) {
                isLoading = true;
                // 最多每两分钟刷新一次Feed列表
                if (System.currentTimeMillis() - enterTime > 2 * 60 * 1000L) {
                    // enterTime is moved before refreshing, so report messages within the next
                    // 120000 ms do nothing.
                    enterTime = System.currentTimeMillis();
                    // The shared refresher is pointed at this activity before every refresh.
                    FeedAutoRefresher.getInstance().setActivity(AudienceActivity.this);
                    FeedAutoRefresher.getInstance().refreshFeeds(pendingRoomId);
                }
            }
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mediaPlayer) {
            kSYTextureView.start();
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug("KSPlyer,onInfo: StreamId: " + streamFeed2.getStreamId() + " ,what:" + what + ", extra:" + extra);
            switch (what) {
                // The blur cover is hidden only once the first video frame renders.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    Logger.debug("KSPlyer,onInfo: StreamId: " + streamFeed2.getStreamId() + " ,play 第一帧 total time:" + (System.currentTimeMillis() - firstFrameStartTime) + " from load to show time "
                            + (System.currentTimeMillis() - enterTimeMillis));

                    onVideoStreamContinue();

                    if (blurImageView != null) {
                        blurImageView.setVisibility(View.GONE);
                    }
                    break;
                }
                // A buffering stall and info code 40020 both reload the current stream URL instead
                // of waiting. They differ only in the flag and the reload mode.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), true);
                    break;
                }
                case 40020: {
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
                }
            }
            return false;
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug("KSPlyer,onError:  StreamId: " + streamFeed2.getStreamId() + " ,what:" + what + ", extra:" + extra);
            switch (what) {
                case -1004: {
                    // networkErrorShown keeps the offline toast from repeating on later errors.
                    if (!NetworkUtils.isConnected() && !networkErrorShown) {
                        CustomToast toast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
                        toast.show();
                        networkErrorShown = Boolean.TRUE;
                    }
                    MonitorHelper.startTrace("VideoEvent.NETWORK_ERROR", 0).record("NETWORK_ERROR");
                    // Group chat rooms stop after recording the error. Other rooms show the blur
                    // cover and reload the stream in accurate mode.
                    if (streamFeed2 != null && !streamFeed2.isGroupChatRoom() && blurImageView != null) {
                        blurImageView.setVisibility(View.VISIBLE);
                    }
                    if (streamFeed2 != null && streamFeed2.isGroupChatRoom()) {
                        break;
                    }
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
                }
                // Removing before posting folds repeated errors into one reset, which runs 3 s
                // after the last such error.
                case -10002: {
                    kSYTextureView.removeCallbacks(resetPlayerRunnable);
                    kSYTextureView.postDelayed(resetPlayerRunnable, 3000);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Soft-resets the view, sets up the player again and replays whatever streamFeed2 points to
     * when it runs, not when it was posted.
     */
    Runnable resetPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (kSYTextureView != null) {
                kSYTextureView.softReset();
                setupPlayer();
                playStreamUrl(streamFeed2.getStreamUrl(), false);
            }
        }
    };

    boolean isFirstPage = true;

    private Runnable showSayHiRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is shown while the bottom buttons are disabled.
            if (bottomButtonsDisabled) {
                return;
            }
            refreshQuickComment();
            commentBackground.setVisibility(View.VISIBLE);
            // Starting at scale 0 lets the transition grow both views from nothing. Both are
            // hidden again when it ends.
            commentBackground.setScaleX(0);
            commentBackground.setScaleY(0);

            commentHint.setVisibility(View.VISIBLE);
            commentHint.setScaleX(0);
            commentHint.setScaleY(0);
            commentHint.setTranslationX(0);
            AnimUtils.playTransition(commentBackground, commentHint, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    commentBackground.setVisibility(View.GONE);
                    commentHint.setVisibility(View.GONE);
                    quickCommentView.refreshComments();
                }
            });

            AnimUtils.animateLoadingText(commentHint, getString(R.string.sayhi_quickcomment));
        }

    };

    IGroupChatInitListener groupChatInitListener = new IGroupChatInitListener() {

        @Override
        public void onJoinVoice(boolean isUpper, long uid) {
            // The client role and the recording volume both follow isUpper, so leaving the seat
            // reverses both.
            if (isUpper) {
                AnalyticsTracker.traceEvent("Microphone_success_show");
            }
            AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                    .setClientRole(isUpper);

            AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                    .adjustRecordingSignalVolume(isUpper);

            // Only this room type also registers the guest, and it logs only when a stream is set.
            if (isRoomTypeOf128()) {
                GroupChatManager.getInstance().addRadioGuest(uid, false, isUpper);
                if (streamFeed2 != null) {
                    LogBuilder logBuilder = LogBuilder.create("agora_voicer");
                    logBuilder.putDetail("isUpper", isUpper);
                    logBuilder.putDetail("uid", uid);
                    logBuilder.putDetail("mid", PersonalInfoHandler.getInstance().getUid());
                    logBuilder.putDetail("streamID", streamFeed2.getStreamId());
                    logBuilder.putDetail("channel", "normal");
                    logBuilder.send();
                }
            }
        }

        @Override
        public void onGetGroupChatHeight(int height) {
            groupChatSeatView.getLayoutParams().height = height;
            if (isPartyRoom()) {
                if (partyLiveFragment != null) {
                    GroupSeatLayoutHelper.getInstance().showSeat(groupChatSeatView,
                        partyLiveFragment.liveCallBack, reactionPanel, streamFeed2);
                    setPartyContainerVisibility(View.VISIBLE, streamFeed2.newLiveRoomType);
                }
            }
        }

        @Override
        public void onSeatViewLocationChange(int marginTop) {
            ((ConstraintLayout.LayoutParams)groupChatSeatView.getLayoutParams()).topMargin = marginTop;
        }

        @Override
        public void onJoinAgoraVideo() {
            onPkStateRefresh();
        }

        @Override
        public void onLeaveAgoraVideo() {
            onLiveStart();
        }

        @Override
        public void onChatClick(ChatRoomResp.ChatRoomData chatRoomData, boolean openDetail) {
            if (!isPartyRoom()) {
                return;
            }
            // Clicks count only while pagedView is on page 1 and the activity is not paused.
            if (pagedView.getCurrentPage() != 1) {
                return;
            }
            if (isPaused) {
                showPausedTips();
                return;
            }
            groupChatJoinListView.dismiss();

            // openDetail posts the uid. Otherwise the chat is selected and the gift panel opens
            // for it.
            if (openDetail) {
                EventBus.getDefault().post(new DelayEvent(chatRoomData.uid));
            } else {
                chatRoomVM.getSelectedChat().n(chatRoomData);
                showGiftPanel(true);
            }
        }

        @Override
        public void onShowEmojiIcon(boolean show) {
            if (show) {
                findViewById(R.id.btn_party_emoji).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_party_emoji).setVisibility(View.GONE);
                if (emojiPanel != null) {
                    emojiPanel.dismiss();
                }
            }
        }

        @Override
        public void onEmptyChatClick() {
            tryJoinGroupChat();
        }

        @Override
        public void onRequestToJoin() {
            tryJoinGroupChat();
        }

        // Checks run in order and each returns early. An open gift panel makes the tap close it,
        // and a pending join request ignores the tap.
        private void tryJoinGroupChat() {
            if (partyLiveFragment == null) {
                return;
            }

            if (!isPartyRoom()) {
                return;
            }
            if (pagedView.getCurrentPage() != 1) {
                return;
            }
            if (giftPanelRoot != null && giftPanelRoot.isPanelShown()) {
                giftPanelRoot.hide();
                return;
            }
            if (isPaused) {
                showPausedTips();
                return;
            }
            if (partyLiveFragment.joinRequested) return;
            // Any result other than PERMISSION_DENIED counts as granted.
            boolean hasMicPermission = PermissionUtils.checkPermission(AudienceActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED;
            if (!hasMicPermission) {
                // The tap is dropped after asking for the permission, so the user must tap again
                // once it is granted.
                ActivityCompat.requestPermissions(AudienceActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
                return;
            }

            // A user for whom isBaron is true on the invisible setting gets a toast instead of the
            // join list.
            if (NobleUtils.isBaron(PersonalInfoHandler.getInstance().getInvisible())){
                CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.noble_hidesetting_live1).show();
                return;
            }

            groupChatJoinListView.setup(false, streamFeed2.newLiveRoomType, liveUid, roomId);
            groupChatJoinListView.show();
        }
    };

    private HotItemColumnDecoration hotItemDecoration = null;

    private boolean hasPendingAward = false;

    private long lastEnterTime = -1;

    private long firstFrameStartTime = 0L;

    private long enterTimeMillis = 0L;

    /**
     * These are message codes, not page positions, and must stay distinct because the handler
     * compares them with ==.
     */
    int reportWhat = 3;

    int pageIndex = 1;

    int pageSkimWhat = 2;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // ViewPager reports the leftmost visible page while dragging, so this index changes
            // during a swipe, not just on settle.
            currentPageIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (mLiveBackLabel != null && mLiveBackLabel.getVisibility() == View.VISIBLE) {
                    hideLiveBackLabel();
                }
            }
        }

        @Override
        public void onPageSelected(int i) {
            // isLoading stays false from page selection until the next report message sets it.
            isLoading = false;
            resetCommentState();
        }
    };

    private Runnable autoHideBackLabelTask = new Runnable() {
        @Override
        public void run() {
            hideLiveBackLabel();
        }
    };

}
