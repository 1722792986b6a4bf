package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.log.Logger;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.event.FlagEvent;
import chat.meme.inke.event.PkAlphaEvent;
import chat.meme.inke.event.PkSnowEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.live.core.layer.LayerManager;
import chat.meme.inke.live.panel.QuickAddOneGiftPanel;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.live.share.SharePresenter;
import chat.meme.inke.livehouse.LiveReactionHelper;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.operate_activity.caster_task.TaskEvent;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.p2pchat.P2PChatEvents;
import chat.meme.inke.party.live.PartyLiveManager;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.live.countdown.task.PkSnowGiftEntry;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.prop.PropClickEvent;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.AccountUtil;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.ScreenCapture;
import chat.meme.inke.utils.TimeUtils;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import ludoking.chat.R;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class AudienceActivity extends LiveShowActivity implements
        ShareContract.ShareView, WishGuideCallback {

    private String enterSource = "";
    @BindView
    ViewGroup rootView;
    @BindView
    KSYTextureView kSYTextureView;
    @BindView
    LivePublicSentMessage publicSentMessage;
    @BindView
    QuickAddOneGiftPanel quickAddOneGiftPanel;
    @BindView
    public ViewGroup controlPanel;
    @BindView
    SimpleDraweeView mGiftBtn;
    @BindView
    MeMeDraweeView groupChatBgView;
    @BindView
    public SimpleDraweeView switchScreenIv;
    PkSnowGiftEntry pkSnowGiftEntry;
    /**
     * Saved under "position" in onSaveInstanceState.
     */
    private int currentFeedIndex = 0;

    private ShareContract.Presenter sharePresenter;

    /**
     * Must be non-empty after onCreate reads its input, or the activity finishes.
     */
    private ArrayList<StreamFeed> feedList = new ArrayList<>();
    private long enterTimeMillis = 0;

    /**
     * The event handler is added and the local preview is started before joining the channel. The
     * channel name is the stream id as a string. The (int) casts keep only the low 32 bits of
     * liveId and the uid.
     */
    @Override
    public void startVideoChat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareVideoChat();
                groupChatJoinContainer.setVisibility(View.GONE);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .configEngine(true, null, (int) liveId);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                        .adjustRecordingSignalVolume(true);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .addEventHandler(agoraEventHandler);
                int uid = (int) PersonalInfoHandler.getInstance().getUid();
                SurfaceView renderView = AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .createRenderView(uid, true);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .preview(true, renderView, uid);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .joinChannel(PartyLiveManager.getInstance().getToken(),
                                String.valueOf(streamFeed.getStreamId()), uid);
                // The player is hidden once the local video chat view takes over.
                setPlayerVisibility(View.GONE);
            }
        });
    }

    @OnClick
    public void onGiftClick(View view) {
        if (isBagGiftEnabled() && chatRoomVM != null) {
            chatRoomVM.getEnabledState().n(null);
        }
        showGiftPanel(true);
        SettingsHandler.recordGiftClick();
    }

    /**
     * 截图
     */
    public void onScreenSnapshot(View view) {
        try {
            // Group chat and radio rooms watermark their own view set rather than capturing the
            // player.
            if (streamFeed != null && (streamFeed.isGroupChatRoom() || streamFeed.isRadioRoom())) {
                if (streamFeed.isGroupChatRoom()) {
                    if (ludoWebFragment != null && ludoWebFragment.isGameReady()) {
                        // The game view is captured asynchronously, so readiness is checked again
                        // in the callback. If the game is no longer ready, the plain watermark is
                        // used.
                        ludoWebFragment.takeScreenShot(new LudoWebFragment.ScreenShotCallback() {
                            @Override
                            public void onScreenShot(Bitmap bitmap) {
                                if (ludoWebFragment != null && ludoWebFragment.isGameReady()) {
                                    if (ludoWebContainer != null && ludoWebContainer.getVisibility() == View.VISIBLE) {
                                        int[] ludoWebLocation = new int[2];
                                        ludoWebContainer.getLocationOnScreen(ludoWebLocation);
                                        Pair<int[], Bitmap> oneBitmapPair = Pair.create(ludoWebLocation, bitmap);
                                        SparseArray<Pair<int[], Bitmap>[]> bitmaps = new SparseArray<>();
                                        // The game bitmap is stored under key 2 with its on-screen
                                        // position, so it can be composited at the spot where the
                                        // game container sits.
                                        bitmaps.put(2, new Pair[]{oneBitmapPair});
                                        applyWatermarkWithBitmaps(bitmaps, groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                                    }
                                } else {
                                    applyWatermark(groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                                }
                            }
                        });
                    } else {
                        applyWatermark(groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                    }
                } else {
                    applyWatermark(groupChatBgView, controlPanel, castAccountView, buttonLeaveRoom);
                }
            } else {
                // The landscape flag is set only for land-screen rooms that are showing the
                // portrait layout, that is, when autoWidth is true.
                ScreenCapture
                        .captureActivityAsync(this,
                                streamFeed != null && streamFeed.isLandScreenRoom() && autoWidth, kSYTextureView,
                                R.drawable.ico_watermark, blurImageView, kSYTextureView, controlPanel, castAccountView, buttonLeaveRoom)
                        .I(rx.d.b.a.b())
                        .u(rx.d.b.a.b())
                        .H(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                AccountUtil.saveBitmapToFile(AudienceActivity.this, bitmap)
                                        .u(rx.d.b.a.b()).H(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        try {
                                            // A null streamInfo gives uid 0, an empty title and an
                                            // empty share URL.
                                            String shareUrl = PrettyPresenter.getInstance().getPrettyId(streamInfo != null ? streamInfo.getUid() : 0L);
                                            startActivity(ShowScreenShotActivity.createIntent(AudienceActivity.this, file.getAbsolutePath(),
                                                    streamInfo == null ? "" : streamInfo.getTitle(),
                                                    streamInfo == null ? "" : shareUrl
                                            ));
                                        } catch (Exception e) {
                                            // ignore
                                        }
                                        if (streamFeed != null && !isLandscapeStreamRoom()) {
                                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.error(throwable);
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.error(throwable);
                            }
                        });
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        // The click is tracked on every tap, before any asynchronous capture has finished and
        // whether or not it succeeds.
        AnalyticsTracker.traceEventDetailed("live_room_click", liveUid, liveId, "screen", "", 0L, "");
    }

    @Override
    protected void onSkinChanged() {
        super.onSkinChanged();
        SkinRes skinRes = SkinHelper.getInstance().getCurrentRes();
        // With no current skin, the gift button keeps its existing image.
        if (skinRes == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.with(mGiftBtn);
        imageLoader.setPlaceholder(R.drawable.gift_btn_layer);
        imageLoader.setUrl(skinRes.getGiftIc());
    }

    @Override
    public boolean filterRtmMessage(final GiftSendMessage giftMessage) {
        if (giftMessage.canQuickSend) {
            if (isNormalOrPkRoom()) {
                // The quick-send panel appears only in normal or PK rooms, and only when the
                // stored last gift-send time is not today. The message is always passed on to
                // super.
                boolean sameDay = TimeUtils.isSameDay(PrefsManager.getPrefs("sp_logout_not_clear").getLong("USER_SEND_GIFT_TIME"), System.currentTimeMillis());
                if (!sameDay) {
                    // Panel changes are posted to the UI thread.
                    runOnUiThread(() -> {
                        quickAddOneGiftPanel.showGift(giftMessage, getRoomType());
                        quickAddOneGiftPanel.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        return super.filterRtmMessage(giftMessage);

    }

    @Override
    public void onAgentOk() {
        super.onAgentOk();
        // isFinishing is checked because this runs later, on the UI thread.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            long streamUid = streamFeed != null ? streamFeed.getUid() : 0L;
            boolean userBlocked = liveControlManager.isBlocked(streamUid);
            boolean setAgent = liveControlManager.isAgent(LoginSessionManager.getUid());
            // The tip is shown at most once per activity. It needs a known caster uid, where 0
            // means no feed, and the user must be an agent and not blocked.
            if (streamUid != 0 && !hasShownAgentTip && setAgent && !userBlocked) {
                hasShownAgentTip = true;
                new AlertDialog.Builder(this)
                        .setTitle(null)
                        .setMessage(R.string.tip_added_toagent)
                        .setPositiveButton(R.string.i_know, null)
                        .show();
            }
        });
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onAtMessageEvent(TextTimeEvent event) {
        if (event == null) {
            return;
        }
        setCommentVisible(true);
        dismissHoursRank();
        disableBottomControls();
        // For example, text "Bob" becomes "@Bob ". The trailing space separates the mention from
        // what is typed next.
        String content = "@" + event.text + " ";
        publicSentMessage.showInputWithText(content);
        // The mention is tied to the event so it can be deleted as one unit.
        publicSentMessage.bindDeletableText(event, content);
        dismissBingoPanel(false);
    }

    @Override
    public void onAwardChannel(ShareBottomViewManager.ShareDestination... types) {
        if (shareBottomView != null) {
            shareBottomView.setForceNoteDest(types);
        }
    }

    @Override
    public void onBackPressed() {
        // Precedence matters here. The red packet rank closes and consumes the press. The red
        // envelope closes but falls through. An open join list consumes the press. An open comment
        // input closes and restores the buttons. Then come handleBackPress, hidden bottom buttons
        // and layers, and only then exit.
        if (bottomRedPacketRankView != null && bottomRedPacketRankView.isShowing()) {
            hideRedPacketRank();
            return;
        }
        if (redEnvelopeLayout != null && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
            setRedEnvelopeVisible(false, 1);
        }
        if (groupChatJoinListView.isShowingJoin()) {
            return;
        }
        if (bottomButtonsDisabled && publicSentMessage != null) {
            publicSentMessage.setVisibility(View.GONE);
            bottomButtonsDisabled = false;
            setBottomButtons(true);
        } else if (handleBackPress()) {

        } else if (bottomButtons.getVisibility() != View.VISIBLE) {
            setBottomButtons(true);
            showGiftPanel(false);
        } else if (!LayerManager.getInstance().onBackPressed()) {
            handleExitRequest();
        }
    }

    @org.greenrobot.eventbus.h(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBagGifChange(FlagEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.flag) {
            animateGiftButton();
        } else {
            cancelScrollSpring();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape-screen rooms rebuild the layout on rotation. Other rooms stop after the
        // superclass call.
        if (streamFeed != null && !streamFeed.isLandScreenRoom()) {
            return;
        }
        Logger.info("onConfigurationChanged  : " + newConfig.orientation);
        LiveReactionHelper.getInstance().resetReactionView(reactionView);
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.relayout();
        }
        if (roomSmallRightOperateView != null
                && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.relayout();
        }
        final View root;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both the portrait and landscape roots are removed, so only the newly inflated root
            // remains, whichever orientation was showing before.
            rootView.removeView(rootView.findViewById(R.id.root_port_view));
            rootView.removeView(rootView.findViewById(R.id.root_land_view));
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_port, null);
            rootView.addView(root);
            autoWidth = true;
            setupLiveViews(root);
            // The PK view margin is adjusted only in portrait.
            adjustPkViewMargin();
        } else {
            rootView.removeView(rootView.findViewById(R.id.root_land_view));
            rootView.removeView(rootView.findViewById(R.id.root_port_view));
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_land, null);
            rootView.addView(root);
            autoWidth = false;
            setupLiveViews(root);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTimeMillis = System.currentTimeMillis();
        // A fresh start reads the intent. A recreated activity reads the bundle written in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            initFromIntent(getIntent());
        } else {
            restoreFromBundle(savedInstanceState);
        }
        // With no feeds there is nothing to play, so the activity shows an error and finishes
        // before any layout is set. The return keeps the steps below from running.
        if (this.feedList.isEmpty()) {
            Toast.makeText(this, R.string.qrcode_login_unknow_error, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audience_ex);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_audience_base,
                null);
        final View root;
        // The layout follows the requested orientation. autoWidth is true only for the portrait
        // layout, and screenshots and the switch-screen icon depend on that flag.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_port, null);
            layout.addView(root);
            autoWidth = true;
        } else {
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_land, null);
            layout.addView(root);
            autoWidth = false;
        }
        GiftDownloadManager.getInstance().setPaused(false);
        // Binding happens after the orientation root has been added to the base layout, so views
        // declared in either root resolve.
        ButterKnife.bind(this, layout);
        initPlayer();
        initViewPager();
        initRoomState();
        NewPKManager.getInstance().attachActivity(this);
        setupBackLabel(getIntent());
        if (streamFeed != null) {
            fetchHoursRankConfig(streamFeed.getUid());
        }
        clearRoomViews();
        sharePresenter = new SharePresenter(this, this);
        sharePresenter.reqeustForAwardOption();
        initShareViews();
    }

    @Override
    public void onEvent(TaskEvent event) {
        super.onEvent(event);
        switch (event.type) {
            // Type 2 follows the caster only when not already following, so a repeated event does
            // not trigger a second follow.
            case 2:
                if (!isFollowingCaster()) {
                    followCasterFromTask();
                }
                break;
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        long fuid = event.uid;
        // Only a follow change for this room's caster refreshes reactions and sends the enter
        // message. The guest list is refreshed for any uid.
        if (fuid == streamFeed.getUid()) {
            if (reactionView != null) {
                reactionView.refresh();
            }
            boolean isFollowing = isFollowingCaster();
            if (isFollowing) {
                sendEnterMessage();
            }
            setCasterFollowVisible(isFollowing);
        }
        if (guestAdapter != null) {
            guestAdapter.refreshGuestItem(fuid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            return;
        }
        readFollowExtra(intent);
        // The room is only switched when the intent carries "extra_feed" and is aimed at this
        // activity, or when the mic is on. Any exception inside the try is logged and the current
        // room stays as it is.
        if ((intent.hasExtra("extra_feed") && intent.getComponent().getClassName().equals(AudienceActivity.class.getName()))
                || isMicOn) {
            try {
                StreamFeed newStreamFeed = intent.getParcelableExtra("extra_feed");
                // If the new feed has the same caster uid, nothing is reloaded. With the mic on,
                // the only step taken is following the caster if needed.
                if (newStreamFeed.getUid() != streamFeed.getUid()) {
                    // The previous uid and nickname are read from the room being left, so they
                    // must be put on the intent before initFromIntent and reloadPlayer run.
                    closingLive = streamFeed;
                    if (intent.getBooleanExtra("key_enable_back", false)) {
                        intent.putExtra("key_previous_uid", streamFeed.getUid());
                        intent.putExtra("key_previous_nickname", streamFeed.getNickname());
                    }
                    // Leaving a radio room for a non-radio room rebuilds the cached feed list as
                    // "hot". Entering a radio room from any other list rebuilds it as "radio". In
                    // every other case pendingRoomId keeps its old value.
                    if (closingLive.isRadioRoom() && !newStreamFeed.isRadioRoom()) {
                        this.pendingRoomId = "hot";
                        FeedCacheManager.getInstance().setFeeds(FeedCacheManager.getInstance().buildFeedList("hot"));
                    } else if (newStreamFeed.isRadioRoom() && !"radio".equals(this.pendingRoomId)) {
                        this.pendingRoomId = "radio";
                        FeedCacheManager.getInstance().setFeeds(FeedCacheManager.getInstance().buildFeedList("radio"));
                    }
                    // The list source is written to the intent before initFromIntent reads it, so
                    // the reloaded room knows which feed list it belongs to.
                    intent.putExtra("extra_feed_from", pendingRoomId);
                    initFromIntent(intent);
                    readIntentExtras();
                    reloadPlayer();
                    setupBackLabel(intent);
                    insertFeed(newStreamFeed);
                } else if (isMicOn) {
                    followCasterIfNeeded();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamFeed != null) {
            // In group video rooms with guest views, local video is muted while paused. onResume
            // unmutes it only if it is still muted and guests remain.
            if (streamFeed.isGroupVideoRoom() && GroupChatManager.getInstance().hasGuestViews()) {
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(true);
            } else if (streamFeed.isLandScreenRoom() && SettingsHandler.isScreenSwitchEnabled()) {
                switchScreenIv.setVisibility(View.VISIBLE);
                LiveReactionHelper.getInstance().layoutIcon(switchScreenIv, autoWidth);
            }
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onPkSnowEvent(PkSnowEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        try {
            if (event.start) {
                // 开始
                pkSnowGiftEntry = PkSnowGiftEntry
                        .newInstance(event.taskId, event.startTime, event.endTime, event.giftId);
                androidx.fragment.app.l ft = getSupportFragmentManager().j();
                ft.r(R.id.pk_snow_task_placeholder, pkSnowGiftEntry);
                ft.i();
                setRoomOperateVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onPkSnowGiftEvent(PkAlphaEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // Hiding the snow entry drops the reference and restores the operate views. The task entry
        // is restored only if it has task infos.
        if (!event.visible) {
            if (pkSnowGiftEntry != null) {
                pkSnowGiftEntry.setContainerVisible(false);
                pkSnowGiftEntry = null;
            }
            setRoomOperateVisible(true);
            if (taskEntry != null && taskEntry.hasTaskInfos()) {
                taskEntry.setEntryVisible(true);
            }
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onPropClick(PropClickEvent event) {
        if (giftPanel != null) {
            giftPanel.hide();
        }
        // Use type 2 opens the gold egg sheet. Every other type opens the comment input with the
        // prop.
        if (event.useType == 2) {
            goldEggPanel = GoldEggPanel.newInstance(event.propId, event.count);
            goldEggPanel.show(getSupportFragmentManager(), "goldegg_bottom_sheet");
        } else {
            disableBottomControls();
            setCommentVisible(true);
            publicSentMessage.showInputWithMode(null, true, event.prop);
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onReceiveP2PChatCallEvent(P2PChatEvents.ChatOpenEvent event) {
        if (this.groupChatJoinContainer != null) {
            this.groupChatJoinContainer.cancelJoin();
        }
    }

    @org.greenrobot.eventbus.h(threadMode = ThreadMode.MAIN)
    public void onReceiveStopWatchLiveEvent(P2PChatEvents.CallRequestEvent event) {
        // An incoming call request ends watching this room.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBeanCount(true);
        if (streamFeed != null && streamFeed.isGroupVideoRoom() && GroupChatManager.getInstance().hasGuestViews() && AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).isLocalVideoMuted()) {
            AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This bundle is what restoreFromBundle receives when the activity is recreated. The
        // "extra_feed" and "extra_feed_from" keys match the intent extras.
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_feed", streamFeed);
        outState.putInt("position", currentFeedIndex);
        outState.putString("extra_feed_from", this.pendingRoomId);
    }

    @Override
    public void onShareAwardEnable(boolean isEnable) {
        if (shareBottomView != null) {
            shareBottomView.setShowRuleEntry(isEnable);
            setupShareRuleListener();
        }
    }

    @Override
    public void onShareAwardResult(int status, String msg, ShareBottomViewManager.ShareDestination type) {
        super.showShareResult(msg, type);
        if (streamFeed != null) {
            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
        }
    }

}
