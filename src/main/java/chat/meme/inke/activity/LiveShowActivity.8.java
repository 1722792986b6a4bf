package chat.meme.inke.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.biz_layers.CloudControlBizLayer;
import chat.meme.inke.live.biz_layers.GameCustodyBizLayer;
import chat.meme.inke.live.biz_layers.LiveStatusBizLayer;
import chat.meme.inke.live.broadcast.BroadcastBizLayer;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.heartbeat.HeartbeatBizLayer;
import chat.meme.inke.live.log.LogBizLayer;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.BingoPanelFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.ranks.model.RankUserInfo;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.BottomRedPacketRankView;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.RotationAnimatorListener;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.dialog.ConfirmDialog;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import ludoking.chat.R;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
                                                                       ReactionMessageCache.MessageConsumer,
                                                                       LiveShowInterface, ShareResultCallback,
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

    public static boolean sInLiveRoom;

    public UserLiteInfo userLiteInfo;

    protected StreamInfo streamInfo;

    protected volatile long liveUid;

    protected boolean hasEnteredRoom;
    public boolean isPaused;

    protected long roomId;

    GrabRedPackageDialog grabRedPackageDialog;

    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());
    protected TaskEntry taskEntry;
    protected ChatRoomVM chatRoomVM;
    BottomRedPacketRankView bottomRedPacketRankView;
    private PromotionHelper promotionHelper = null;

    /**
     * Holds at most the top three uids with their 1-based rank, filled only by updateRankList.
     */
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);
    protected GuestAdapter guestAdapter;

    protected AgentManager agentManager;

    protected PokeDialog pokePopupWindow;

    TextView countdownText;

    protected UserInfoDialog userInfoDialog;

    public ActOperaLiveRoomExtension actOperaExtension;

    public GoldEggPanel goldEggPanel;

    private FontSizeSetPanel fontSizeSetPanel;

    public MePetLiveRoomFragment mePetFragment;

    private List<RTMMessage> pendingMessages = new ArrayList<>();

    public LiveRoomActBean activityBean = null;
    public LiveRoomActBean currentActBean = null;
    public LiveRoomActBean giftBagBean = null;
    LiveRoomActBean guessBean = null;

    ViewGroup bottomContainer;

    @BindView(R.id.room_game_5070_op_button)
    View mGolfBarrierSettingEntry;

    protected RedEnvelope2Manager redEnvelopeManager;

    private long lastHeartbeatTime;
    public AudienceCounter audienceCounter;

    private boolean isBingoVisible = false;

    private View achievementNoticeContainer;

    @BindView(R.id.monster_stub)
    ViewStub monsterPlaceholder;

    private FrameLayout monsterContainer;
    private MonsterFragment monsterFragment;

    private String boxPkUrl;

    @BindView(R.id.partystub)
    public PagedView pagedView;

    @BindView(R.id.reaction_view)
    ReactionView reactionView;

    public PartyLiveFragment partyLiveFragment;
    protected TargetVm targetVm;
    protected CloudControlVM cloudControlVM;

    protected LandGuestVm landGuestVm;

    @BindView(R.id.left_operate_view)
    RoomLooperOperateView roomLeftOperateView;

    @BindView(R.id.bingo_operate_view)
    RoomBingoOperateView roomLeftBingoOperateView;

    private BingoPanelFragment bingoPanel;

    private boolean caaPanelBlocked;

    ValueAnimator fadeAnimator;

    String pendingText = "";

    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);

    /**
     * 运营活动
     *
     * @param activityBeans
     */
    private void applyOperateBeans(final List<LiveRoomActBean> activityBeans) {
        // Everything from the previous activity set is reset before the new list is read. A null
        // or empty list therefore just clears the operate views.
        hideRedEnvelopeView();
        if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
            roomLeftBingoOperateView.reset();
        }
        resetOperateViews();
        releaseRedEnvelope();
        if (activityBeans == null || activityBeans.isEmpty()) {
            return;
        }
        for (LiveRoomActBean bean : activityBeans) {
            RoomOperateCode code = bean.activityCode();
            if (code == RoomOperateCode.GOLF) {
                OperateResourceManager.getInstance().fetchActivityResource(bean.seqId, "GOLF");
            } else if (code == RoomOperateCode.GOLF_NEXT) {
                OperateResourceManager.getInstance().fetchActivityResource(bean.seqId, "GOLFNext");
                if (roomLeftOperateView != null) {
                    // Both ids stay 0 if the extension is not valid JSON or lacks the keys.
                    long pSeqId = 0;
                    long pActId = 0;
                    try {
                        JSONObject ext = new JSONObject(bean.extension);
                        pActId = ext.optLong("pActId");
                        pSeqId = ext.optLong("pSeqId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final long finalSeqId = pSeqId;
                    final long finalActId = pActId;
                    List<LiveRoomActBean> dataList = roomLeftOperateView.getDataList();
                    // At this point the entry is shown only when the left view holds exactly one
                    // bean and that bean is the parent activity.
                    if (dataList != null && dataList.size() == 1 && dataList.get(0).seqId == finalSeqId && dataList.get(0).id == finalActId) {
                        mGolfBarrierSettingEntry.setVisibility(View.VISIBLE);
                    }
                    // Later page changes in the left view toggle the entry. This happens only for
                    // the caster, and only for a bean matching the parent seq and activity ids.
                    roomLeftOperateView.setOnOperateChangeListener(newbean -> {
                        if (newbean != null && mGolfBarrierSettingEntry != null && isCast()) {
                            if (newbean.seqId == finalSeqId && newbean.id == finalActId) {
                                mGolfBarrierSettingEntry.setVisibility(View.VISIBLE);
                            } else {
                                mGolfBarrierSettingEntry.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (code == RoomOperateCode.REDENVELOPE_V2) {
                initRedEnvelopeManager(bean);
            } else if (code == RoomOperateCode.BINGO) {
                // While bingo is blocked, the bean is ignored and a visible bingo view is reset
                // instead of shown.
                if (isBingoBlocked()) {
                    if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                        roomLeftBingoOperateView.reset();
                    }
                } else {
                    if (roomLeftBingoOperateView != null) {
                        roomLeftBingoOperateView.setFullscreenLayout(!isBingoVisible);
                        roomLeftBingoOperateView.show(bean);
                    }
                }
            } else if (code == RoomOperateCode.BINGO_GAME) {
                activityBean = bean;
            } else if (code == RoomOperateCode.WALLET) {
                currentActBean = bean;
                if (isCast()) {
                    OperateResourceManager.getInstance().fetchWalletResource(PersonalInfoHandler.getUserInfo().region);
                } else if (userLiteInfo != null) {
                    OperateResourceManager.getInstance().fetchWalletResource(userLiteInfo.region);
                }
            } else if (code == RoomOperateCode.MASTER_V2) {
                if (!isLandscapeStreamRoom() && !isLandGuestRoom()) {
                    // A ViewStub can be inflated only once, so the inflated container is kept and
                    // reused for later MASTER_V2 beans.
                    if (monsterContainer == null && monsterPlaceholder != null) {
                        monsterContainer = (FrameLayout) monsterPlaceholder.inflate();
                    }
                    if (monsterContainer != null) {
                        monsterFragment = MonsterFragment.newInstance(bean.statusUrl, bean.region,
                                liveUid, isCast() ? PersonalInfoHandler.getUserInfo().getNickName() :
                                        getCasterName(), roomId, !isCast());
                        FragmentTransaction transaction = getSupportFragmentManager().j();
                        transaction.r(R.id.monster_root, monsterFragment);
                        transaction.i();
                    }
                }
            } else if (code == RoomOperateCode.GIFTBAGCPP) {
                if (!isLandscapeStreamRoom() && !isCast()) {
                    giftBagBean = bean;//礼包
                }
            } else if (code == RoomOperateCode.TASK) {
                // Without the placeholder the fragment cannot be attached, so this bean is
                // skipped. The missing view is logged for analysis.
                if (isLandscapeStreamRoom() || isFinishing() || findViewById(R.id.cast_task_entry_placeholder) == null) {
                    if (findViewById(R.id.cast_task_entry_placeholder) == null) {
                        // report the missing placeholder for crash analysis
                        LogBuilder build = LogBuilder.create("crash_analytics");
                        build.addParam("sub-flow", "no-view-found");
                        build.addMessage("flow-msg", "R.id.cast_task_entry_placeholder not found");
                        build.send();
                    }
                    continue;
                }
                taskEntry = TaskEntry.newInstance(bean.statusUrl, bean.region);
                FragmentTransaction transaction = getSupportFragmentManager().j();
                transaction.r(R.id.cast_task_entry_placeholder, taskEntry);
                transaction.i();
            } else if (code == RoomOperateCode.LIVE_GUESS) {
                guessBean = bean;
            } else if (code == RoomOperateCode.BOXPK) {
                // The boxing PK processor is registered on the netty group and called back here.
                // The status URL is kept in boxPkUrl before the request.
                NettyGroupManager.getInstance().addMessageListener(BoxingPkRtmProcessor.getInstance());
                BoxingPkRtmProcessor.getInstance().setCallback(this);
                requestBoxingPk(boxPkUrl = bean.statusUrl);
            }
        }
    }

    private void startRotateAnimation(final View redEnvelope) {
        // The bottom bar stays hidden for the whole rotation. onAnimationEnd makes it visible
        // again, whether the animation ends normally or is cancelled.
        bottomContainer.setVisibility(View.INVISIBLE);
        // The animator is built once and reused on later calls. Only the float range is reset and
        // the animator restarted below, so the repeat count comes from the first call alone.
        if (fadeAnimator == null) {
            fadeAnimator = new ObjectAnimator();
            int repeatCount = 35;
            if (redEnvelopeManager.getRedEnvelopeInfo() != null) {
                if (redEnvelopeManager.getRedEnvelopeInfo().getRemainingTime() > 0) {
                    // The remaining time is treated as seconds and divided by the 600 ms cycle,
                    // plus 4 spare cycles. For example, 9 s gives 9000 / 600 + 4 = 19 repeats.
                    // With no info, or no time left, the default of 35 stays.
                    repeatCount = (int) ((redEnvelopeManager.getRedEnvelopeInfo().getRemainingTime() * 1000) / 600L + 4);
                }
            }
            fadeAnimator.setRepeatCount(repeatCount);
            fadeAnimator.setTarget(redEnvelope);
            fadeAnimator.setDuration(600L);

            RotationAnimatorListener listener = new RotationAnimatorListener(redEnvelope);
            fadeAnimator.addUpdateListener(listener);
            fadeAnimator.addListener(new ValueAnimator.AnimatorListener() {
                // Set when the animation is cancelled, or when a grab result has arrived. While
                // set, onAnimationEnd skips onRedEnvelopeRotateEnd. It is cleared again at the
                // end, so the reused animator starts from a clean state.
                boolean isFinished = false;
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (!isFinished) {
                        if (redEnvelopeManager != null) {
                            onRedEnvelopeRotateEnd();
                        }
                    }
                    isFinished = false;
                    if (bottomContainer != null) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                    isFinished = true;
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                    if (!isFinished) {
                        if (redEnvelopeManager == null) {
                            animation.end();
                            return;
                        }
                        // Once a grab result exists, the rest of the flip runs from 180 to 360
                        // with the listener reversing, and the result is shown. The next repeat
                        // sees isFinished and ends the animation.
                        if (redEnvelopeManager.getGrabRedEnvelopeInfo() != null) {
                            isFinished = true;
                            fadeAnimator.setFloatValues(180, 360);
                            listener.setReversing(true);
                            showGrabRedEnvelope(redEnvelopeManager.getGrabRedEnvelopeInfo(), 2);
                        }
                    } else {
                        animation.end();
                    }
                }
            });
        }
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        // A previous run may have left the range at 180 to 360, so each start resets it to the
        // first half turn.
        fadeAnimator.setFloatValues(0, 180);
        fadeAnimator.start();
    }

    private void updateRankList(List<RankUserInfo> rankList) {
        if (guestAdapter != null) {
            guestAdapter.setRankList(rankList);
        }
        if (rankMap != null) {
            rankMap.clear();
            if (rankList != null) {
                int size = rankList.size();
                // Only the top three entries get a rank, numbered from 1. For example, a two-item
                // list gives {uidA: 1, uidB: 2}. The map is cleared first, so a null or shorter
                // list leaves no stale ranks.
                int count = 3;
                for (int i = 0; i < count; i++) {
                    if (i < size) {
                        rankMap.put(rankList.get(i).uid, i + 1);
                    }
                }
            }
        }
    }

    @Deprecated
    private void refreshGuestState() {
        if (!isCast()) {
            isRoomTypeOf128();
        }
    }

    // 复制房间link
    public void copyRoomLink() {
        // Without stream info there is no uid to build the share URL from.
        if (streamInfo == null) {
            return;
        }
        String url = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.copyToClipboard(this.getApplicationContext(), appendRoomType(ShareUrlUtils.buildShareUrl(url)));
        new CustomToast(this, getString(R.string.copy_link_success)).show();
        hideShareView(true);
        ShareUtil.reportShare(0, "CopyLink");
        shareLiveRoomSuccess("link");
    }

    protected void onRtmBanMessage(String action, LiveStatusMessage liveStatusMessage) {
        if ("banViewer".equals(action) || "unbanViewer".equals(action)) {
            // Messages for another feed are ignored.
            if (liveStatusMessage.getFeedId() != getStreamFeedId())
                return;
            final long userId = liveStatusMessage.getUserId();
            // The caster does not apply a ban or unban aimed at their own uid.
            if (userId == LoginSessionManager.getUid() && this instanceof CastActivity)
                return;

            final boolean isBan = action.equals("banViewer");

            f.a.a.a((!isBan ? "UNBAN: " : "BAN: ") + liveStatusMessage.getUserId());
            // Banned-user changes go through the UI thread, because this handler may run on a
            // message thread.
            runOnUiThread(() -> {
                if (isBan) {
                    agentManager.addBanned(userId);
                } else {
                    agentManager.removeBanned(userId);
                }
            });
        } else if ("kickOutUser".equals(action)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissCaAPanel();
                }
            });
        }
    }

    protected void showFontSizePanel() {
        // Any open panel is dismissed first, so a second panel is never stacked over it.
        dismissFontSizeDialog();

        fontSizeSetPanel = FontSizeSetPanel.newInstance();
        fontSizeSetPanel.setItemClickInterceptor(pos -> {
            // Item 0 maps to status 16 and selection 1. Any other position maps to status 21 and
            // selection 0.
            if (pos == 0) {
                reactionView.updateStatus(16);
                fontSizeSetPanel.updateSelection(1);
            } else {
                reactionView.updateStatus(21);
                fontSizeSetPanel.updateSelection(0);
            }

            fontSizeSetPanel.showPreview(pos);
        });

        fontSizeSetPanel.show(getSupportFragmentManager(), "fontsize_panel");
    }

    protected void dismissBingoPanel(boolean blockRecursive) {
        if (bingoPanel != null) {
            // The block flag must be set before dismissing, so the panel's own dismiss handling
            // sees it.
            bingoPanel.setDismissBlocked(blockRecursive);
            bingoPanel.dismissAllowingStateLoss();
        }
    }

    protected void addRtmMessage(long senderUid, String avatar, long gender) {
        if (isFinishing()) {
            return;
        }
        // The message is queued only while NodeManager has no nodes. Otherwise it is dropped.
        if (NodeManager.getInstance().isEmpty()) {
            RTMMessage rtmMessage = new RTMMessage<>(senderUid, avatar, gender, "", 0, "");
            rtmMessage.setType(1);
            if (pendingMessages != null) {
                pendingMessages.add(rtmMessage);
            }
        }
    }

    protected void handleRoomStatus(String extInfo) {
        refreshNobilityList(extInfo);
        if (partyLiveFragment != null) {
            partyLiveFragment.handleGuestListJson(extInfo);
        }

        if (!isGroupChatEnabled()) {
            return;
        }
        if (isCast()) {
            GroupChatManager.getInstance().addSelfGuestView(extInfo, isCast());
        } else {
            // The audience side refreshes only when its own uid is newly in the guest list from
            // extInfo but is not yet a guest in group chat.
            long uid = PersonalInfoHandler.getUserInfo().getUid();
            if (!GroupChatManager.getInstance().containsGuest(uid)
                    && GroupChatManager.getInstance().isUidInGuestList(uid, extInfo)) {
                onPkStateRefresh();
            }
        }
    }

    protected boolean hideRedPacketRank() {
        // Bottom buttons are restored even when there is no rank view.
        setBottomButtons(true);
        if (bottomRedPacketRankView == null) {
            return false;
        }
        if (pagedView != null) {
            pagedView.setEnabled(true);
        }
        // Returns true only when a visible rank view was actually hidden here. Otherwise nothing
        // was consumed.
        if (bottomRedPacketRankView.getVisibility() != View.GONE) {
            bottomRedPacketRankView.setVisibility(View.GONE);
            isPaused = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            bottomRedPacketRankView.startAnimation(animation);
            return true;
        }
        return false;
    }

    public void confirmKickOut(final UserLiteInfo userLiteInfo, final boolean showDialog) {
        // When the room extension exists and has kickOut off, kicks skip the hourly limit
        // entirely.
        if (actOperaExtension != null && !actOperaExtension.kickOut) {
            kickUserOut(userLiteInfo, showDialog);
        } else {
            long lastTime = PrefsManager.getPrefs("sp_logout_not_clear").getLong("KICK_OUT_CONFIG_TIP_TIME");
            int tipCount = PrefsManager.getPrefs("sp_logout_not_clear").getInt("KICK_OUT_CONFIG_TIP_COUNT");

            // Kicks are counted per one-hour window that starts at the first kick, not a sliding
            // hour. Math.abs also opens a new window if the clock moved backwards.
            if (Math.abs(System.currentTimeMillis() - lastTime) > 60 * 60 * 1000) {
                PrefsManager.getPrefs("sp_logout_not_clear").putLong("KICK_OUT_CONFIG_TIP_TIME", System.currentTimeMillis(), true);
                PrefsManager.getPrefs("sp_logout_not_clear").putInt("KICK_OUT_CONFIG_TIP_COUNT", 1, true);

                kickUserOut(userLiteInfo, showDialog);
            } else {
                // The first kick in a window sets the count to 1, and each kick below 10 adds one.
                // So 10 kicks in an hour go through directly and the 11th needs confirmation.
                // Confirmed kicks do not raise the count further.
                if (tipCount < 10) {
                    PrefsManager.getPrefs("sp_logout_not_clear").putInt("KICK_OUT_CONFIG_TIP_COUNT", tipCount + 1, true);

                    kickUserOut(userLiteInfo, showDialog);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("");
                    dialog.setMessageTextRes(R.string.kicks_too_many);
                    dialog.setCancelTextRes(R.string.cancel);
                    dialog.setOkTextRes(R.string.confirm);
                    dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onOkClick() {
                            kickUserOut(userLiteInfo, showDialog);
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    protected void registerBizLayers() {
        // Layers are added in this order on every call.
        BizLayerManager.getInstance().addLayer(new HeartbeatBizLayer(this));
        BizLayerManager.getInstance().addLayer(new LogBizLayer(this));
        BizLayerManager.getInstance().addLayer(new LiveStatusBizLayer(this));
        BizLayerManager.getInstance().addLayer(new CloudControlBizLayer(this));
        BizLayerManager.getInstance().addLayer(new BroadcastBizLayer(this));
        BizLayerManager.getInstance().addLayer(new GameCustodyBizLayer(this));
    }

    @Deprecated
    protected void adjustLeftWrapperHeight() {
        ViewGroup leftWrapper = (ViewGroup) findViewById(R.id.in_room_act_left_wrapper);
        leftWrapper.setMinimumHeight(DisplayUtils.getDimenPixelSize(LiveShowActivity.this, R.dimen.room_activity_window_height));
    }

    protected void clearRoomViews() {
        dismissHoursRankDialog();
        dismissCaAPanelDialog();
        dismissGuestContributionDialog();
    }
}
