package chat.meme.inke.activity;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.achievement.collect.AchievementNoticeView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.event.BadgeCountEvent;
import chat.meme.inke.event.ExitRoomEvent;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.HideKeyboardEvent;
import chat.meme.inke.event.TokenEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftMessageSender;
import chat.meme.inke.gift.show.GiftNodeFactory;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.BottomRedPacketRankView;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.wxapi.WXEntryBase;
import com.fenvonor.meme.common.feature.FeatureFlag;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import ludoking.chat.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;

public abstract class LiveShowActivity extends BaseActivity
    implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener,
    GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback,
    BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    protected VipViewerQueue liveManager;

    protected long roomId;
    /**
     * This is static, so the value is shared by every instance of the activity.
     */
    public static boolean accumulatedBeansEnabled = false;
    protected boolean isResumed;

    protected boolean hasEnteredRoom;

    protected CloudControlVM cloudControlVM;

    @BindView
    BoxingPkView pkBoxingView;
    @BindView
    BoxingPkInfoView boxingPkInfoView;
    public AudienceCounter audienceCounter;
    protected SoftKeyboardStateHelper softKeyboardHelper;
    protected HeartLayoutCache roomCache;
    private long lastRedPacketTime;

    private FontSizeSetPanel fontSizeSetPanel;

    public boolean isPaused;

    String extraText = "";

    @OnClick
    @Optional
    public void onViewerListEntryClick(View view) {
        showCaaPanel(2);
        AnalyticsTracker.traceEventDetailed("audience_list_click", 0L, 0L, "", "", 0L, "");
    }

    @Subscribe
    public void onNetworkConnected(FeatureFlag connectedEvent) {
        if (null != connectedEvent) {
            if (connectedEvent.enabled) {
                BeautyController.getInstance().downloadPending();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenUpgradGift(TokenEvent event) {
        if (!TextUtils.isEmpty(event.token)) {
            GiftBagManager.getInstance().showDepositPackage(LiveShowActivity.this, event.token);
        }
    }

    @OnClick
    @Optional
    public void onPartyEmojiClick() {
        // The panel is created once and reused, so the room type and liveUid are captured at first
        // creation only.
        if (emojiPanel == null) {
            emojiPanel = EmojiRootPanel.newInstance(getRoomType(), liveUid, false);
            emojiPanel.setMemeItemClickListener(LiveShowActivity.this);
        }
        emojiPanel.show(getSupportFragmentManager(), "PartyEmojiPanel");

    }


    @Override
    protected void onPause() {
        super.onPause();

        com.github.sahasbhop.apngview.a.s().n();
        isResumed = false;
        if (null != roomLeftOperateView) {
            roomLeftOperateView.resumeWebViews();
        }

        if (isFinishing()) {
            // The flag is set before onActivityFinishing so that the teardown sees the room as
            // entered. Teardown starts here, in onPause, once finishing is known.
            hasEnteredRoom = true;
            onActivityFinishing();
        }
    }

    /**
     * Get callback after successful payment and try to refresh data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(FlagUpdateEvent flagUpdateEvent) {
        if (flagUpdateEvent.flag) {
            // The broadcaster refreshes with streamInfo's room type and a viewer with
            // streamFeed2's. If neither is available, nothing is refreshed.
            if (isCast() && streamInfo != null) {
                operatePresenter.doRefreshOperate(liveUid, roomId, streamInfo.newLiveRoomType);
            } else if (null != streamFeed2) {
                operatePresenter.doRefreshOperate(liveUid, roomId, streamFeed2.newLiveRoomType);
            }
        }
    }

    @Override
    public void onPKInit(BoxPkInitModel pkInitModel) {
        if (pkInitModel == null)
            return;

        PkUserInfo startFeed;
        // The local side of the fight comes from streamFeed2 when it exists. Otherwise it falls
        // back to PersonalInfoHandler's user info.
        if (streamFeed2 != null) {
            startFeed = new PkUserInfo(streamFeed2.getNickname(), streamFeed2.getPortraitUrl(), streamFeed2.getUid(), null, null, 0);
        } else {
            UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
            startFeed = new PkUserInfo(userInfo.getNickName(), userInfo.getPortraitUrl(), userInfo.getUid(), null, null, 0);
        }
        dispatchPkPhase(startFeed, pkInitModel);
    }

    @Override
    public void onPKUpdate(BoxPkInitModel pkInitModel) {
        // The score goes to the fight view and the model goes to the info bar.
        pkBoxingView.getPkShowListener().updatePkScore(pkInitModel);
        boxingPkInfoView.bindModel(pkInitModel);
    }


    @Override
    public void onPkResult(BoxPkInitModel pkInitModel) {
        pkBoxingView.getPkShowListener().showPkResult(pkInitModel);
        boxingPkInfoView.setResult(pkInitModel);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1001 == requestCode) {
            if (permissions != null && permissions.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReactionAdapter(ExitRoomEvent exitRoomEvent) {

        if (exitRoomEvent == null)
            return;

        if (reactionView != null) {

            reactionView.postRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.github.sahasbhop.apngview.a.s().o();

        // show giftbag dialog if ncessary
        if (DateUtils2.isAccountNew() && GiftBagManager.getInstance().isStrategyType() && !isFinishing() && !isLandscapeStreamRoom()) {
            GiftBagManager.getInstance().showDepositPrize(this, "live");
        }

        if (GiftBagManager.getInstance().isPendingOpen() && !isLandscapeStreamRoom()) {
            // The task is scheduled 30000 ms, i.e. 30 s, after resume. Otherwise the first and
            // second tasks are cancelled so an earlier schedule cannot fire.
            GiftBagManager.getInstance().scheduleTimedTask(this, 30000L, 2);
        } else {
            GiftBagManager.getInstance().cancelFirstAndSecondTasks();
        }

        // The share result is checked on resume because the user comes back from the share target.
        // LINE and Instagram always report success, while WeChat reads the result stored by
        // WXEntryBase. CopyLink, the initial value, matches no case.
        switch (shareDestination) {
            case LINE:
                onShareResult2(shareDestination, true, "LINE", "line", true);
                break;
            case Instagram:
                onShareResult2(shareDestination, true, "Instagram", "instagram", true);
                break;
            case WeChatSession:
                onShareResult2(shareDestination, WXEntryBase.isShareSucceeded(), "Wechat", "wechat", false);
                break;
            case WeChatTimeline:
                onShareResult2(shareDestination, WXEntryBase.isShareSucceeded(), "Wechat Timeline", "wechat_timeline", false);
                break;
        }

        // The keyboard helper is created once, on the first resume, and bound to the player view.
        if (null == softKeyboardHelper) {
            softKeyboardHelper = new SoftKeyboardStateHelper(getPlayerView());
            softKeyboardHelper.addListener(keyboardListener);
        }

        if (null != roomLeftOperateView) {
            roomLeftOperateView.pauseWebViews();
        }

        RtmConnectionManager.retryConnect();

        if (liveManager != null) {
            liveManager.resume();
        }

        // This is set last, so it is true only after all the resume work above has run.
        isResumed = true;
    }

    @Override
    public IGiftItem onSendVirtualGift(IntPair intPair) {
        if (intPair == null) {
            return null;
        }

        // The right value of the pair is the gift id and the left value is the count. A gift that
        // is not cached returns null without sending anything.
        GiftItem item = GiftCache.getInstance().getItem(intPair.getRight());
        if (item != null) {
            try {
                GiftShowInfoBuilder builder = null;
                // One message is built, docked and sent for the whole count, but one display node
                // is queued per unit. For example, a left value of 3 gives one send and three
                // nodes.
                builder = buildGiftModel(item, 0, intPair.getLeft(),
                    System.currentTimeMillis());
                GiftSendMessage localModel = builder.build();
                GiftDockManager.getInstance().addDock(localModel);
                new GiftMessageSender().send(localModel);
                GiftNodeFactory nodeFactory = new GiftNodeFactory();
                for (int i = 0; i < intPair.getLeft(); i++) {
                    final ChainNode<NodeExtension> node = nodeFactory.createNode(
                        item, isCast());
                    if (node != null)
                        NodeManager.getInstance().enqueue(node);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }


    @Override
    public void onShareResult(ShareBottomViewManager.ShareDestination shareDestination, int result) {
        // Only QQ and WeiBo have a key. Other destinations pass a null key, and a result of 1
        // counts as success.
        String beanKey = null;
        switch (shareDestination) {
            case QQ:
                beanKey = "qq";
                break;
            case WeiBo:
                beanKey = "weibo";
                break;
        }
        onShareResult2(shareDestination, result == 1, beanKey, beanKey, false);

    }

    @Override
    public void onShowBroadcast(String msg) {
        showMarqueeMessage(msg, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(HideKeyboardEvent event) {
        this.openGiftPanel();
    }


    @OnClick
    public void onShowMoreMsgClick() {
        reactionView.scrollToBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUserCard(DelayEvent delayEvent) {

        // A zero time is ignored. Any other value becomes the UserInfoParams argument.
        if (delayEvent != null && delayEvent.time != 0) {
            showUserInfo(new UserInfoParams(delayEvent.time));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keep-screen-on and the room cache follow visibility: they are set or resumed in onStart
        // and undone in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomCache != null)
            roomCache.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomCache != null)
            roomCache.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateScrollToBottom(BadgeCountEvent badgeCountEvent) {
        // The list scrolls only when the count is exactly 1.
        if (badgeCountEvent != null && badgeCountEvent.count == 1) {
            reactionView.scrollToBottomIfAtEnd();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        f.a.a.d("onTrimMemory: " + level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(WatchStreamEvent event) {
        // The payload type depends on the action: ACTION_WATCH carries an ObjectReturn wrapping a
        // ViewLiveReponse, and ACTION_START carries a StartCastResponse directly. A wrong cast or
        // missing field is caught and logged instead of crashing the subscriber.
        if (isFinishing() || event == null || event.payload == null)
            return;
        try {
            switch (event.action) {
                case ACTION_WATCH:
                    ViewLiveReponse response = (ViewLiveReponse) ((ObjectReturn) event.payload).getReturnObject(ViewLiveReponse.class);
                    sendRtmMessage(response.bulletin);
                    break;
                case ACTION_START:
                    StartCastResponse startCastResponse = (StartCastResponse) event.payload;
                    sendRtmMessage(startCastResponse.bulletin);
                    break;
            }
        } catch (Throwable e) {
            f.a.a.f(e, className);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            DisplayUtils.setImmersiveMode(LiveShowActivity.this);
        }
    }

    @Override
    public void openFinishView() {
        // Listeners are told the live has finished before the views are cleaned up.
        BizLayerManager.getInstance().onLiveFinish();
        cleanupViews();
    }

    @Override
    public void openWishTask() {
        onStreamRefresh();
    }

    public String getStreamCountry() {
        // With no stream info this returns an empty string; otherwise it returns the country,
        // which may be null.
        if (streamInfo == null) {
            return "";
        }
        return streamInfo.country;
    }

    protected AchievementNoticeView achievementCollect;
    private View achievementNoticeContainer;
    @BindView
    ViewStub mAchievementNoticeStub;

    protected void showAchievementNotice(String title, String subtitle) {
        if (achievementCollect == null) {
            achievementCollect = new AchievementNoticeView();
        }

        // The stub is inflated at most once, because a ViewStub cannot be inflated twice. If the
        // stub is not bound, the container stays null when passed to show.
        if (achievementNoticeContainer == null && mAchievementNoticeStub != null) {
            achievementNoticeContainer = mAchievementNoticeStub.inflate();
        }

        achievementCollect.show(achievementNoticeContainer, title, subtitle);
    }

    GrabHotRankDialogFragment grabHotRankDialog;

    protected StreamInfo streamInfo;

    private String boxPkUrl;

    public StreamFeed streamFeed2;

    private H5GameDialog h5GameDialog;

    @Override
    public void processMessages(final List<RTMMessage> msgLst) {

        // The caller's list is copied because the post runs later on the main thread, so changes
        // the caller makes to msgLst afterwards cannot affect this batch. The copy is cleared on
        // both paths once it has been handed over or dropped.
        final List<RTMMessage> messages = new ArrayList<>();
        messages.addAll(msgLst);
        StreamingApplication.mainHandler.post(() -> {
            // The finishing check runs when the posted task executes, not when it was posted, so
            // messages arriving during teardown are discarded.
            if (!isFinishing() && reactionView != null) {
                reactionView.addMessages(messages);
                messages.clear();
            } else {
                messages.clear();
            }
        });

    }

    protected void loadStreamInfo(long streamId) {
        // Any stream-info request still in flight is cancelled first, so only the most recent call
        // can assign streamInfo and run the setup below.
        if (null != roomSubscription && !roomSubscription.isUnsubscribed())
            roomSubscription.unsubscribe();
        roomSubscription = FpnnClient.getStreamInfo(this, LifeCycleEvent.ON_DESTROY,
            rx.h.a.d(), rx.d.b.a.b(), streamId, new SimpleSubscriber<ObjectReturn<StreamInfo>>(this) {
                @Override
                public void onNext(ObjectReturn<StreamInfo> streamFeedObjectReturn) {
                    super.onNext(streamFeedObjectReturn);
                    streamInfo = streamFeedObjectReturn.getReturnObject(StreamInfo.class);
                    if (streamInfo == null) return;
                    // The alive check comes before the finishing check, so an ended stream
                    // dispatches event 6 even while the activity is closing.
                    if (!streamInfo.isAlive()) {
                        BizLayerManager.getInstance().dispatchEvent(6);
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // Viewers go through onPostCreate. The broadcaster path turns on the top
                    // switch, starts the cast and builds the gift panels before the shared
                    // connection and resource steps below.
                    if (!isCast()) {
                        onPostCreate();
                    } else {
                        cloudControlVM.setTopSwitch(true);
                        onCastStarted();
                        initGiftPanels();
                    }
                    connectNetty(streamInfo.getStreamId(), streamInfo.getStreamId());
                    LiveRoomResourceHelper.getInstance().refreshResourceList(streamInfo.getUid(), streamInfo.getStreamId(), streamInfo.newLiveRoomType);
                    // For a broadcaster streamFeed2 can be null here. onLiveReady receives it as
                    // it is.
                    BizLayerManager.getInstance().onLiveReady(streamFeed2, streamInfo);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    f.a.a.e(e);
                }
            });
    }

    public void openGiftPanel() {
        showGiftPanel(true);
        // The gift fragment is reset 100 ms after the panel is shown, on the main thread. The
        // panel is null-checked because it may not exist by then.
        StreamingApplication.getInstance().getAppExecutors().mainThread().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != giftPanelRoot) {
                    giftPanelRoot.resetGiftFragment();
                }
            }
        }, 100L);

    }

    protected boolean autoPlayEnabled = true;

    protected void banOrUnbanUser(boolean banned, long uid) {
        if (banned) {
            FpnnClient.banUser(this, LifeCycleEvent.ON_DESTROY, rx.h.a.d(), rx.d.b.a.b(),
                uid, getStreamFeedId(), new SimpleSubscriber<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only error code 100014 shows a failure toast. Any other error gets just
                        // the base handling.
                        if (errorStatus.getCode() == 100014)
                            new CustomToast(LiveShowActivity.this, getString(R.string.operation_failed)).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        new CustomToast(LiveShowActivity.this, getString(R.string.tip_banned_ok)).show();
                        // The local banned set changes only after the server confirms the ban.
                        liveControlManager.addBanned(uid);
                    }
                });
        } else {
            FpnnClient.unbanUser(this, LifeCycleEvent.ON_DESTROY, rx.h.a.d(), rx.d.b.a.b(),
                uid, getStreamFeedId(), new SimpleSubscriber<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        new CustomToast(LiveShowActivity.this, getString(R.string.tip_unbanned_ok)).show();
                        liveControlManager.removeBanned(uid);
                    }
                });
        }
    }

    public void disableBottomControls() {
        setBottomButtons(false);
        if (pagedView != null)
            pagedView.setEnabled(false);

        // The flag is set before refreshGuestState, so the refresh sees the controls as disabled.
        bottomButtonsDisabled = true;
        refreshGuestState();
    }

    protected void showRedPacketRank(GetRedEnvelope2Response.RedEventRankOutData data) {
        if (bottomRedPacketRankView == null) {
            // The layout must be set before inflate. Both happen once, on first use.
            redPacketRankViewStub.setLayoutResource(R.layout.bottom_red_packet_list);
            bottomRedPacketRankView = (BottomRedPacketRankView) redPacketRankViewStub.inflate();
        }
        if (pagedView != null)
            pagedView.setEnabled(false);

        setBottomButtons(false);
        bottomRedPacketRankView.setRedEventRankOutData(data);
        // The slide-in and isPaused happen only when the view becomes visible. Repeat calls just
        // replace the data.
        if (bottomRedPacketRankView.getVisibility() != View.VISIBLE) {
            bottomRedPacketRankView.setVisibility(View.VISIBLE);
            isPaused = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            bottomRedPacketRankView.startAnimation(animation);
        }
    }

    public boolean bottomButtonsDisabled;
    private LudoStartFragment ludoStartFragment;

    protected LudoWebFragment ludoWebFragment;
    private Subscription roomSubscription;

    @BindView
    ViewStub redPacketRankViewStub;
    /**
     * Bottom container of the red packet's ranking information
     */
    BottomRedPacketRankView bottomRedPacketRankView;

    VipMarqueeController propManager;


    @BindView
    ReactionView reactionView;

    @BindView
    public PagedView pagedView;

    private List<LiveRoomActBean> roomActBeans;
    /**
     * Volatile makes writes to liveUid visible to other threads without locking.
     */
    protected volatile long liveUid;

    @BindView
    RoomLooperOperateView roomLeftOperateView;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());


    public EmojiRootPanel emojiPanel;

    protected GiftPanelRoot giftPanelRoot;


    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);
    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());
    protected AgentManager liveControlManager;

    protected void showBroadcastMessage2(final String text) {
        updateIncomeValue(text, (false));
    }

}
