package chat.meme.inke.activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.JoinRoomEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.rb_cat.GameBetHelper;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.fast.FastGiftContainer;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GameCoinViewModel;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.gamecoin.GameCoinDialog;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.translate.TranslatePanel;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.CustomToast;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import ludoking.chat.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;

public abstract class LiveShowActivity extends BaseActivity implements
        ILiveControlCallback,
        ReactionMessageCache.MessageConsumer,
        LiveShowInterface,
        ShareResultCallback,
        TextRTMManager.KickoutListener,
        GuardManager.GuardListener,
        BingoActivityBridge,
        IBroadcastBridge,
        LiveRoomCommunication,
        IGiftCommunication,
        Observer<IGiftItem>,
        LudoLifecycleCallback,
        BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener,
        OnMemeEmojiItemClick {

    protected volatile boolean destroyed = false;
    public static boolean accumulatedBeansEnabled;
    public boolean isPaused;
    protected long roomId;
    protected StreamFeed streamFeed;
    protected StreamInfo streamInfo;
    protected AgentManager liveControlManager;
    public BarrageManager bulletManager;

    protected NormalFastGiftHelper fastGiftHelper;
    private long lastHeartbeatTime;
    protected StickerLabelManager stickerManager;

    GuessingMainFragment guessingFragment;
    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);

    protected GuestAdapter guestAdapter;
    protected NobleListParser nobilityEntry;
    protected UserTaskPanel userTaskPanel;
    public GoldEggPanel goldEggPanel;

    private GameCoinDialog gameCoinDialog;

    public StreamFeed streamFeed2;
    private Subscription roomSubscription;

    @BindView(R.id.view_pager)
    public PagedView pagedView;

    @BindView(R.id.total_view)
    RecyclerView totalView;

    @BindView(R.id.cast_account)
    TextView castAccountView;

    @BindView(R.id.cast_name)
    TextView casterName;

    @BindView(R.id.room_left_operate)
    RoomLooperOperateView roomLeftOperateView;

    @BindView(R.id.touch_delegate)
    public TouchEventDelegateView mTouchDelegate;

    @BindView(R.id.room_right_operate)
    RoomRightOperateView roomRightOperateView;

    @BindView(R.id.room_small_right_operate)
    RoomLooperOperateView roomSmallRightOperateView;

    @BindView(R.id.bubble_layout)
    BubbleLayout mBubbleLayout;

    @BindView(R.id.view_switcher)
    MultiViewSwitcher mViewSwitcher;

    String pendingText = "";

    @BindView(R.id.fast_container)
    FastGiftContainer mFastGiftContainer;

    protected TargetVm targetVm;

    protected GiftVM giftVM;

    protected GiftPanelRoot giftPanelRoot;
    protected ChatRoomVM chatRoomVM;

    GrabHotRankDialogFragment grabHotRankDialog;

    protected CloudControlVM cloudControlVM;

    protected GlobalVarViewModel globalVarViewModel;
    private GameCoinViewModel gameCoinViewModel;

    GrabRedPackageDialog grabRedPackageDialog;

    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    protected boolean isKeyboardPending = false;

    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();

    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());

    private Map<Long, Integer> idValueMap = new ConcurrentHashMap<>(3);

    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());

    private final ReentrantLock lock = new ReentrantLock();

    public ActOperaLiveRoomExtension actOperaExtension;

    private boolean caaPanelBlocked;

    Runnable pendingRunnable;

    public String currentGuessGameId;

    private String savedText;

    private long lastRedPacketTime;

    //翻译面板
    private TranslatePanel translatePanel;

    protected LandGuestVm landGuestVm;
    private int bottomState;
    TextView countdownText;


    protected void showUserTaskPanel() {
        // The task panel opens only in portrait mode and never for the caster. It sets the pause
        // and keyboard-pending flags as it opens.
        if (isPortraitMode() && !isCast()) {
            userTaskPanel = UserTaskPanel.newInstance();
            userTaskPanel.show(getSupportFragmentManager(), "user_task_fragment");
            isPaused = true;
            isKeyboardPending = true;
        }
    }

    protected void initTouchDelegate() {
        if (mTouchDelegate != null) {
            mTouchDelegate.setOnDelegateTouchListener(this);
        }
    }

    public void onNativeGrabRedEnvelope(GrabRedEnvelopeInfo grbInfo, int type) {
        f.a.a.d("onNativeGrabedRedEnvelope");
        // Every branch logs "redpacket_grab". Wins log the amount and code; losses and unknown
        // codes log 0 and "no win". A win with a null code shows nothing and logs nothing.
        if (grbInfo.isWin()) {
            GrabRedEnvelopeInfo.ResultCode resultCode = grbInfo.getCode();
            if (resultCode != null) {
                switch (resultCode) {
                    case VCURRENCY:
                        showRedEnvelopeHeartState(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    case MCOIN:
                        showRedEnvelopeMcoinState(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    case EXPERIENCE:
                        showRedEnvelopeExpState(grbInfo.getAmount(), type);
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                grbInfo.getAmount(), grbInfo.getCode().toString());
                        break;
                    default:
                        showRedEnvelopeEmpty();
                        AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                                0L, "no win");
                        break;
                }
            }
        } else {
            showRedEnvelopeEmpty();
            AnalyticsTracker.traceEventDetailed("redpacket_grab", streamInfo.getUid(), streamInfo.getStreamId(), "notification", grbInfo.getEnvelopeId(),
                    0L, "no win");
        }

    }

    protected void sendShareMessage(String socialNetwork, ShareBottomViewManager.ShareDestination shareDestination) {
        // A share message goes out at most once per room id until exitLive clears the rewarded
        // ids.
        if (ShareUtil.isRewarded(roomId)) {
            return;
        }

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // Needs a logged-in uid (non-zero) and a non-empty network name; otherwise nothing is sent
        // or recorded.
        if (userInfo.getUid() != 0 && !TextUtils.isEmpty(socialNetwork)) {
            RTMMessage message = new RTMMessage<>(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(),
                    userInfo.getCustomId(), userInfo.getUserRole(), "");
            message.setSocialNetwork(socialNetwork);
            message.setType(63);
            message.activeBadgeId = userInfo.activeBadgeId;
            message.invisible = userInfo.getInvisible();
            message.isFirst = userInfo.isSevenDayInNewUser();
            message.identitys = getLiveRoomIdentitys();

            sendRtmMessage(message, (byte) 63);

            // The room is marked as rewarded only after the send call, and the same message is
            // then queued locally as well.
            ShareUtil.addRewardedShareId(roomId);

            enqueueRtmMessage(message);
        }
    }

    protected void setupHoursRankCallback() {
        hoursRankPresenter.setOnHoursRankMsgCallback(new HoursRankContract.OnHoursRankMsgCallback() {
            @Override
            public void onMsgChanged(int rankType, String[] data) {
                // Rank messages are ignored while the presenter is closed, in landscape stream
                // rooms, or when data is null.
                if (hoursRankPresenter.isOpen() && !isLandscapeStreamRoom() && data != null) {
                    try {
                        if (mViewSwitcher != null) {
                            // The switcher's own tag holds the rank type, while each child's tag
                            // is set below to its measured width.
                            mViewSwitcher.setTag(rankType);

                            Animation mAnimaRight2Left = mViewSwitcher.getInAnimation();
                            if (mAnimaRight2Left != null) {
                                mAnimaRight2Left.setDuration(1200);
                            }

                            // Drops any queued switch before the children are rebuilt, so a switch
                            // already posted never runs against the old child set.
                            cancelPendingSwitch();

                            // The last child of the switcher is never counted or changed. New
                            // views are added at index 0 and old ones removed from index 0, so
                            // that last child always stays last. For example, with 3 strings and 2
                            // children (1 effective), diff is 2, two views go in front, and 3
                            // effective children remain.
                            int dataLength = data.length;
                            int switcherLength = mViewSwitcher.getChildCount() - 1;
                            //先给switcher的子item数量对齐
                            int diff = dataLength - switcherLength;
                            if (diff >= 0) {
                                // 需要添加子item
                                for (int i = 0; i < diff; i++) {
                                    TextView textView = createIconTextView(-1);
                                    textView.setOnClickListener(roomModeClickListener);
                                    mViewSwitcher.addView(textView, 0);
                                }
                            } else {
                                // 需要移除子item
                                diff = Math.abs(diff);
                                for (int i = 0; i < diff; i++) {
                                    mViewSwitcher.removeViewAt(0);
                                }
                            }

                            updateSwitcherTexts(data);

                            int effectViewCount = mViewSwitcher.getChildCount() - 1;

                            // Before the first layout the height is 0, so the switcher is measured
                            // to get a usable value.
                            bottomState = mViewSwitcher.getHeight();
                            if (bottomState == 0) {
                                mViewSwitcher.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                bottomState = mViewSwitcher.getMeasuredHeight();
                            }


                            // Each text view keeps its measured width as its tag for the switch
                            // that follows.
                            for (int i = 0; i < effectViewCount; i++) {
                                TextView view = (TextView) mViewSwitcher.getChildAt(i);
                                view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                view.setTag(view.getMeasuredWidth());
                            }

                            postSwitchView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            private View.OnClickListener roomModeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateRoomMode();
                }
            };

            // Fills child i with data[i] for the effective children only; the i < dataLength check
            // keeps a longer switcher from reading past the array.
            private void updateSwitcherTexts(String[] data) throws Exception {
                int dataLength = data.length;
                int switcherLength = mViewSwitcher.getChildCount() - 1;
                for (int i = 0; i < switcherLength; i++) {
                    TextView textView = (TextView) mViewSwitcher.getChildAt(i);
                    if (textView != null && i < dataLength) {
                        textView.setText(data[i]);
                    }
                }
            }

        });
    }

    protected void initViewModels() {
        // All of these ViewModels are scoped to this activity, so fragments that ask for them
        // through the activity get the same instances.
        chatRoomVM = ViewModelProviders.of(this).get(ChatRoomVM.class);
        landGuestVm = ViewModelProviders.of(this).get(LandGuestVm.class);
        targetVm = ViewModelProviders.of(this).get(TargetVm.class);
        giftVM = ViewModelProviders.of(this).get(GiftVM.class);
        // This activity is the observer for gift items, since it implements Observer<IGiftItem>.
        giftVM.getItemLiveData().observe(this, this);
        cloudControlVM = ViewModelProviders.of(this).get(CloudControlVM.class);
        // Cloud control is refreshed only when the switch becomes true; false is ignored.
        cloudControlVM.getTopSwitch().observe(this, topSwitch -> {
            if (topSwitch) {
                refreshCloudControl();
            }
        });
        globalVarViewModel = ViewModelProviders.of(this).get(GlobalVarViewModel.class);
        gameCoinViewModel = ViewModelProviders.of(this).get(GameCoinViewModel.class);
    }

    protected void setCastAccount(String id, boolean isLiangHao) {
        if (isLiangHao) {
            castAccountView.setBackgroundResource(R.drawable.bg_lianghao);
        } else {
            castAccountView.setBackground(null);
        }
        // Padding is set again after the background changes because setting a background can
        // replace the view's padding with the drawable's padding.
        castAccountView.setPadding(DisplayUtils.dpToPxDefault(8.0F),
                DisplayUtils.dpToPxDefault(2.0F),
                DisplayUtils.dpToPxDefault(8.0F),
                DisplayUtils.dpToPxDefault(2.0F));
        castAccountView.setText(String.format(getString(R.string.user_id), id));
    }

    public void startGrabCountdown(int seconds) {
        // The countdown value lives in a field because the timer's Runnable decrements it on each
        // tick.
        lastRedPacketTime = seconds;
        ManagedTimer timer = new ManagedTimer(StreamingApplication.getInstance(), "grabing_timer", new Runnable() {
            @Override
            public void run() {
                updateRedEnvelopeCountdown(lastRedPacketTime--);
            }
        });
        timer.setStartImmediately(true);
        timer.setPeriod(1L, TimeUnit.SECONDS);
        timer.setRecursive(true);
        // With an immediate start and seconds + 1 loops, seconds = 5 gives 6 ticks showing 5, 4,
        // 3, 2, 1 and then 0. The value is read before it is decremented, and the final 0 is what
        // hides the envelope.
        timer.setLoopCount(seconds + 1);
        timer.setPausable(true);
        timer.setTransformer(rx.d.b.a.b());
        TimerManager.getInstance().replaceTimer(timer, true);
    }

    protected void initGuestList() {
        nobilityEntry = new NobleListParser();
        guestAdapter = new GuestAdapter(getBaseContext(), uid -> showUserInfo(new UserInfoParams(uid)), view -> showCaaPanel(1), view -> showNobilityList(),view->showGuideDialog(),null);
        guestAdapter.setNobleEntryOpen(!isLandscapeStreamRoom());
        guestAdapter.setGuardEntryOpen(destroyed);

        // The guest list is a horizontal row that cannot be scrolled on its own. Item animations
        // are turned off, so adapter updates change items without animating them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        if (totalView != null) {
            totalView.setEnabled(false);
            totalView.setNestedScrollingEnabled(false);
            totalView.setLayoutManager(layoutManager);

            totalView.setAdapter(guestAdapter);

            totalView.setItemAnimator(null);

        }

        // Coming back from picture-in-picture, the room status is restored from the cached text of
        // type 103.
        if (isFromPipMode()) {
            String info = RTMTextCache.getInstance().getText(103);
            handleRoomStatus(info);
        }

        loadContributorRank();

    }

    /**
     * Any value of 0 or below hides the envelope instead of showing a number.
     */
    public void updateRedEnvelopeCountdown(long leftTime) {
        f.a.a.a(" onRedEnvelopeCountDown" + leftTime);
        if (leftTime > 0) {
            countdownText.setText(String.valueOf(leftTime));
        } else {
            setRedEnvelopeVisible(false, 2);
        }
    }


    protected void setCasterName(String name) {
        if (casterName == null) {
            return;
        }
        // The one-shot listener removes itself on the first layout after the text change and then
        // selects the view. A TextView only runs its marquee while selected. The listener is added
        // before setText, so the layout caused by the new text triggers it.
        casterName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                casterName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                casterName.setSelected(true);
            }
        });
        casterName.setText(name);

    }

    protected void initFastGift() {
        if (mFastGiftContainer != null) {
            // The helper and its visibility listener are created only once. Later calls only
            // rebind.
            if (fastGiftHelper == null) {
                fastGiftHelper = new NormalFastGiftHelper(this, getRoomType());
                mFastGiftContainer.addOnVisibilityChangeListener(new FastGiftContainer.OnVisibilityChangeListener() {
                    @Override
                    public void onVisible(int visible) {
                        // The room operate views are hidden while the fast gift container is
                        // visible and shown again otherwise.
                        setRoomOperateVisible(visible == View.VISIBLE ? false : true);
                    }
                });
            }
            // The container is bound and reset only when a gift is already selected.
            if (fastGiftHelper.hasSelectedGift()) {
                fastGiftHelper.bindContainer(mFastGiftContainer);
                fastGiftHelper.onReset();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bubblePopTips(JoinRoomEvent event) {
        if (null != mBubbleLayout) {
            mBubbleLayout.setVisibility(View.GONE);
        }
    }

    public boolean isAnyFlagSet() {
        return globalVarViewModel.isRoomFlag() || globalVarViewModel.isMainFlag();
    }

    protected void refreshOperateData() {
        // Old operate data and views are cleared before the new request, so nothing from the
        // previous room stays visible while it loads.
        if (operatePresenter != null) {
            actOperaExtension = null;
            operatePresenter.setViewCallBack(operateViewCallback);
            if (roomLeftOperateView != null) {
                roomLeftOperateView.release();
            }
            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.release();
            }
            if (roomRightOperateView != null) {
                roomRightOperateView.reset();
            }
            if (streamInfo != null) {
                // When either global flag is set, the request uses 2048 instead of the room's own
                // type.
                if (isAnyFlagSet()) {
                    operatePresenter.doGetLiveOperateData(streamInfo.getUid(), streamInfo.getStreamId(), 2048);
                } else {
                    operatePresenter.doGetLiveOperateData(streamInfo.getUid(), streamInfo.getStreamId(), streamInfo.newLiveRoomType);
                }
            }
        }
    }

    protected void setCaaPanelBlocked(boolean caaPanelBlocked) {
        this.caaPanelBlocked = caaPanelBlocked;
    }

    // No valid room owner counts as owned or followed
    protected boolean isRoomOwnerOrFollowed() {
        if (streamFeed2 == null || streamFeed2.getUid() <= 0) {
            return true;
        } else {
            long uid = streamFeed2.getUid();
            if (uid == LoginSessionManager.getUid()) {
                return true;
            }
            return PersonalInfoHandler.isFollowed(uid);
        }
    }

    protected void showToast(String msg) {
        CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isFourOrEightRoom() {
        return 4 == getRoomType() || 8 == getRoomType();
    }


    public void showTranslatePanel(int type) {
        translatePanel = TranslatePanel.newInstance(type);
        translatePanel.show(getSupportFragmentManager(), "translate_bottom_sheet");
    }

    public void refreshStreamInfo() {
        // Does nothing until stream info has been loaded.
        if (streamInfo == null) {
            return;
        }
        shareToFacebook(streamInfo);
        setShareLayerVisible(false);
    }

    protected void postSwitchView() {
        if (mViewSwitcher != null) {
            mViewSwitcher.post(switchViewRunnable);
        }
    }

    @Override
    public void exitLive() {
        // Clearing the rewarded ids lets the next room send its share message again.
        ShareUtil.clearRewardedShareIds();

        if (liveControlManager != null) {
            liveControlManager.clearAll();
        }

        // The barrage manager is hidden and then dropped. Code that uses bulletManager later has
        // to handle null.
        if (bulletManager != null) {
            bulletManager.hideAll();
            bulletManager = null;
        }

        if (airPkDispatcher != null) {
            airPkDispatcher.dismissFragments();
        }
        hideLiveOverlays();
        // These room keys are removed from preferences so they do not carry over to the next room.
        PrefsManager.getInstance().remove("CURRENT_LIVE_ROOM_TYPE");
        PrefsManager.getInstance().remove("CURRENT_CAST_REGION");
        GameBetHelper.getInstance().unsubscribeAll();

        BizLayerManager.getInstance().onLeaveRoom();
    }

    public void enqueueRtmMessage(RTMMessage message) {
        TextRTMManager.getInstance().enqueueMessage(message);
    }

    public boolean isType32Room() {
        return 32 == getRoomType();
    }

    public void hideAllPanels() {
        hideRedPacketRank();
        setShareLayerVisible(true);
        setBottomButtons(true);
        if (giftPanelRoot != null) {
            giftPanelRoot.hide();
        }
        // Paging is enabled again when all panels are closed.
        if (pagedView != null) {
            pagedView.setEnabled(true);
        }
    }

    protected void enqueueRtmMessage(RTMMessage message, boolean priority) {
        TextRTMManager.getInstance().enqueueMessage(message, priority);
    }

    /**
     * The caster's first page is index 0; for viewers it is index 1.
     */
    public boolean isFirstPageShown() {
        if (pagedView == null) {
            return false;
        }
        if (isCast()) {
            return pagedView.getCurrentPage() == 0;
        } else {
            return pagedView.getCurrentPage() == 1;
        }
    }

}
