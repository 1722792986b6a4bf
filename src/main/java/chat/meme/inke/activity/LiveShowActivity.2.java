package chat.meme.inke.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.out_operate.LiveOutOperatePanel;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.GameOpenHelper;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.model.LudoData;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayerFull;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.operate_activity.OperateVM;
import chat.meme.inke.operate_activity.act_520.Activity520Manager;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperatePresenter;
import chat.meme.inke.operate_activity.bingo.operate.BingoGameOperateStatus;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.op_presenter.IOperateService;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagExt;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    public static boolean accumulatedBeansEnabled;

    public boolean isLoading = false;
    boolean autoWidth = true;

    protected long roomId;


    protected volatile long liveUid;

    public Handler mainHandler;
    private String boxPkUrl;



    public AudienceCounter audienceCounter;

    protected AgentManager liveControlManager;
    protected LiveRoomFansManager fansManager;

    protected ActivityMessageHandler adapterHolder;

    @BindView
    LiveOutOperatePanel btnOutOperateContainer;


    public StreamFeed streamFeed2;

    protected SoftKeyboardStateHelper softKeyboardHelper;

    public ActOperaLiveRoomExtension actOperaExtension;

    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());


    public RoomOperateBottomDialog operateBottomDialog;

    /**
     * 运营相关接口Bean
     */
    public LiveRoomActBean activityBean = null;
    public LiveRoomActBean giftBagBean = null;



    LiveRoomActBean guessBean = null;

    private boolean isBingoVisible = false;

    protected boolean autoPlayEnabled = true;

    /**
     * Guards roomActBeans and btnOutOperateContainer during the outside-operate refresh.
     */
    private final ReentrantLock operateLock = new ReentrantLock();

    CocosGameDialog cocosGameDialog;
    Runnable pendingRunnable;
    String pendingText = "";

    @BindView
    public PagedView pagedView;

    @BindView
    RoomBingoOperateView roomLeftBingoOperateView;

    @BindView
    RoomLooperOperateView roomLeftOperateView;

    @BindView
    RoomRightOperateView roomRightOperateView;

    @BindView
    RoomLooperOperateView roomSmallRightOperateView;

    IOperateService.IOperateViewCallBack operateViewCallback = new IOperateService.IOperateViewCallBack() {

        @Override
        public void callBackShowBottomView(final List<LiveRoomActBean> bottomRoomActions, ActOperaLiveRoomExtension actOperaExt) {
            // The outside game entry is hidden on every callback. It is shown again only when a
            // bean's code matches bottomOutsideGameCode below.
            hideCocosGameEntry();
            // Keeps a reference to the caller's list rather than a copy, so later removals in
            // refreshOperateViews also change that list. A null list leaves this field null.
            roomActBeans = bottomRoomActions;
            try {
                if (operateBottomDialog != null && operateBottomDialog.isShowing()) {
                    operateBottomDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null list still dismisses the open bottom dialog, but the callback returns before
            // the operate views and the red point are refreshed.
            if (bottomRoomActions == null) {
                return;
            }
            // activityBean, and guessBean for the caster only, are appended to the list passed in,
            // so the caller sees them too.
            if (activityBean != null) {
                bottomRoomActions.add(activityBean);
            }
            if (guessBean != null && isCast()) {
                bottomRoomActions.add(guessBean);
            }
            boolean petRed = false, rp = false;
            for (Iterator<LiveRoomActBean> iterator = bottomRoomActions.iterator(); iterator.hasNext(); ) {
                LiveRoomActBean operateBean = iterator.next();
                RoomOperateCode activityCode = operateBean.activityCode();

                // Auto-opening is checked for every bean before any removal, but only for the
                // audience and only while no game dialog is showing.
                if (GameOpenHelper.isSupportedGame(activityCode) && GameOpenHelper.shouldAutoOpenPanel(operateBean.extension) && !isCast() && (cocosGameDialog == null || cocosGameDialog.getDialog() == null || !cocosGameDialog.getDialog().isShowing())) {
                    openGameDialog(GameOpenHelper.getGameType(activityCode));
                }

                // On the caster side, MEPET beans are dropped entirely, with no bubble and no red
                // state.
                if (isCast() && activityCode == RoomOperateCode.MEPET) {
                    iterator.remove();
                } else if (TextUtils.equals(operateBean.code, actOperaExt.bottomOutsideGameCode)) {
                    iterator.remove();
                    bindCocosGameEntry(operateBean);
                } else {


                    // Once one bean asks for a bubble, rp stays true and the check is skipped for
                    // the remaining beans.
                    if (!rp) {
                        rp = BubbleTipManager.getInstance().shouldShowBubble(operateBean.redTime, operateBean.code);
                    }
                    if (activityCode == RoomOperateCode.REDENVELOPE_V2) {
                        initRedEnvelopeManager(operateBean);
                    } else if (activityCode == RoomOperateCode.MEPET) {
                        // The pet bubble count is 0 when the pet sits in the outside slot or the
                        // LIVE_ME_PET_RED flag is already set. Otherwise it is 1 and the red point
                        // is forced.
                        if (TextUtils.equals(actOperaExt.bottomOutsideCode, RoomOperateCode.MEPET.toString())) {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 0);
                        } else if (!PrefsManager.get("sp_logout_not_clear").getBoolean("LIVE_ME_PET_RED")) {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 1);
                            petRed = true;
                        } else {
                            BubbleTipManager.getInstance().setBubbleCount("KEY_LIVE_ME_PET", 0);
                        }
                    }
                }
            }
            boolean pb = petRed || rp;
            refreshOperateViews(actOperaExt);
            // The empty branch is deliberate. A red point that is already visible is left alone
            // when nothing new is red and the bottom dialog was never created; every other case
            // recomputes it.
            if (newMoreRedPointView != null && newMoreRedPointView.getVisibility() == View.VISIBLE && !pb && operateBottomDialog == null) {

            } else {
                updateMoreRedPoint();
            }
        }

        public void refreshOperateViews(ActOperaLiveRoomExtension actOperaExtension) {
                if (audienceCounter != null) {
                    audienceCounter.showNumber(roomId, actOperaExtension.score);
                }
                LiveShowActivity.this.actOperaExtension = actOperaExtension;
                if (fansManager != null) {
                    OperateVM vm = ViewModelProviders.of(LiveShowActivity.this).get(OperateVM.class);
                    fansManager.setTaskParams(actOperaExtension.userTaskCommentTriggerCount, actOperaExtension.curUserDateInt, vm.getMessage());
                    fansManager.setRoomFansInfo(actOperaExtension.ironFans, liveUid);
                }
                boolean cast = isCast();

                // The user task banner is sent at most once per uid. The flag is written only
                // after the message is sent, and only the audience sends it.
                if (!cast && PrefsManager.getDefault().getBoolean("USER_BENEFIT_BANNER") && !PrefsManager.get("user_task").getBoolean(PersonalInfoHandler.getUserInfo().getUid() + "_user_task", false)) {
                    RTMMessage userTaskBar = new RTMMessage<>(LoginSessionManager.getUid(), PersonalInfoHandler.getUserInfo().getNickName(), 0L, "", 0, "");
                    userTaskBar.setType(100012);
                    sendRtmMessage(userTaskBar);
                    PrefsManager.get("user_task").putBoolean(PersonalInfoHandler.getUserInfo().getUid() + "_user_task", true);
                }

                boolean c2 = isCast();
                // A zeroGiftStatus of 1 starts the flow only while the manager is idle, so
                // repeated callbacks do not resend message type 100010.
                if (!c2 && actOperaExtension.zeroGiftStatus == 1) {
                    boolean idle = Activity520Manager.getInstance().isIdle();
                    if (idle) {
                        Activity520Manager.getInstance().setStatus(actOperaExtension.zeroGiftStatus);
                        RTMMessage message = new RTMMessage<>(LoginSessionManager.getUid(), PersonalInfoHandler.getUserInfo().getNickName(), 0L, "", 0, "" );
                        message.setType(100010);
                        sendRtmMessage(message);
                    }
                }

                try{
                    // The lock serialises removing the outside bean from roomActBeans and updating
                    // the outside container, so two refreshes cannot interleave.
                    operateLock.lock();
                    if (btnOutOperateContainer != null) {
                        if(!TextUtils.isEmpty(actOperaExtension.bottomOutsideCode)) {
                            //如果场外运营可展示
                            if(btnOutOperateContainer.isAllowedCode(actOperaExtension.bottomOutsideCode)) {
                                //1.从原始数据中移除
                                LiveRoomActBean outOperateBean = null;
                                if(roomActBeans!=null && !roomActBeans.isEmpty()) {
                                    for(int i = 0;i<roomActBeans.size();i++) {
                                        if (TextUtils.equals(roomActBeans.get(i).code, actOperaExtension.bottomOutsideCode)) {
                                            // Only the first bean with a matching code is removed.
                                            // The break keeps the index loop from running on after
                                            // the list shrinks.
                                            outOperateBean = roomActBeans.remove(i);
                                            break;
                                        }
                                    }
                                }

                                btnOutOperateContainer.setOnBottomOperateClickListener(bottomOperateListener);
                                // The control manager is passed only for MORA and DICE beans.
                                if (outOperateBean != null && (TextUtils.equals(outOperateBean.code, RoomOperateCode.MORA.toString())  || TextUtils.equals(outOperateBean.code, RoomOperateCode.DICE.toString()))) {
                                    btnOutOperateContainer.setControlManager(liveControlManager);
                                }
                                if (null != outOperateBean) {
                                    btnOutOperateContainer.showOperate(outOperateBean);
                                } else {
                                    // If the allowed code has no matching bean, any operate
                                    // already shown is cleared. A disallowed code leaves the
                                    // container untouched.
                                    if(btnOutOperateContainer.getChildCount()>0) {
                                        btnOutOperateContainer.clearOperate();
                                    }

                                }

                            }
                        } else {
                            //场外运营清空
                            if(btnOutOperateContainer.getChildCount()>0) {
                                btnOutOperateContainer.clearOperate();
                            }

                        }
                    }
                } finally {
                    operateLock.unlock();
                }

        }

        @Override
        public void callBackShowRightView(List<LiveRoomActBean> rightRoomActions, int usersCount) {

            if (roomRightOperateView != null) {
                roomRightOperateView.setVisibility(View.GONE);
            }

            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.setVisibility(View.GONE);
                pagedView.hideInPager(roomSmallRightOperateView);
            }

            // Works on a copy, so removals here never touch the caller's list.
            final List<LiveRoomActBean> showRights = new ArrayList<>();
            if(rightRoomActions != null && !rightRoomActions.isEmpty()) {

                showRights.addAll(rightRoomActions);

            }
            // the guess bean is appended after the loop so the list is not changed while iterating
            boolean addGuess = false;
            for (Iterator<LiveRoomActBean> iterator = showRights.iterator(); iterator.hasNext();) {
                final LiveRoomActBean operateBean = iterator.next();

                RoomOperateCode operateCode = operateBean.activityCode();
                if (operateCode == RoomOperateCode.ACHIEVEMENT) {
                    // Each callback that contains ACHIEVEMENT posts another delayed entry, 300 *
                    // 1000 ms = 5 minutes later. Nothing here cancels it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAchievementEnter(operateBean.targetUrl, "", true);

                        }
                    }, 300 * 1000);
                } else if (operateCode == RoomOperateCode.GIFTPACK ||
                        operateCode == RoomOperateCode.OKLAMP ||
                        operateCode == RoomOperateCode.PINKBOX ||
                        operateCode == RoomOperateCode.SMALLCHARGE ||
                        operateCode == RoomOperateCode.YIYUANSUPPORT ||
                        operateCode == RoomOperateCode.FIRSTPAYMENT ||
                        operateCode == RoomOperateCode.GIFTCOM ||
                        operateCode == RoomOperateCode.ACHIEVEMENT ||
                        operateCode == RoomOperateCode.COUNTDOWN ||
                        operateCode == RoomOperateCode.HOTRANK ||
                        operateCode == RoomOperateCode.GIFTBAGCPP ||
                        operateCode == RoomOperateCode.GOLDEGG ||
                        operateCode == RoomOperateCode.FIRSTDEPOSITE) {

                } else {
                    // Codes outside this whitelist are removed. LIVE_GUESS is among them, so the
                    // server's guess bean is dropped and the activity's guessBean is added back
                    // instead.
                    iterator.remove();
                }
                //金蛋右侧运营特殊处理
                if (operateCode == RoomOperateCode.GOLDEGG) {
                    if (roomRightOperateView != null && !isCast()) {
                        roomRightOperateView.setGoldEggBean(operateBean);
                    }
                    if (roomSmallRightOperateView != null && !isCast()) {
                        roomSmallRightOperateView.setGoldEggBean(operateBean);
                    }
                } else if (operateCode == RoomOperateCode.LIVE_GUESS) {
                    if (guessBean != null) {
                        addGuess = true;
                    }
                }
            }
            if (addGuess) {
                showRights.add(guessBean);
            }

            if (guessBean != null) {
                ExtensionGuessingBean guessingBean = JsonUtils.fromJson(guessBean.extension, ExtensionGuessingBean.class);
                if (guessingBean.getStatus() == 1) {
                    // Remaining time, in the same units as the bean fields. For example, beginAt
                    // 1000 + duration 600 - currTime 1300 = 300. Zero or negative starts no timer.
                    long remTime = guessingBean.getBeginAt() + guessingBean.getDuration() - guessingBean.getCurrTime();
                    if (remTime > 0) {
                        startCountdownTimer(remTime, "Guess_Status");
                    }
                }
                // Status 1 shows the guess even when the server list had no LIVE_GUESS. contains()
                // prevents a second copy when addGuess already appended it.
                if (guessingBean.getStatus() == 1 && !showRights.contains(guessBean)) {
                    showRights.add(guessBean);
                }
            }

            if (giftBagBean != null) {
                if (!TextUtils.isEmpty(giftBagBean.extension)) {
                    try {
                        GiftBagExt giftBagExt = JsonUtils.fromJson(giftBagBean.extension, GiftBagExt.class);
                        // A non-zero leftTime shows the bag now. A zero leftTime in a portrait
                        // room schedules a retry instead. A parse failure is caught, and the bag
                        // is simply not shown.
                        if (giftBagExt.leftTime != 0) {
                            showRights.add(giftBagBean);
                        } else if (!isLandscapeStreamRoom()) {
                            GiftBagManager.getInstance().scheduleTimedTask(LiveShowActivity.this, 300 * 1000, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            showActList(showRights);
            if (activityBean != null) {
               new BingoGameOperatePresenter().loadOperateStatus(activityBean.statusUrl, new BingoGameOperatePresenter.BingoGameOperateStatusListener() {
                   @Override
                   public void onCallBackStatus(BingoGameOperateStatus operateStatus) {
                       // Only statuses 1 to 3 add the bingo bean. Any other status leaves the list
                       // that was already shown.
                       if (operateStatus.status > 0 && operateStatus.status < 4) {
                           // showRights is never null here. An empty list gets a fresh list
                           // holding only the bingo bean.
                           if (showRights != null && !showRights.isEmpty()) {
                               showRights.add(activityBean);
                               showActList(showRights);
                           } else {
                               List<LiveRoomActBean> sl2 = new ArrayList<>();
                               sl2.add(activityBean);
                               showActList(sl2);
                           }
                           updateOperateBean(operateStatus.activityContent, operateStatus.status, operateStatus.bid, true);
                       }
                   }
               });
            }
        }


        @Override
        public boolean isActivityFinishing() {
            return isFinishing();
        }

        @Override
        public void callbackLudoGame(String methodName, LudoData ludoData) {
            if (ludoData == null) {
                return;
            }
            StreamFeed sf = streamFeed2;
            if (sf != null) {
                // Data for another stream is ignored. When no feed is set yet, everything is
                // accepted.
                if (sf.getStreamId() != ludoData.getStreamId()) {
                    return;
                }
            }
            int ludoPlayId = ludoData.getLudoPlayId();
            // Only the audience reacts. A null or empty ludo map creates nothing.
            if (!isCast()) {
                LinkedTreeMap<String, LudoPlayerFull> tm = ludoData.getLudo();
                if (tm == null) {
                    return;
                }
                if (tm.size() != 0) {
                    onLudoCreated("audience", ludoData, ludoData.getGameType(), methodName, ludoPlayId,  ludoData.isRankOpen());
                }
            }
        }

        @Override
        public void callBackSpecial(List<LiveRoomActBean> roomSpecialActions) {
            applyOperateBeans(roomSpecialActions);
        }

        @Override
        public void callBackShowLeftView(List<LiveRoomActBean> leftRoomActions) {
            if (leftRoomActions != null&&!leftRoomActions.isEmpty()) {
                isBingoVisible = true;
                // When bingo is active, the looping view is released and the bingo view reset
                // before the left side is rebuilt.
                if (isBingoActive()) {
                    if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftOperateView.release();
                        roomLeftOperateView.setVisibility(View.GONE);
                    }
                    if (roomLeftBingoOperateView != null&&roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftBingoOperateView.reset();
                    }
                }
                // The looping view is added to the pager before its null check below.
                pagedView.showInPager(roomLeftOperateView);
                boolean isPresent = false;
                for (LiveRoomActBean presentOperate : leftRoomActions) {
                    // Only the first MUSICSHOW bean is used, and when one exists the looping view
                    // is not shown.
                    if (presentOperate.activityCode() ==  RoomOperateCode.MUSICSHOW) {
                        isPresent = true;
                        RoomOperation.getOrCreate(LiveShowActivity.this,
                                presentOperate.activityCode(), presentOperate, true);
                        break;
                    }
                }
                if(roomLeftOperateView != null&&!isPresent) {
                    roomLeftOperateView.setVisibility(View.VISIBLE);
                    roomLeftOperateView.initView(LiveShowActivity.this, false);
                    roomLeftOperateView.setActPagerAdapter(leftRoomActions, isCast());
                }
            } else {
                // An empty or null list hides and releases the looping view and clears the
                // bingo-visible flag.
                isBingoVisible = false;
                if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                    roomLeftOperateView.release();
                    roomLeftOperateView.setVisibility(View.GONE);
                }
                pagedView.hideInPager(roomLeftOperateView);
            }
        }

        @Override
        public void callBackSignKey(String signkey) {
            // refreshOperateViews reads this value back through vm.getMessage(). If the sign key
            // arrives after a refresh, the fans task keeps the older value until the next refresh.
            OperateVM vm = ViewModelProviders.of(LiveShowActivity.this).get(OperateVM.class);
            vm.setMessage(signkey);
        }
    };

    @BindView
    View newMoreRedPointView;

    /**
     * The same list object as the last bottom callback's list, not a copy.
     */
    private List<LiveRoomActBean> roomActBeans;

    protected GiftPanelRoot giftPanelRoot;
}
