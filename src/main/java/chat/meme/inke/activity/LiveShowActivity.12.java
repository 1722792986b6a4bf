package chat.meme.inke.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.TickUserOutReq;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatEntranceListener;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.GroupChatJoinView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.hours_rank.HoursRankConfig;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.hours_rank.HoursRankStatus;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.guest.contirbution.GuestContributionPanel;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.TouchEventDelegateView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvonor.meme.common.utils.ClickFilter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import ludoking.chat.R;

public abstract class LiveShowActivity extends BaseActivity
        implements ILiveControlCallback, ReactionMessageCache.MessageConsumer,
        LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener,
        GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge,
        LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>,
        LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    public static boolean accumulatedBeansEnabled = false;

    public StreamFeed streamFeed2;
    public ActOperaLiveRoomExtension actOperaExtension;
    public UserLiteInfo userLiteInfo;
    public boolean isPaused;
    public String shareText;
    public int layoutMode;
    public boolean isLoading = false;
    public GoldEggPanel goldEggPanel;
    public AudienceCounter audienceCounter;
    public UserFirstRechargeDialogFragment firstRechargeDialog;
    /**
     * Concurrent map, so handlers may be added or removed from other threads; it holds no null
     * keys or values.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();

    /**
     * Volatile because it is read from callbacks that may run off the main thread.
     */
    protected volatile long liveUid;
    protected long roomId;
    protected StreamInfo streamInfo;
    protected AgentManager liveControlManager;
    protected PokeDialog pokeDialog;
    protected ActivityMessageHandler adapterHolder;
    protected GlobalVarViewModel globalVarViewModel;
    /**
     * Created during construction and bound to this activity's lifecycle and fragment manager.
     */
    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());
    protected boolean autoPlayEnabled = true;

    private boolean caaPanelBlocked;
    private View extraView;
    private String extraText;
    private boolean extraFlag = false;

    @BindView(R.id.m_view_switcher) MultiViewSwitcher mViewSwitcher;
    @BindView(R.id.reaction_panel) ViewGroup reactionPanel;
    @BindView(R.id.ludo_web_container) FrameLayout ludoWebContainer;
    @BindView(R.id.gift_sender_info_view) GiftSenderInfoView giftSenderInfoView;
    @BindView(R.id.group_chat_join_container) public GroupChatEntranceView groupChatJoinContainer;
    @BindView(R.id.group_chat_join_list_view) public GroupChatJoinView groupChatJoinListView;

    // Share
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    private CallbackManager facebookCallbackManager = null;

    public void shareCover() {
        if (streamInfo == null) return;
        // Static, so one setting covers every instance. When on, the cover comes from the
        // signed-in user's own profile and no network call is made.
        if (accumulatedBeansEnabled) {
            ShareUtil.shareImageUrlToInstagram(this, PersonalInfoHandler.getUserInfo().getCoverUrl());
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            UserInfoParams param = new UserInfoParams(streamInfo.getUid());
            // Fetches the broadcaster's info on a background scheduler and delivers it on the main
            // one. The request is tied to ON_DESTROY, so a result that arrives after the activity
            // is destroyed is not delivered.
            FpnnClient.getUserLiteInfo(this, LifeCycleEvent.ON_DESTROY, rx.h.a.d(), rx.d.b.a.b(),
                    param,
                    new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(this) {

                        @Override
                        public void onNext(ObjectReturn<UserLiteInfo> response) {
                            super.onNext(response);
                            UserLiteInfo userInfo = response.getReturnObject(UserLiteInfo.class);

                            // A null info ends here with no share, and the dialog stays open until
                            // the user cancels it.
                            if (userInfo == null) return;

                            progressDialog.cancel();
                            ShareUtil.shareImageUrlToInstagram(LiveShowActivity.this, userInfo.getCoverUrl());
                            f.a.a.d(" userinfo = %s", userInfo.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            progressDialog.cancel();
                        }
                    });
        }
        // Runs right away, before the async cover fetch above has finished.
        setShareShowing(true);
    }

    protected void cancelPendingSwitch() {
        // The switcher may not be bound yet; without it there is no pending switch to remove.
        if (mViewSwitcher != null) {
            mViewSwitcher.removeCallbacks(switchViewRunnable);
        }
    }

    @Override
    public UserLiteInfo getCastUserInfo() {
        // The broadcaster sees their own profile; viewers see the fetched broadcaster info.
        return isCast() ? PersonalInfoHandler.getUserInfo() : userLiteInfo;
    }

    @Override
    public String getCasterName() {
        return streamFeed2 != null ? streamFeed2.getNickname() : null;
    }

    @Override
    public int getGuestSize() {
        // isLandGuestRoom guarantees streamFeed2 is non-null here. Any other room reports 0
        // guests.
        return isLandGuestRoom() ? streamFeed2.getGuestList16() : 0;
    }

    @Override
    public ILiveControlManager getLiveControlManger() {
        return liveControlManager;
    }

    @Override
    public Integer[] getLiveRoomIdentitys() {
        return actOperaExtension != null ? actOperaExtension.getIdentitys() : null;
    }

    public void goBack() {
        // Leaves the live session before finishing, so the room is exited even if finish is
        // delayed.
        exitLive();
        finish();
    }

    public boolean isLandscapeStreamRoom() {
        return streamFeed2 != null && streamFeed2.isLandScreenRoom();
    }

    public void shareToLine() {
        if (streamInfo == null) return;
        String shareUrl = PrettyPreloader.getInstance().getShareUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        // The destination is recorded only when the LINE share started.
        if (ShareUtil.shareToLineWithText(this, shareText, appendRoomType(ShareUrlUtils.buildShareUrl(shareUrl)), "")) {
            shareDestination = ShareBottomViewManager.ShareDestination.LINE;
        }
        setShareShowing(true);
    }

    public void initLiveControl() {
        initRtmCallbacks();
        liveControlManager = new AgentManager(this, this);
        // Runs after RTM callbacks and the new agent are set up, so every registered handler is
        // told to exit its previous state.
        for (RoomOperation customMessageHandler : customMessageHandlers.values()) {
            if (customMessageHandler != null)
                customMessageHandler.onExit();
        }
    }

    @Override public void hideSenderInfo() {
        giftSenderInfoView.startExitAnimation();
    }

    private HoursRankSheetFragment hoursRankSheet;
    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();
    public void dismissHoursRank() {
        if (hoursRankSheet != null) {
            hoursRankSheet.dismiss();
        }
    }

    protected void showCoverPreview() {
        // The else branch below dereferences streamFeed2. The guard makes sure it is non-null
        // whenever the flag is off.
        if (streamFeed2 == null && !accumulatedBeansEnabled) return;
        openContribution(accumulatedBeansEnabled
                ? PersonalInfoHandler.getUserInfo().getCoverUrl()
                : streamFeed2.getCoverUrl());
        AnalyticsTracker.traceEventDetailed("live_room_click", roomId, liveUid,
                "mbean", "", 0L, "");
    }

    public void shareToMessenger() {
        if (streamInfo == null) return;
        // A new callback manager for each share, kept in a field so it outlives this call.
        facebookCallbackManager = ShareUtil.createCallbackManager();
        String shareUrl = PrettyPreloader.getInstance().getShareUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.shareLinkToMessenger(this, appendRoomType(ShareUrlUtils.buildShareUrl(shareUrl)),
                facebookCallbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // With the static flag on, the destination is not recorded and the push
                        // guide is skipped. The toast, report and success event still fire.
                        if (!accumulatedBeansEnabled) {
                            recordShareDestination("Messenger", ShareBottomViewManager.ShareDestination.Messenger);
                            // The push permission guide shows only in portrait rooms that have a
                            // feed.
                            if (streamFeed2 != null && !isLandscapeStreamRoom()) {
                                PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed2.getPortraitUrl());
                            }
                        }
                        new CustomToast(getApplicationContext(), getString(R.string.share_success)).show();
                        ShareUtil.reportShareEvent(0, "Messenger");
                        shareLiveRoomSuccess("fb_msg");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        f.a.a.d("shared failed %s", e.getMessage());
                    }
                });
        setShareShowing(true);
    }

    protected void kickUserOut(UserLiteInfo userItem, boolean enable) {
        if (userItem == null) return;
        try {
            // The request targets the current RTM group id. Exceptions thrown while building or
            // subscribing are only printed, so the user sees no toast for them.
            FpnnClient.getInstance().kickUserOutLiveRoom(
                    new FpnnSecureRequest<>(new TickUserOutReq(RtmConnectionManager.getGroupId(), userItem.getUid(), enable)))
                    .I(rx.h.a.d())
                    .u(rx.d.b.a.b())
                    .E(new SimpleSubscriber<Object>(this) {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Error code 100014 gets its own message; every other failure shows
                            // the generic one.
                            if (errorStatus.getCode() == 100014) {
                                new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.operation_failed)).show();
                            } else {
                                new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.op_failed)).show();
                            }
                        }

                        @Override
                        public void onNext(Object knightItems) {
                            super.onNext(knightItems);
                            new CustomToast(LiveShowActivity.this, LiveShowActivity.this.getString(R.string.op_ok)).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFromPipMode() {
        return caaPanelBlocked;
    }

    @Deprecated
    @Override public boolean isInOperateRoomTypes(int roomType) {
        // Returns false when the extension or its type list is missing.
        if (actOperaExtension != null && actOperaExtension.goldRoomTypes != null) {
            return actOperaExtension.goldRoomTypes.contains(roomType);
        }
        return false;
    }

    @Override
    public boolean isLandGuestRoom() {
        // True only for a landscape room with at least one guest.
        return streamFeed2 != null && streamFeed2.isLandScreenRoom() && streamFeed2.getGuestList16() > 0;
    }

    @Override
    public boolean isLudoPlaying() {
        // "Playing" means only that the Ludo container is visible.
        return ludoWebContainer !=null && ludoWebContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isPortraitMode() {
        // Compares the requested orientation, not the current configuration. Sensor or unspecified
        // portrait returns false.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected boolean isType128Room() {
        return getRoomType() == 128;
    }

    private GuestContributionPanel guestContributionPanel;
    protected void showGuestContribution(long keyUid, String guestUid) {
        // Dismisses any open panel first, so at most one is showing.
        dismissGuestContributionDialog();
        guestContributionPanel = GuestContributionPanel.newInstance(keyUid, roomId, guestUid);
        guestContributionPanel.show(getSupportFragmentManager(), "guest_panel");
    }
    
    public void updateGroupChatEntrance(int isShowGroup, int isOpen) {
        // isShowGroup goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
        // GONE.
        groupChatJoinContainer.setVisibility(isShowGroup);
        if (isShowGroup == View.VISIBLE) {
            groupChatJoinContainer.setupView(isCast(), getRoomType(), liveUid, roomId, new IGroupChatEntranceListener() {
                @Override public void onShowGroupChatJoinListView() {
                    groupChatJoinListView.setup(isCast(), isOpen, liveUid, roomId);
                    groupChatJoinListView.toggle();
                }
    
                @Override public void onShowPermissionDialog() {
                    // isOpen is captured when the listener is created. A value of 32 asks for
                    // camera and microphone; any other value asks for microphone only. Request
                    // code 1001 is what the permission result callback receives.
                    if (isOpen == 32) {
                        ActivityCompat.requestPermissions(LiveShowActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                1001);
                    } else {
                        ActivityCompat.requestPermissions(LiveShowActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                1001);
                    }
                }
            });
        }
    }

    public boolean isRoomTypeOf128() {
        return 128 == getRoomType();
    }

    protected void showHoursRank() {
        // Drops rapid repeat taps, so a second sheet is not stacked on the first.
        if (ClickFilter.isFastClick()) return;
        int rid = hoursRankPresenter.getCurrentRid();
        hoursRankSheet = HoursRankSheetFragment.newInstance(liveUid, rid);
        HoursRankConfig config = hoursRankPresenter.getConfig();
        HoursRankStatus status = hoursRankPresenter.getStatus();
        // The sheet needs both config and status to be filled in. Without them it is still shown,
        // but empty of config.
        if (config != null && status != null) {
            String luckyAuntName = null, goodFriendName = null;
            try {
                // The rank types come back as Gson LinkedTreeMaps keyed "1" and "2". If a cast or
                // a missing key throws, the exception is reported and the remaining name stays
                // null. A name that was already read is kept.
                luckyAuntName = ((LinkedTreeMap<String, String>) config.getRankTypes().get("1")).get("name");
                goodFriendName = ((LinkedTreeMap<String, String>) config.getRankTypes().get("2")).get("name");
            } catch (Exception e) {
                Log.w(className, "openHoursRank: ", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The sheet reads hot status again from this same status object instead of holding a
            // copy.
            hoursRankSheet.setDataFetcher(status::getHotStatus);
            hoursRankSheet.setHotTime(status.getHotStatus());
            hoursRankSheet.setHourConfig(config.getStartTime(), config.getEndTime(),
                    config.getStartTime(), goodFriendName, luckyAuntName,
                    config.getThreshold(), config.getRuleText(), config.getRuleUrl());
        }
        hoursRankSheet.show(getSupportFragmentManager(), "hours_rank");
        AnalyticsTracker.traceEventDetailed("hour_rank_click", liveUid, roomId, "", "", 0L, "");
    }

    public void shareToTwitter(String imgUrl) {
        if (streamInfo == null) return;
        String shareUrl = PrettyPreloader.getInstance().getShareUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        final String shareMsg = getResources().getString(R.string.twitter_live_share,
                PersonalInfoHandler.getUserInfo().getNickName(), streamInfo.getTitle(),
                appendRoomType(ShareUrlUtils.buildShareUrl(shareUrl)));
        if (!TextUtils.isEmpty(imgUrl)) {
            // URLs that pass this check are saved locally first and shared by Uri. Any other URL
            // is handed to Twitter as is.
            if (com.facebook.common.util.d_2.m(com.facebook.common.util.d_2.o(imgUrl))) {
                ImageUtils.saveImageForShare(imgUrl, new rx.Observer<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        if (ShareUtil.shareToTwitterByUri(LiveShowActivity.this, shareMsg, "", uri)) {
                            // The destination is recorded only when the share intent was actually
                            // launched.
                            shareDestination = ShareBottomViewManager.ShareDestination.Twitter;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        f.a.a.e(e);
                    }
                });

            } else {
                if (ShareUtil.shareToTwitter(this, shareMsg, "", imgUrl)) {
                    shareDestination = ShareBottomViewManager.ShareDestination.Twitter;
                }
            }
        } else {
            // An empty image URL shares nothing. The share state below is still set to showing.
            new CustomToast(this, getString(R.string.share_failure)).show();
        }
        setShareShowing(true);
    }

    public void showFirstRechargeDialog(FetchConfigFirstPayResponse response) {
        if (response == null) return;
        // The old dialog is dismissed with state loss allowed, so this cannot throw after state
        // has been saved.
        if (firstRechargeDialog != null && firstRechargeDialog.isVisible()) {
            firstRechargeDialog.dismissAllowingStateLoss();
        }
        firstRechargeDialog = UserFirstRechargeDialogFragment.newInstance(roomId, liveUid, response);
        firstRechargeDialog.showDialog(this);
        AnalyticsTracker.traceEventDetailed("charge_button_click", liveUid, roomId, "", "", 0L, "");
    }

    protected void showRedEnvelope(String id, int countdown, int type) {
        // Posted to the UI thread because the views below are touched directly and this may be
        // called off it. Any exception is logged, so a half-built envelope can stay on screen.
        runOnUiThread(() -> {
            try {
                initRedEnvelopeLayout(2, id);
                layoutMode = type;
                // Without a positive countdown, fall back to 20 seconds
                if (countdown > 0) {
                    countdownText.setVisibility(View.VISIBLE);
                    setCountdownSeconds(countdown);
                    updateCountdownText(countdown);
                } else {
                    countdownText.setVisibility(View.VISIBLE);
                    setCountdownSeconds(20L);
                    updateCountdownText(20);
                }
                // Mode 0 loads a remote skin and hides the notice. Mode 1 uses the bundled
                // drawable and shows the notice. Any other value leaves the image and notice as
                // they were.
                if (layoutMode == 0) {
                    ImageLoader.with(redEnvelopeImage).load(BodyResourceManager.getInstance().getImageValue("image_grabbing_red_envelope_bbc"));
                    noticeTextView.setVisibility(View.GONE);
                } else if (layoutMode == 1) {
                    ImageLoader.with(redEnvelopeImage).loadResource(R.drawable.pk_red_open);
                    noticeTextView.setVisibility(View.VISIBLE);
                }

                redEnvelopeButton.setClickable(true);
                redEnvelopeImage.setVisibility(View.VISIBLE);
                // The center, gift and bottom bars are hidden so the envelope is not drawn over
                // them. Each one may be absent.
                if (centerLayout != null) {
                    centerLayout.setVisibility(View.INVISIBLE);
                }
                if (giftLayout != null) {
                    giftLayout.setVisibility(View.INVISIBLE);
                }
                if (bottomBarLayout != null) {
                    bottomBarLayout.setVisibility(View.INVISIBLE);
                }
                animateScaleIn(redEnvelopeLayout);
                setRedEnvelopeVisible(true, 2);
            } catch (Exception e) {
                f.a.a.e(e);
            }
        });
    }

    RelativeLayout redEnvelopeLayout, centerLayout, giftLayout, bottomBarLayout;
    MeMeDraweeView redEnvelopeImage;
    TextView noticeTextView, countdownText;
    View redEnvelopeButton;

    public void shareToWeChat(ShareUtil.WechatScene scene) {
        if (streamInfo == null) {
            f.a.a.a("curStreamInfo is null");
            return;
        }
        f.a.a.a("curStreamInfo=%s", streamInfo.toString());
        String title = streamInfo.getTitle();
        String desc = "";
        if (!isCast()) {
            desc = getResources().getString(R.string.share_text, streamFeed2 == null ? "" : streamFeed2.getNickname());
        } else {
            desc = getResources().getString(R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
        }
        // An empty title falls back to the "share_text" description.
        if (TextUtils.isEmpty(title)) {
            title = desc;
        }

        String resUrl;
        // With no feed loaded, the signed-in user's own cover is used.
        if (streamFeed2 == null) {
            resUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            resUrl = ImageLoader.resolveUrl(streamFeed2.getCoverUrl());
        }
        String liveUrl = PrettyPreloader.getInstance().getShareUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        String liveUrlForWechat = PrettyPreloader.getInstance().getWechatShareUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        // A non-empty WeChat-specific URL takes priority over the general share URL.
        liveUrl = TextUtils.isEmpty(liveUrlForWechat) ? liveUrl : liveUrlForWechat;
        ShareUtil.shareLinkToWeChatWithImageUrl(title, desc,
                appendRoomType(ShareUrlUtils.buildShareUrl(liveUrl)), resUrl, scene);
        // Unlike the other share paths, this records the destination without checking whether the
        // share started. Every scene except SESSION counts as timeline.
        shareDestination = scene == ShareUtil.WechatScene.SESSION ? ShareBottomViewManager.ShareDestination.WeChatSession : ShareBottomViewManager.ShareDestination.WeChatTimeline;
        setShareShowing(true);
    }

    public void updateReactionPanelHeight() {
        onLayoutChanged();
        if (reactionPanel != null && reactionPanel.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = reactionPanel.getLayoutParams();
            // The panel collapses to 0 when the room flag is off and is 92dp otherwise.
            // globalVarViewModel must already be set.
            if (!globalVarViewModel.isRoomFlag()) {
                lp.height = 0;
            } else {
                lp.height = DisplayUtils.dpToPxDefault(92f);
            }
        }
    }

    protected boolean isBingoVisible = false;

    String pendingText = "";
}
