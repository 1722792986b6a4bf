package chat.meme.inke.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.achievement.collect.AchievementCollectEnterView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.down.DownloadManager2;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.emoji.database.EmojiItem;
import chat.meme.inke.event.GreatGiftChangedEvent;
import chat.meme.inke.event.RoomNameEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.cocos_game.ludo.model.LudoCreateInfo;
import chat.meme.inke.game.custody.CloseGamePanelEvent;
import chat.meme.inke.game.list.GameToggleEvent;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.SeatView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.im.event.MsgUnreadChangeEvent;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.link2.DeepLinkHelper;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.gamecoin.GameCoinDialog;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.nobility.live_room.enter.NobilityListDialog;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagExt;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.TouchEventDelegateView;

import com.facebook.CallbackManager;
import com.obterex.RTMClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Base screen for a live room. Subclasses supply the room-specific parts (isCast, handleBackPress,
 * releaseRoomResources and others); this class wires the shared panels, dialogs, bus events and
 * callbacks.
 */
public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    public static boolean inLiveRoom;

    /**
     * Volatile so a new value written on one thread is seen by readers on other threads.
     */
    protected volatile long liveUid;
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);

    public StreamFeed streamFeed;
    public UserLiteInfo userLiteInfo;
    protected long roomId;
    protected StreamInfo streamInfo;
    protected boolean isAttached = false;
    protected UserInfoDialog userInfoDialog;
    protected PokeDialog pokeDialog;
    protected GuestAdapter guestAdapter;

    public MePetLiveRoomFragment mePetFragment;

    protected ChatRoomVM chatRoomVM;
    protected GiftVM giftVM;
    protected CloudControlVM cloudControlVM;

    protected GiftPlayerFragment giftPlayerFragment;
    protected GiftPanelRoot giftPanelRoot;
    public AudienceCounter audienceCounter;

    protected AgentManager agentManager;

    protected boolean hasShownAgentTip = false;

    public Handler mainHandler;

    private NobilityListDialog nobilityListDialog;
    private GuideDialog guideDialog;
    private GameCoinDialog gameCoinDialog;

    protected ActivityMessageHandler adapterHolder;
    protected volatile boolean destroyed = false;

    View redEnvelopeButton;

    CocosGameDialog cocosGameDialog;
    protected LudoWebFragment ludoWebFragment;
    Runnable delayedTask;

    public EmojiRootPanel emojiPanel;
    public RoomOperateBottomDialog operateBottomDialog;
    public ActOperaLiveRoomExtension actOperaExtension;
    public LiveRoomActBean giftBagBean = null;
    String roomTag = "";

    AchievementCollectEnterView achievementEnterView;
    @BindView(R.id.achievement_collect_enter_view_stub)
    ViewStub achievementCollectStub;

    @BindView(R.id.group_chat_join_container)
    public GroupChatEntranceView groupChatJoinContainer;
    @BindView(R.id.group_chat_seat_view)
    public SeatView groupChatSeatView;

    @BindView(R.id.party_fragment_container)
    public FrameLayout partyContainer;

    @BindView(R.id.ludo_web_container)
    FrameLayout ludoWebContainer;
    @BindView(R.id.paged_view)
    public PagedView pagedView;
    @BindView(R.id.room_right_operate_view)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.room_small_right_operate_view)
    RoomLooperOperateView roomSmallRightOperateView;
    @BindView(R.id.total_view)
    RecyclerView totalView;

    private PromotionHelper promotionHelper = null;
    private CallbackManager facebookCallbackManager = null;

    protected boolean autoPlayEnabled = true;
    /**
     * Messages held back until a GreatGiftChangedEvent with status 0 arrives. This is a plain
     * list, so it should only be touched on the main thread.
     */
    private List<RTMMessage> pendingMessages = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // A subclass that consumes the press returns true. A press during finishing is also
        // dropped so the activity is not closed twice.
        if (handleBackPress() || isFinishing()) {
            return;
        }

        // If the default back handling throws, the activity is still closed through finish().
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismiss the promotion popup here so it does not outlive the window it was shown in.
        if (promotionHelper != null) {
            promotionHelper.dismiss();
        }
        isAttached = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().k(this)) {
            EventBus.getDefault().r(this);
        }

        // This runs before mainHandler is assigned, so nothing reached from here may post to
        // mainHandler.
        initRoomViews();

        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread in onCreate.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Once finishing, every queued callback and message is dropped instead of
                    // being run against a closing screen. Any Throwable from a message is caught
                    // so one bad message cannot crash the room.
                    if (LiveShowActivity.this.isFinishing()) {
                        mainHandler.removeCallbacksAndMessages(null);
                    } else {
                        handleMessage2(msg);
                    }
                } catch (Throwable e) {
                    f.a.a.e(e);
                }
            }
        };

        // 设置沉浸式状态栏
        setTranslucentStatusBar();
        DisplayUtils.setImmersiveMode(this);

        AnimationHelper.getInstance().enableFeature();

        SensiWordManager.getInstance().requestUpdate();

        setStatusBarPadding(false);

        NewPKManager.getInstance().attachActivity(this);
        GuardManager.getInstance().attach(this, this);
        DeepLinkHelper.clearState();
        PersonalInfoHandler.refreshUserInfo(true);
    }

    @Override
    protected void onDestroy() {
        try {
            // This is guarded so that a failure here does not skip the unsubscribe and the release
            // steps below.
            NettyGroupManager.getInstance().releaseIfEmpty();
        } catch (Exception e) {
            Log.w(className, "onDestroy: ", e);
        }
        if (EventBus.getDefault().k(this)) {
            EventBus.getDefault().u(this);
        }

        // Resources may already have been released on an earlier exit path; this check keeps them
        // from being released twice.
        if (!isResourceReleased()) {
            releaseRoomResources();
        }

        if (achievementEnterView != null) {
            achievementEnterView.release();
        }
        QuestionState.clearQuestion();

        DownloadManager2.getInstance().clearCallbacks();

        GameResManager.getInstance().releaseListener();

        // A failure in the platform teardown is recorded instead of crashing while the screen is
        // closing.
        try {
            super.onDestroy();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onGetAgents() {
        hasShownAgentTip = agentManager.isAgent(LoginSessionManager.getUid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result, used both as the purchase flag for 1222 and as the share-success
        // flag for 7001 and 7002.
        boolean purchase = resultCode == RESULT_OK;
        // A successful 1222 result only refreshes the pet and returns early, so the share,
        // Facebook and promotion handlers never see it. A failed 1222 result falls through to
        // them.
        if (purchase && requestCode == 1222) {
            if (mePetFragment != null) {
                mePetFragment.refreshPetFromServer();
            }
            return;
        }

        ShareUtil.onActivityResult(requestCode, resultCode, data, this);

        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (promotionHelper != null) {
            promotionHelper.onActivityResult2(requestCode, resultCode, data);
        }
        if (requestCode == 7001) {
            onShareResult2(ShareBottomViewManager.ShareDestination.Whatsapp, purchase,
                    "WhatsApp", "whatsapp", true);
        } else if (requestCode == 7002) {
            onShareResult2(ShareBottomViewManager.ShareDestination.Twitter, purchase,
                    "Twitter", "twitter", true);
        }
    }

    public void setPartyContainerVisibility(int visibility, int extra) {
        partyContainer.setVisibility(visibility);
        // Paging is turned back on when the party container is shown while the gift panel is up.
        if (visibility == View.VISIBLE
                && giftPanelRoot != null
                && giftPanelRoot.isPanelShown()) {
            pagedView.setEnabled(true);
        }

        updateGroupChatEntrance(visibility, extra);
    }

    @Override
    public void onAgentOk() {
        // The callback may come off the UI thread, so the work is posted there and skipped if the
        // screen is already finishing.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            dismissCaAPanel();
            if (userInfoDialog != null && userInfoDialog.isShowing()) {
                userInfoDialog.refreshPortrait();
            }
        });
    }

    @Override
    public void onKickMeOut() {
        try {
            exitLive();
            finish();
            // The application context is used because this activity has just been finished.
            Context app = StreamingApplication.getInstance();
            new CustomToast(app, app.getString(R.string.youare_ticked_out)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        f.a.a.d("onLowMemory: ");
    }

    @Override
    public boolean onDispatchDelegateTouchEvent(MotionEvent event) {
        // Touches are forwarded only when the party room is shown and its container is visible.
        // Returning false leaves the event to normal handling.
        if (isPartyRoomShown()) {
            if (partyContainer != null && partyContainer.getVisibility() == View.VISIBLE) {
                return partyContainer.dispatchTouchEvent(event);
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Returning true without calling super means this press does not also run the activity's
        // own back handling, so the room stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && backStackCount > 0) {
            // pop the whole fragment back stack
            fragmentManager.I0(null, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pagedView != null) {
            // Paging is re-enabled on back unless the gift panel is still expanded, because the
            // expanded panel keeps paging off.
            if (giftPanelRoot == null || !giftPanelRoot.isExpanded()) {
                pagedView.setEnabled(true);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreatGiftChanged(GreatGiftChangedEvent event) {
        // Held messages are replayed in arrival order and then cleared. dispatchRtmMessage must
        // not add to pendingMessages during this loop, or iteration fails.
        if (event.status == 0 && !pendingMessages.isEmpty()) {
            for (RTMMessage message : pendingMessages) {
                dispatchRtmMessage(message);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void onGuardEntryShow(boolean show) {
        destroyed = show;
        if (totalView != null) {
            // Posting the update to the view queue applies the adapter change on the UI thread,
            // after pending layout.
            totalView.post(new Runnable() {
                @Override
                public void run() {
                    if (guestAdapter != null) {
                        guestAdapter.setGuardEntryOpenAnimated(show);
                    }
                }
            });
        }
    }

    @Override
    public void onGuardInfoUpdate(GetCurGuardInfoResp info) {
        try {
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.loadGuardInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (guestAdapter != null) {
            // A null info resets the guard slot to empty. A guardUid above 0 marks an active
            // guard.
            if (info != null) {
                boolean isGuard = info.guardUid > 0;
                guestAdapter.setGuardInfo(isGuard, info.guardUid, info.invisible, info.portriat);
            } else {
                guestAdapter.setGuardInfo(false, 0, 0, null);
            }
        }
    }

    private List<LiveRoomActBean> roomActBeans;

    @Override
    public void onBingoStatusChanged(int bType, long id, String content) {

        // For the caster, types 4 and 0 are always applied with the flag false, even when empty.
        // For everyone else, an empty type-0 update is ignored.
        if ((isCast() && (bType == 4 || bType == 0))) {
            updateOperateBean(content, bType, id, false);
        } else {
            if (bType == 0 && TextUtils.isEmpty(content)) {
                return;
            }
            updateOperateBean(content, bType, id, true);
        }

        // The open dialog is refreshed only with non-empty content.
        if (operateBottomDialog != null && operateBottomDialog.isShowing() && !TextUtils.isEmpty(content)) {
            operateBottomDialog.updateBingoState(content, bType, id);
        }
    }

    @OnClick(R.id.partyroom_more)
    @Optional
    public void onClickMore() {
        try {
            // A new dialog is built on every click and replaces the previous reference.
            operateBottomDialog = new RoomOperateBottomDialog(this, R.style.BottomSheetOpaque_TranslucentStatusBar, agentManager);
            // Falls back to room type 0 when stream info has not arrived yet.
            int newLiveRoomType = streamInfo != null ? streamInfo.newLiveRoomType : 0;
            if (isCast()) {
                // The caster shows their own portrait. A viewer shows the host's portrait, or an
                // empty URL when host info is missing.
                operateBottomDialog.setRoomInfo(PersonalInfoHandler.getUserInfo().getUserPortraitUrl(), roomId, liveUid);
            } else {
                operateBottomDialog.setRoomInfo(userLiteInfo == null ? "" : userLiteInfo.getUserPortraitUrl(), roomId, liveUid);
            }
            operateBottomDialog.setupDialog(isCast(), newLiveRoomType, !isPortraitMode(), cloudControlVM.isTopSwitchOn(), cloudControlVM.isMicSwitchOn(), collectRoomActs());
            operateBottomDialog.setOperateClickListener(bottomOperateListener);
            operateBottomDialog.setItemClickListener(bottomItemClickListener);
            operateBottomDialog.setGiftCompetitionService(giftCompetitionService);
            operateBottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The game list is loaded on show only while auto play is enabled. A
                    // GameToggleEvent turns it back on and reloads.
                    if (autoPlayEnabled) {
                        loadGameOperateList();
                    }
                }
            });

            operateBottomDialog.show();
            AnalyticsTracker.traceEventDetailed("active_game_click", 0L,
                    0L, "", "" , 0L, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameToggleEvent event) {
        autoPlayEnabled = true;
        loadGameOperateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUnreadChange(MsgUnreadChangeEvent event) {
        // Unread status is refreshed only while the top switch is on.
        if (!cloudControlVM.isTopSwitchOn()) {
            return;
        }
        loadUnreadMessageStatus();
    }

    @OnClick(R.id.audience_view_switcher_layout)
    public void onMultiViewSwitcherClick(View v) {
        updateRoomMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderInfoEvent(final VisibleEvent event) {
        this.onLiveStop();
    }

    @Override
    public void onCloseGuardDialog() {
        dismissGuideDialogIfShowing();
    }

    @Override
    public void onGiftPanel() {
        showGiftPanel(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseGamePanelEvent(CloseGamePanelEvent event) {
        if (cocosGameDialog != null && cocosGameDialog.getShowsDialog()) {
            cocosGameDialog.dismiss();
        }
    }

    @Override
    public void onLudoCreated(String url, LudoCreateInfo info, int type, String data, int index, boolean enabled) {
        if (ludoWebContainer != null) {
            // The container is made visible before the game resources are prepared, so the
            // fragment has a place to attach when the start task runs.
            ludoWebContainer.setVisibility(View.VISIBLE);
        }
        GameResManager.getInstance().prepareGame(new LiveShowActivity$LudoStartTask(this, type, url, data, index, enabled, info));
        GameResManager.getInstance().setSceneType(1);
    }

    @Override
    public void onLudoDestroy() {
        removeLudoGame();
        // This restores the views that stay hidden while a ludo game is up. The party container
        // and seat view come back only if the party room is shown.
        if (isPartyRoomShown()) {
            partyContainer.setVisibility(View.VISIBLE);
            groupChatSeatView.setVisibility(View.VISIBLE);
        }
        if (roomSmallRightOperateView != null) {
            roomSmallRightOperateView.setVisibility(View.VISIBLE);
        }

        if (groupChatJoinContainer != null) {
            groupChatJoinContainer.setVisibility(View.VISIBLE);
        }
        ludoWebFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositDialogCloseByShowOperateEvent(RoomNameEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // With no bean yet, an event carrying a name and a positive room id triggers a fetch. This
        // event itself is not applied.
        if (giftBagBean == null && (!TextUtils.isEmpty(event.name) && event.roomId > 0)) {
            requestRoomBean();
            return;
        }

        if (giftBagBean == null || TextUtils.isEmpty(giftBagBean.extension)) {
            return;
        }

        GiftBagExt ext = JsonUtils.fromJson(giftBagBean.extension, GiftBagExt.class);
        if (ext == null) {
            return;
        }

        // A bean that already has a positive leftTime is left unchanged, so only the first
        // qualifying event fills it.
        if (ext.leftTime > 0) {
            return;
        }

        // The event's roomId is written into leftTime and its name into depositId. The extension
        // is then serialized back so later readers see the change.
        ext.leftTime = event.roomId;
        ext.depositId = event.name;
        giftBagBean.extension = JsonUtils.toJson(ext);

        // The small looper view takes the update when visible; otherwise the right view does, if
        // it is visible.
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.updateOperateItem(giftBagBean, true);
        } else if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
            roomRightOperateView.showOperateBean(giftBagBean, false, true);
        }
    }

    public void showAchievementEnter(String linkUrl, String code, final boolean onlyIcon) {
        if (isFinishing()) {
            return;
        }
        try {

            // The stub is inflated only once, on first use, because a ViewStub can be inflated
            // only a single time.
            if (achievementEnterView == null) {
                View achievementCollectEnter = achievementCollectStub.inflate();
                achievementEnterView = new AchievementCollectEnterView();
                achievementEnterView.setGuardListener(magicGuardListener);
                achievementEnterView.attach(achievementCollectEnter, this);
            }

            // The same code is already shown, so the entry is not restarted.
            if (achievementEnterView.matchesKey(code)) return;

            achievementEnterView.setLinkAndKey(linkUrl, code);

            boolean needCloseOldAnim = false;
            if (achievementEnterView.isVisible()) {
                needCloseOldAnim = true;
                achievementEnterView.hide();
            }
            // When an old entry was visible, showing waits 1500 ms for its hide to finish.
            // Otherwise it shows on the next loop pass.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (achievementEnterView != null) {
                        achievementEnterView.show(onlyIcon, !isPortraitMode());
                    }
                }
            }, needCloseOldAnim ? 1500 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemetEmojiClick(EmojiItem emojiItem, int type, Boolean itemPaid, int emojiCount) {
        AnalyticsTracker.traceEventDetailed("emoji_click", 0L, emojiItem.getId(), "", "", 0L, "");
        // A type-1 emoji that is not paid for only shows a toast. The panel stays open and nothing
        // is sent.
        if (type == 1 && !itemPaid) {
            new CustomToast(this, R.string.partyroom_afterpurchase).show();
        } else {
            emojiPanel.dismiss();

            try {
                List<Long> toUids = (List) chatRoomVM.getGuestIds().d();

                RTMMessage emojiMessage = buildEmojiMessage(emojiItem.getPic2());
                // Type 1 marks both the VIP flag and emojiType 1. Every other type sends emojiType
                // 0.
                emojiMessage.isVipEmoji = type == 1;
                emojiMessage.emojiType = type == 1 ? 1 : 0;
                emojiMessage.toUids = toUids;
                emojiMessage.emojiId = emojiItem.getId();
                String content = emojiMessage.toString();

                JSONObject jsonObject = new JSONObject(content);
                // Only the copy sent to the group chat component carries the operate field. The
                // RTM send below uses the original content without it.
                jsonObject.put("operate", "emoji_client");
                // 同步到组件
                GroupChatManager.getInstance().dispatchAction("chat", jsonObject.toString());
                // 同步到 rtm
                RtmConnectionManager.sendMessage(RtmConnectionManager.getGroupId(), RTMClient.a.a(),
                        (byte) 61, content, new SendBroadcastGroupCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
