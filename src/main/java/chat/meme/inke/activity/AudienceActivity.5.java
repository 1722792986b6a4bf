package chat.meme.inke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.biz_layers.FastGiftLeakBizLayer;
import chat.meme.inke.live.biz_layers.FirstChargeBizLayer;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.guide.FollowGuideBizLayer;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.livehouse.LiveReactionHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.operate_activity.gift_bag.GiftBagDialog2;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkMatchInfo;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.pk.proto.GetPKInfoParams;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.qcomment.AnimUtils;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.view.switchliveroom.LoopViewPager;
import chat.meme.inke.wish.WishGuideCallback;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * Audience side of a live room: playback layout, PK display, room switching
 * and overlay permission handling.
 */
public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    // Views
    @BindView
    KSYTextureView kSYTextureView;
    @BindView
    View casterFollowView;
    @BindView
    View mLiveBackLabel;
    @BindView
    View message_container;
    @BindView
    MeMeDraweeView groupChatBgView;
    @BindView
    public SimpleDraweeView switchScreenIv;
    @BindView
    public PkDockerView mPkView;
    @BindView
    public LiveFinishView mFinishView;
    LoopViewPager liveRoomsPager;
    LiveRoomPagerAdapter pagerAdapter;
    private QuickCommentView quickCommentView;
    private View commentBackground;
    // Data
    private int lastPageIndex = -1;
    private long lastSwitchTime;
    private String enterSource = "";
    private int likeCount = 0;
    private BubblePopupWindow bubbleDialog;
    @Deprecated
    private Runnable deferredRunnable;
    private chat.meme.inke.wish.WishFlyAnimator guideHeartSmall4Wish;
    /**
     * Flag to send enter room message only once
     */
    private boolean enterMessageSent = false;
    private int currentFeedIndex = 0;
    private int currentPageIndex = 0;
    private int pendingFeedIndex = -1;
    private ArrayList<StreamFeed> feedList = new ArrayList<>();

    /**
     * Runnable for auto-hiding live back label
     */
    private Runnable autoHideBackLabelTask = new Runnable() {
        @Override
        public void run() {
            hideLiveBackLabel();
        }
    };

    boolean isFirstPage = true;

    private RadioWavePanelView radioWavePanel;

    /**
     * Follow the caster and, on success, show the newcomer gift bag and refresh the follow guide.
     */
    private void followCaster2() {
        PersonalInfoHandler.follow(new FollowParams(streamFeed.getUid(), 1),
                (obj, isSuccess) -> {
                    if (isSuccess) {
                        // The gift bag shows only while the guide is enabled. The guide is turned
                        // off below after any successful follow, so the bag appears at most once.
                        if (AnimationHelper.getInstance().isGuideEnabled() && LoginSessionManager.isNewUser()) {
                            GiftBagDialog2 dialog = new GiftBagDialog2(this, R.style.Theme_Dialog);
                            dialog.showForType(1);
                            onGiftBagShown();
                        }
                        // The push guide is offered only if it has not been shown yet.
                        if (!isPushGuideShown()) {
                            AppHelper.showPushGuide(!autoWidth, streamFeed.getPortraitUrl());
                        }
                        SettingsHandler.saveFirstFollowIds("");
                        AnimationHelper.getInstance().setGuideEnabled(false);
                        refreshGuideFollowView();
                        AnalyticsTracker.track("newcomer_guide_follow", 0L, 0L, "", "", 0L, "");
                    } else {
                        // On a failed follow the follow button is shown again.
                        casterFollowView.setVisibility(View.VISIBLE);
                    }
                }, "live_room", null);
    }

    /** Clean up live room resources */
    private void cleanUpLiveRoom() {
        isLoading = false;
        // false means the PK view is hidden too, unlike callers that pass true.
        hideLiveOverlays(false);
        pagedView.reset();
        resetMessageViews();
        exitLive();
        cleanupRoomCallbacks();
        releaseManager();
        setLiveActive(false);
        // When the user entered PiP on purpose, the PiP state survives room cleanup.
        if (!isUserEnterPipMode()) {
            resetPipState();
        }
        updateGuestCount();
        liveRoomActBean = null;
        hideBackgroundImage();
        removeGiftPlayerFragment();
        likeCount = 0;
    }

    private void requestPkInfo() {
        // A pkId of zero or less means the room has no PK, so nothing is requested.
        if (streamInfo.getPkId() <= 0L) return;

        GetPKInfoParams params = new GetPKInfoParams();
        params.pkId = streamInfo.getPkId();
        FpnnClient.getPKInfo(this, 2, rx.h.a.d(), rx.d.b.a.b(),
                params, new SimpleSubscriber<ObjectReturn<GetPKInfoResp>>(this) {
                    @Override
                    public void onNext(ObjectReturn<GetPKInfoResp> ob) {
                        super.onNext(ob);
                        if (ob != null && ob.getReturnObject() == null) {
                            GetPKInfoResp resp = ob.getReturnObject(GetPKInfoResp.class);
                            applyPkInfo(resp, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CustomToast.makeText(AudienceActivity.this, R.string.load_config_failed)
                                .show();
                    }
                });
    }

    private void layoutPlayerView(boolean fullScreen) {
        if (kSYTextureView == null) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) kSYTextureView
                .getLayoutParams();
        if (params == null) return;

        if (fullScreen) {
            // Full screen leaves the switch-screen button where it was.
            params.topMargin = 0;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.topMargin = DisplayUtils.dp2px(110.0F);
            // Half-screen player keeps a 360:217 ratio to screen width. A 1080 px wide screen
            // gives (int)(1080 * 217 / 360f) = 651 px.
            params.height = (int) (DisplayUtils.getScreenWidth() * 217 / 360f);
            // Place the switch-screen button at the bottom edge of the player
            ViewGroup.LayoutParams layoutParams = switchScreenIv.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The switch-screen button's bottom sits 30dp above the player's bottom edge. At
                // density 3 with a 90 px button: 330 + 651 - (90 + 90) = 801 px top margin.
                int margin = marginLayoutParams.height + DisplayUtils.dp2px(30.0F);
                marginLayoutParams.topMargin = params.topMargin + params.height - margin;
                // Records the button's bottom (801 + 90 = 891 px in the example) so reactions can
                // be placed against it.
                LiveReactionHelper.getInstance().setSwitchScreenBottom(marginLayoutParams.topMargin + marginLayoutParams
                        .height);
            }
        }
    }

    /**
     * Cancel scheduled auto-hide of live back label
     */
    private void cancelHideBackLabel() {
        if (mLiveBackLabel != null) {
            mLiveBackLabel.removeCallbacks(autoHideBackLabelTask);
        }
    }

    /**
     * Hide live overlays (fast gift, pk, finish view, etc.)
     */
    private void hideLiveOverlays(boolean excludePk) {
        if (mFastGiftContainer != null) {
            mFastGiftContainer.setVisibility(View.GONE);
        }
        // excludePk keeps a visible PK view. When it is hidden, the shared PK flag is cleared and
        // the reaction panel is resized to match.
        if (mPkView.getVisibility() == View.VISIBLE && !excludePk) {
            mPkView.setVisibility(View.GONE);
            globalVarViewModel.setPkShowing(false);
            updateReactionPanelHeight();
        }
        if (mFinishView.getVisibility() == View.VISIBLE) {
            mFinishView.setVisibility(View.GONE);
            // Trimming needs at least two feeds and a valid index; both adapters are notified so
            // pager and adapter stay in step.
            if (!feedList.isEmpty() && feedList.size() > 1 && currentFeedIndex >= 0) {
                trimFeedList();
                liveRoomsPager.getAdapter().notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        hideRedEnvelopeLayer();
        blurImageView.setVisibility(View.GONE);
        groupChatBgView.setVisibility(View.GONE);
        groupChatJoinContainer.setVisibility(View.GONE);
        if (pagedRightContainerView.getChildCount() > 0) {
            pagedRightContainerView.removeAllViews();
        }
        LiveReactionHelper.getInstance().reset(switchScreenIv);
        setAnchorName("");
        if (guestAdapter != null) {
            guestAdapter.update("", null);
        }
        if (radioWavePanel != null) {
            radioWavePanel.clear();
        }
        if (operateBottomDialog != null && operateBottomDialog.isShowing()) {
            operateBottomDialog.dismiss();
        }
        if (achievementEnterView != null && achievementEnterView.isShowing()) {
            achievementEnterView.hide();
        }
        if (giftSenderInfoView != null && giftSenderInfoView.isShown()) {
            giftSenderInfoView.hide();
        }

        if (mePetFragment != null) {
            mePetFragment.release();
            if (mePetContainer != null && mePetContainer.getChildCount() > 0) {
                mePetContainer.removeAllViews();
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // The pet fragment is released and its views removed before the fragment leaves the
            // manager. Clearing the reference makes later calls skip this block.
            fragmentTransaction.q(mePetFragment);
            fragmentTransaction.i();
            mePetFragment = null;
        }
    }

    private void clearPkHandler() {
        if (mainHandler != null && showSayHiRunnable != null) {
            mainHandler.removeCallbacks(showSayHiRunnable);
        }
        AnimUtils.clear();
    }

    private void hideLiveBackLabel() {
        if (mLiveBackLabel != null) {
            // The fullscreen flag is cleared together with hiding the label.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLiveBackLabel.setVisibility(View.GONE);
            mLiveBackLabel.removeCallbacks(autoHideBackLabelTask);
        }
    }

    /**
     * Reset feed and page indexes
     */
    private void resetPlayState() {
        currentFeedIndex = 0;
        currentPageIndex = 0;
        // -1 marks that no feed switch is pending.
        pendingFeedIndex = -1;
        isFirstPage = true;
    }

    /**
     * Request overlay permission for PiP mode
     */
    private void requestOverlayPermission() {
        try {
            // Overlay permission exists only from API 23; older versions enter PiP without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    // Permission already granted, enter PiP mode
                    enterPictureInPicture();
                    exitAudience();
                } else {
                    // Request overlay permission
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    // The settings screen returns under request code 7003.
                    startActivityForResult(intent, 7003);
                }
            } else {
                // Below Android 6.0 no overlay permission is needed
                enterPictureInPicture();
                exitAudience();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while starting PiP still leaves the audience view.
            exitAudience();
        }
    }

    /**
     * Hide and reset radio wave panel
     */
    private void hideRadioWavePanel() {
        if (radioWavePanel != null) {
            radioWavePanel.setVisibility(View.GONE);
            radioWavePanel.resetState();
        }
    }

    /**
     * Reset message container and comment view to visible state
     */
    private void resetMessageViews() {
        if (message_container != null) {
            message_container.setAlpha(1f);
            message_container.setEnabled(true);
        }
        if (quickCommentView != null) {
            quickCommentView.setAlpha(1f);
            quickCommentView.setEnabled(true);
        }
    }

    /**
     * Update header info with user data
     */
    private void updateHeaderInfo() {
        if (streamFeed == null) {
            return;
        }

        // Check if activity is still valid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }

        // Portrait panel size and background
        if (portraitPanel != null) {
            portraitPanel.getLayoutParams().height = DisplayUtils.dp2px(36.0F);
            portraitPanel.setBackgroundResource(R.drawable.live_top_background);
        }
        portraitView.getLayoutParams().width = DisplayUtils.dp2px(28.0F);
        portraitView.getLayoutParams().height = DisplayUtils.dp2px(28.0F);

        // Load avatar
        if (!TextUtils.isEmpty(streamFeed.getPortraitUrl())) {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.t(true);
            imageLoader.setRoundingParams(roundingParams);
            imageLoader.loadUrl(streamFeed.getPortraitUrl());
        } else {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.t(true);
            imageLoader.setRoundingParams(roundingParams);
            imageLoader.loadResource(R.drawable.default_head);
        }

        // Set nickname
        if (!TextUtils.isEmpty(streamFeed.getNickname())) {
            setAnchorName(streamFeed.getNickname());
        } else {
            // An empty nickname is passed on as null.
            setAnchorName(null);
        }

        showBroadcastMessage2(AppHelper.formatTime(startTime));

        followCasterIfNeeded();
    }

    /**
     * Apply the current PiP mode to the group chat join views when coming back from PiP.
     */
    private void updatePipJoinViews() {
        if (!isFromPipMode()) {
            return;
        }

        try {
            int pipMode = PipManager.getInstance().getMode();
            // A mode of -1 falls back to mode 2.
            if (pipMode == -1) {
                pipMode = 2;
            }
            if (groupChatJoinListView != null) {
                groupChatJoinListView.setPipMode(pipMode);
            }
            if (groupChatJoinContainer != null) {
                groupChatJoinContainer.setPipMode(pipMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start watching time statistics and reporting
     */
    private void startWatchTimer() {
        RtmConnectionManager.enterRoom(streamFeed.getUid(),
                streamFeed.getStreamId(), false);

        GuardManager.getInstance().loadGuardInfo(this, streamFeed.getUid(), true);

        VoteController.getInstance().bind(this);
        VoteController.getInstance().refresh(this);

        // Save current live room type
        PrefsManager.getInstance()
                .put("CURRENT_LIVE_ROOM_TYPE", streamFeed.newLiveRoomType);

        agentManager.start();

        // Start stats timer - 60s intervals
        deferredRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing queued copies of this runnable first keeps a single 60 s chain running.
                if (StreamingApplication.mainHandler == null) return;
                StreamingApplication.mainHandler.removeCallbacks(this);
                // A newer timer replaces deferredRunnable, so an older chain stops here instead of
                // double-reporting; finishing also ends the chain.
                if (deferredRunnable != this || isFinishing()) {
                    return;
                }
                reportEvent("live_room_watching", lastPageIndex + "", "",
                        lastSwitchTime, enterSource);
                StreamingApplication.mainHandler.postDelayed(this, 60_000L);
            }
        };
        if (StreamingApplication.mainHandler != null) {
            // The first report goes out at once; later ones follow every 60_000 ms.
            StreamingApplication.mainHandler.post(deferredRunnable);
        }
    }

    /**
     * Find stream by streamFeed and set currentFeedIndex
     *
     * @param list       Feed list
     * @param streamFeed Target stream
     * @return true if found
     */
    private boolean findAndSelectStream(List<StreamFeed> list, StreamFeed streamFeed) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            // Only the first feed with a matching stream id is selected. The passed feed, not the
            // list element, becomes the current one. With no match, currentFeedIndex keeps its old
            // value.
            if (list.get(i).getStreamId() == streamFeed.getStreamId()) {
                currentFeedIndex = i;
                this.streamFeed = streamFeed;
                return true;
            }
        }
        return false;
    }

    /**
     * Read the entry source from the intent and remember the current feed index
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Must run after currentFeedIndex is chosen; the watching report sends this value as the
        // page index.
        lastPageIndex = currentFeedIndex;
        enterSource = intent.getStringExtra("KEY_LIVE_SOURCE");
        // Falls back to an empty source so the watching report never receives null.
        if (enterSource == null) {
            enterSource = "";
        }
    }

    /**
     * Send enter room message in RTM (only once)
     */
    private void sendEnterMessage() {
        if (enterMessageSent) {
            return;
        }

        UserInfo userInfo = PersonalInfoHandler.getMyInfo();

        // Check invisible mode
        if (NobleUtils.isInvisible(userInfo.getInvisible())) {
            return;
        }

        // Set before sending so a second call returns early even if sending fails.
        enterMessageSent = true;

        RTMMessage msg = new RTMMessage<>(
                userInfo.getUid(),
                userInfo.getNickName(),
                userInfo.getLevel(),
                userInfo.getCustomId(),
                userInfo.getUserRole(),
                "");

        msg.noble = userInfo.getNoble();
        msg.invisible = userInfo.getInvisible();
        msg.setType(62);
        msg.activeBadgeId = userInfo.activeBadgeId;
        msg.isFirst = userInfo.isSevenDayInNewUser();
        msg.identitys = getLiveRoomIdentitys();

        // Type 62 is set on the message and passed as the RTM type byte. The message is also added
        // locally, so the sender sees it at once.
        sendRtmMessage(msg, (byte) 62);
        addMessage(msg);
    }

    @Override
    void initLiveViews() {
        RedPackageManager.getInstance().bind(this);
        RedPackageManager.getInstance().loadConfig(userLiteInfo.region);
    }

    @Override
    protected void registerBizLayers() {
        super.registerBizLayers();
        // Layers are added after the parent's layers, in this order.
        BizLayerManager.getInstance().addLayer(new FollowGuideBizLayer(this));
        BizLayerManager.getInstance().addLayer(new FastGiftLeakBizLayer(this));
        // 首充漏出
        BizLayerManager.getInstance().addLayer(new FirstChargeBizLayer(this));
    }

    void setupPkListener() {
        adjustPkViewMargin();
        pkCallback = new NewPKManager.PKCallbackAdapter() {
            @Override
            public void onPKFinished(long liveId, String nickName, String duration, boolean my) {
                // Ignore PK finishes that belong to another stream.
                if (streamFeed == null || streamFeed.getStreamId() != liveId) {
                    return;
                }
                globalVarViewModel.setPkShowing(false);
                mPkView.getPkShowListener().pkFinish();
                updateReactionPanelHeight();
                addMessage(new RTMMessage<>(2, getString(R.string.pk_sys5, streamFeed.getNickname(), duration)));
                if (operatePresenter != null && streamInfo != null) {
                    streamInfo.isAgoraPKRoom();
                    operatePresenter.doRefreshOperate(liveUid, roomId, 64);
                }
                // The pet is shown again after a PK ends and hidden when a PK view starts.
                setPetState(View.VISIBLE);
            }

            @Override
            public void onPKMatched(PKMatchedModel pkMatchedModel) {
                sendPkSystemMessage(pkMatchedModel.nick, pkMatchedModel.oppNick);
                long current = System.currentTimeMillis();
                // Begin time arrives in seconds, so it is scaled to ms, mapped to local time, and
                // the gap is cut back to whole seconds. A start 4.8 s away gives delay 4, posted
                // as 4000 ms. A past begin time gives a delay of zero or less, so the block runs
                // on the next pass.
                long delay = (RtmConnectionManager.toLocalTime(pkMatchedModel.contestBeginTime * 1000L) - current) / 1000L;
                mPkView.postDelayed(() -> {
                    // The PK may have ended while the delay was pending; a state of 0 means
                    // nothing is shown.
                    if (NewPKManager.getInstance().getPkState() == 0) {
                        return;
                    }
                    globalVarViewModel.setPkShowing(true);
                    hideGameDialogSpace();
                    PkUserInfo pkUserInfo = new PkUserInfo(streamFeed.getNickname(), streamFeed.getPortraitUrl(), streamFeed.getUid(), pkMatchedModel.oppNick, pkMatchedModel.oppPortrait, pkMatchedModel.oppUid);
                    bindPkListeners();
                    mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                    if (operatePresenter != null) {
                        operatePresenter.doRefreshOperate(liveUid, roomId, 2048);
                    }
                    updateReactionPanelHeight();
                    setPetState(View.GONE);
                }, delay * 1000L);
                // Seconds left until contest end, computed the same way. An end 300.5 s ahead
                // gives 300.
                long timeDiff = (RtmConnectionManager.toLocalTime(pkMatchedModel.contestEndTime * 1000L) - current) / 1000L;
                mPkView.getPkShowListener().updateCountDownTime(timeDiff);
            }

            @Override
            public void onPKStatus(final long liveId, final long m, final long m1, final long from, final long time, final GetPKInfoResp info, String pkId) {
                // Without info only the score and status numbers update. With info and no visible
                // PK view, the full PK view is built from it.
                if (roomId == liveId) {
                    if (info == null) {
                        mPkView.getPkShowListener().updatePKStatus(m, m1, from);
                        return;
                    }
                    if (mPkView.getVisibility() != View.VISIBLE) {
                        globalVarViewModel.setPkShowing(true);
                        applyPkInfo(info, false);
                        if (operatePresenter != null) {
                            operatePresenter.doRefreshOperate(liveUid, roomId, 2048);
                        }
                    }
                }
            }

            @Override
            public void onPKUpdate(PkUpdateRtm updateRtm) {
                // Updates for other rooms or an invalid PK view are dropped.
                if (updateRtm == null || updateRtm.getLiveid() != roomId || mPkView.isInvalid()) {
                    return;
                }
                updateRtm.setUserHalfway(false);
                mPkView.getPkShowListener().updatePkScore(updateRtm);
            }

            @Override
            public void onPkResult(PkMatchInfo info) {
                if (streamFeed != null && streamFeed.getStreamId() == info.pkId) {
                    mPkView.getPkShowListener().showPkResult(info.restart, info.endTime, false);
                    // A restart shows pk_sys4. Otherwise an endTime equal to liveUid shows pk_sys2
                    // with the nick, and anything else shows pk_sys3 with the token.
                    String text = info.isReStart() ? getString(R.string.pk_sys4) : (info.endTime == liveUid ? getString(R.string.pk_sys2, info.nick) : getString(R.string.pk_sys3, info.token));
                    addMessage(new RTMMessage(2, text));
                }
            }
        };
    }

    @Override
    protected void cleanupViews() {
        super.cleanupViews();
        try {
            // Errors while dismissing the bubble are printed and ignored so the remaining cleanup
            // still completes.
            if (bubbleDialog != null) {
                if (bubbleDialog.isShowing()) {
                    bubbleDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSmallGroupContainer() {
        super.initSmallGroupContainer();

        // The follow guide refreshes only once the newcomer guide has been shown, and never while
        // finishing.
        if (SettingsHandler.isNewcomerGuideShown()) {
            if (isFinishing()) {
                return;
            }
            refreshGuideFollowView();
        }
    }

}
