package chat.meme.inke.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.lifecycle.Observer;

import app.log.Logger;
import butterknife.BindView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.RtmOperateEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.guest.AnchorGuestInfo;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.rtm.GiftRewardInfo;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.PromotionInfo2;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.dialog.RewardDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.Sharer;
import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * Base screen for a live room, for both the caster and the audience. It wires the text RTM feed,
 * gifts, sharing, Netty room messages, the Ludo and box PK hooks and the floating label animation.
 */
public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer,
        LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener,
        GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>,
        LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {
    public static boolean skipShareCallback;
    public UserLiteInfo castUserInfo;
    public Handler uiHandler;
    protected volatile long casterUid;
    public AudienceCounter audienceCounter;
    public UserFirstRechargeDialogFragment firstRechargeDialog;
    protected StreamInfo streamInfo;
    public String roomTag;
    public RoomOperateBottomDialog roomOperateBottomDialog;
    public StreamFeed streamFeed;
    protected GiftPanelRoot giftPanelRoot;
    protected GiftPlayerFragment giftPlayerFragment;
    @BindView
    RoomBingoOperateView roomLeftBingoOperateView;
    @BindView
    RoomLooperOperateView roomLeftOperateView;
    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);
    @BindView
    ReactionView reactionView;
    protected GiftVM vm;
    protected ActivityMessageHandler settingsHandler;
    RelativeLayout giftLayout;
    @BindView
    SimpleDraweeView mCocosGameBottomEntry;
    protected SoftKeyboardStateHelper softKeyboardHelper;
    @BindView
    View mViewSwitcherRoot;
    @BindView
    View mFloatLabelRoot;
    private Runnable floatLabelRunnable;
    protected long startTime = 0L;
    private LudoStartFragment ludoStartFragment;
    protected  LudoWebFragment ludoWebFragment;
    protected UserTaskPanel userTaskPanel;
    protected UserInfoDialog userInfoDialog;
    protected List<LiveRoomActBean> roomActBeans2;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;

    private CallbackManager facebookCallbackManager = null;
    String pendingText = "";
    private boolean isBingoVisible = false;


    private String boxPkUrl;
    SuperBoxFragmentDialog superBoxDialog;
    /**
     * In picture-in-picture mode the messages already held by TextRTMManager are replayed into
     * reactionView after 500 ms. Otherwise they are cleared, so an earlier room's chat does not
     * appear here.
     */
    private void initRtmCallbacks() {
        if (isFromPipMode()) {
            reactionView.addMessagesDelayed(TextRTMManager.getInstance().getMessages(), true, 500L);
        } else {
            TextRTMManager.getInstance().clearMessages();
        }
        // This returns true in one case only: the config has a non-empty topBak.rtmMsg, topBak.uid
        // equals getLiveUid(), and the message type is not in that list. Null messages, type 0,
        // missing config and any exception all return false.
        TextRTMManager.getInstance().setFilter(new TextRTMManager.RTMFilter() {
            @Override
            public boolean onFilter(RTMMessage message) {

                if (message == null)   {

                    return  false;
                }
                // 系统消息 不处理 0
                if(message.type == 0){
                    return false;
                }
                try {
                    SystemConfig systemConfig = SettingsHandler.getSystemConfig();
                    if (systemConfig != null && systemConfig.configData != null) {
                        SystemConfig.ConfigData.TopBak topBak = systemConfig.configData.topBak;
                        if (topBak != null) {
                            if (topBak.rtmMsg != null && topBak.rtmMsg.size() > 0) {
                                boolean isAdmin = (topBak.uid == getLiveUid());
                                if (isAdmin) {
                                    if (topBak.rtmMsg.indexOf(Integer.valueOf(message.type)) < 0) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }else {
                                    return false;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return  false;
            }
        });
        // The listener is removed before it is added, so calling this method again does not
        // register the activity twice.
        TextRTMManager.getInstance().removeKickoutListener(this);
        TextRTMManager.getInstance().addKickoutListener(this);
        TextRTMManager.getInstance().setLiveRoomListener(new TextRTMManager.LiveRoomListener() {    //添加礼物回调
            public boolean dispatchGiftMessage(GiftSendMessage message) { //礼物展示处理
                return filterRtmMessage(message);
            }

            public UserLiteInfo getCastUserInfo() {  //用户信息
                if (LiveShowActivity.this.isCast()) {
                    return PersonalInfoHandler.getUserInfo();
                }
                return castUserInfo;
            }

            public AnchorGuestInfo getLandGuestInfo() {
                StreamFeed feed = streamFeed;
                if (feed == null || !feed.isLandScreenRoom()) {
                    return null;
                }
                return new AnchorGuestInfo(streamFeed.getGuestList16(), getCasterNameText(), casterUid);
            }

            public int getRoomType() {
                return LiveShowActivity.this.getRoomType();
            }

            // This only acts for the audience, outside landscape rooms, once vm exists. The check
            // runs on the UI thread. When canSendGift is false, a local message of type 100021
            // carrying only the gift id is queued with a zero uid and empty names.
            public void handleOnceGift(long giftId) {
                if (vm != null && !isLandscapeStreamRoom() && !LiveShowActivity.this.isCast()) {
                    runOnUiThread(() -> {
                        if (vm.canSendGift(giftId)) {
                            return;
                        }
                        GiftSendMessage msg = new GiftSendMessage();
                        msg.setGiftId(giftId);
                        RTMMessage message = new RTMMessage(0L, "", 0L, "", msg);
                        message.type = 100021;
                        TextRTMManager.getInstance().enqueueMessage(message);
                    });
                }
            }

            public boolean hasGreatGiftShowing() {
                return NodeManager.getInstance().isEmpty();
            }

            public boolean isCastRoom() {
                return LiveShowActivity.this.isCast();
            }

            public boolean isShareAwardEnable() {
                return LiveShowActivity.this.shouldShowOperate();
            }
        });
        TextRTMManager.getInstance().setTextRtmChangedListener(new TextRTMManager.TextRtmChangedListener() {
            @Override
            public void onMessageChanged(List<RTMMessage> messages, int positionStart, int itemCount) {
                try {
                    if (reactionView != null && itemCount > 0) {
                        for (RTMMessage message : messages.subList(positionStart, positionStart + itemCount)) {
                            reactionView.addMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The pet dress list is attached only when the user shows the reaction pet in a normal or PK
     * room. A null list becomes an empty one. Identities are always set before sending.
     */
    private void sendEventMessage(RtmOperateEvent event) {
        if (PersonalInfoHandler.getUserInfo().isShowReactionMePet() && isNormalOrPkRoom()) {
            event.message.petDressList = PersonalInfoHandler.getUserInfo().petDressList;
            if (event.message.petDressList == null) event.message.petDressList = new ArrayList<>();
        }
        event.message.identitys = getLiveRoomIdentitys();
        this.sendRtmMessage(event.message);
    }

    private void dismissTaskPanel() {
        if (userTaskPanel != null) {
            userTaskPanel.dismiss();
        }
    }
    //处理\r\n
    private String stripLineBreaks(String text) {
        return text == null ? "" : text.replaceAll("(\\r|\\n)+", " ");
    }

    /**
     * This returns early while finishing or on empty data. Parsing and any dialog happen on the UI
     * thread. A null parse result is ignored. Reward types other than the two listed do nothing.
     */
    private void handleRewardMessage(String data) {
        if (this.isFinishing() || TextUtils.isEmpty(data)) {
            return;
        }
        runOnUiThread(() -> {
            GiftRewardInfo giftRewardInfo = JsonUtils.fromJson(data, GiftRewardInfo.class);
            if (giftRewardInfo == null) {
                return;
            }

            String type = giftRewardInfo.getRewardType();
            switch (type) {
                case "shareReward":
                    new RewardDialog(LiveShowActivity.this, giftRewardInfo.getMcoin()).show();
                    break;
                case "giftReward":
                    if (giftRewardInfo.getBalance() == PersonalInfoHandler.getUserInfo().getUid()
                            && giftRewardInfo.isSendAtOnce()) {
                        GiftItem gift = GiftCache.getInstance().getItem(giftRewardInfo.getGiftId());
                        if (gift != null) {
                            // The gift is sent from the bag only if GiftCache has the item.
                            // Otherwise only the log line below runs.
                            sendGift(true, gift, 1, 1, "bag", true);
                        }

                        Logger.print("onP2PRewardMessage-------收到一个壁咚礼物 自动发送---" + giftRewardInfo.getGiftId() + "------");
                    }
                    break;
            }
        });
    }

    /**
     * The entry stays hidden when the bean is null, in landscape rooms, while finishing, or when
     * the view is not bound.
     */
    private void bindCocosGameEntry(LiveRoomActBean bean) {
        if (bean == null) {
            return;
        }
        // 1. 判断是否应该显示
        if (isLandscapeStreamRoom() || isFinishing() || mCocosGameBottomEntry == null) {
            return;
        }

        // 2. 设置UI
        mCocosGameBottomEntry.setVisibility(View.VISIBLE);
        ImageLoader.with(mCocosGameBottomEntry).load(bean.url);

        // 3. 设置点击
        mCocosGameBottomEntry.setOnClickListener(view -> {
            RoomOperateCode code = bean.activityCode();
            if (code == RoomOperateCode.BETCAT) {
                openGameDialog(2);
            } else if (code == RoomOperateCode.FINGER_GUESS_GAME) {
                openGameDialog(3);
            } else if (code == RoomOperateCode.NUMBERGUESS) {
                openGameDialog(5);
            } else if (code == RoomOperateCode.TEENPATTI_GAME) {
                openGameDialog(6);
            }
        });
    }

    private void dispatchWebAction(String webActionLink) {
        if (TextUtils.isEmpty(webActionLink)) {
            return;
        }
        // Unparsable JSON is ignored. Only popup and browser types cause an action, and every
        // other type returns without doing anything.
        PromotionInfo2 promotionInfo2 = JsonUtils.fromJson(webActionLink, PromotionInfo2.class);
        if (promotionInfo2 == null) return;
        switch (promotionInfo2.getPromotionType()) {
            case TYPE_POPUP:
                showPromotion(promotionInfo2);
                break;
            case TYPE_BROWSER:
                openBannerNotification(promotionInfo2);
                break;
            default:
                if (TextUtils.isEmpty(promotionInfo2.action)) {
                    return;
                }
                break;
        }
    }

    /**
     * The current RTM uid and group id are added to every event, so callers pass only the event
     * fields.
     */
    public static void reportEvent(String eventType, String eventId, String locationId, long countNumber, String releatedKeyDetail) {
        AnalyticsTracker.traceEventDetailed(eventType, RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), eventId, locationId, countNumber, releatedKeyDetail);
    }

    /**
     * The total is given in milliseconds and ticks every second, so 30 seconds schedules 30000 ms.
     * The timer is scheduled under the tag before it is started by that tag.
     */
    final void startCountdownTimer(long seconds, String timerTag) {
        GlobalTimerRegistry.getInstance().schedule(1000 * seconds, 1000, timerTag, false);
        GlobalTimerRegistry.getInstance().start(timerTag);
    }

    private RTMMessage buildEmojiMessage(String url) {
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        RTMMessage emoji = new RTMMessage(userInfo.getUid(), userInfo.getNickName(),
                userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(),
                BaseApplication.getContext().getString(R.string.partyroom_meme_upgraded));
        emoji.portraitUrl = userInfo.getPortraitUrl();
        emoji.chatEmojiUrl = url;
        emoji.type = 61;
        emoji.extensionType = "msg_type_emoji";
        return emoji;
    }

    /**
     * This is true for the caster, when no feed is loaded yet, or when the id matches the feed's
     * stream.
     */
    private boolean isCurrentStream(long streamId) {
        return isCast() || streamFeed == null || streamId == streamFeed.getStreamId();
    }

    /**
     * Times come from the model, and the difference is passed to postDelayed as milliseconds. With
     * termBeginAt 10000 and currTime 7000, the preparation shows after 3000 ms. From termBeginAt
     * up to beginAt minus preloadShow, preparation shows at once. After that, up to termEndAt, the
     * PK shows directly. Past termEndAt nothing is shown.
     */
    private void dispatchPkPhase(PkUserInfo userInfo, BoxPkInitModel pkModel) {
        if (pkModel.getCurrTime() < pkModel.getTermBeginAt()) {   //if(当前时间 < pk开始倒计时时间)准备pk
            uiHandler.postDelayed(() -> showBoxingPkPreparation(userInfo, pkModel), pkModel.getTermBeginAt() - pkModel.getCurrTime());
        } else if (pkModel.getCurrTime() >= pkModel.getTermBeginAt() && pkModel.getCurrTime() < (pkModel.getBeginAt() - pkModel.getPreloadShow())) {   //if(当前时间 >= pk开始倒计时时间 && < (pk标准开始时间-预加载时间)  WebView加载并且倒计时
            showBoxingPkPreparation(userInfo, pkModel);
        } else if (pkModel.getCurrTime() <= pkModel.getTermEndAt()) {   //if(当前时间 <= pk结束时间) 直接显示pk
            showBoxingPk(userInfo, pkModel);
        }
    }

    /**
     * The sequence is: the label slides in over 500 ms, stays for 1600 ms, then springs out to the
     * left. The switcher row stays invisible until the spring ends.
     */
    private void playFloatLabelAnimation() {
        if (mFloatLabelRoot == null) {
            return;
        }
        if(mFloatLabelRoot.getVisibility() != View.VISIBLE){
            mFloatLabelRoot.setVisibility(View.VISIBLE);
        }
        mViewSwitcherRoot.setVisibility(View.INVISIBLE);
        // Any running animation and pending slide-out are cancelled first, so a repeat call
        // restarts the sequence instead of stacking two.
        cancelFloatLabelAnimation();
        DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                floatLabelRunnable = () -> {
                    // The end value puts the label fully past the left edge. With width 300 and
                    // left 20, it moves to -320.
                    DynamicAnimation pushRightSlideAnim = DynamicAnimUtils.createSpringAnimation(
                            mFloatLabelRoot, DynamicAnimation.m, 1f, 500f, -(mFloatLabelRoot.getWidth() + mFloatLabelRoot.getLeft()));
                    DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            mViewSwitcherRoot.setVisibility(View.VISIBLE);
                        }
                    };
                    pushRightSlideAnim.j(0f);
                    pushRightSlideAnim.addEndListener(endListener);
                    DynamicAnimUtils.start(pushRightSlideAnim);
                };
                mFloatLabelRoot.postDelayed(floatLabelRunnable, 1600);
            }
        };
        DynamicAnimation dimissRightSlideAnim = DynamicAnimUtils.createSlideAnimation(
                mFloatLabelRoot, DynamicAnimUtils.Direction.LEFT_TO_RIGHT, 500, 0);
        dimissRightSlideAnim.addEndListener(endListener);
        DynamicAnimUtils.start(dimissRightSlideAnim);
    }

    /**
     * Only the views currently visible are updated. Hidden or unbound views are skipped.
     */
    private void updateLeftOperateViews(long roomOrRoundId) {
        if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
            roomLeftBingoOperateView.onBingoUpdated(roomOrRoundId);
        }
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.updateCountdown(roomOrRoundId);
        }
    }

    /**
     * A Netty config with a port and a non-empty session token are both required. If either is
     * missing, the log records which part is absent, and no listener is added.
     */
    private void connectNetty(long uid, long streamId) {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (systemConfig == null || systemConfig.configData == null || systemConfig.configData.nettyPort == null || loginResponse == null || TextUtils.isEmpty(loginResponse.getSessionToken())) {
            Log.w(className, "startNettySocket: systemConfig or session is invalid");
            LogBuilder logBuilder = LogBuilder.create("NettySocket");
            logBuilder.putTag("sub-flow", "config is null");
            logBuilder.putDetail("flow-result", "config" + (systemConfig == null) + " nettyPort "
                    + (systemConfig == null || systemConfig.configData == null || systemConfig.configData.nettyPort == null) + " loginResponse "
                    + (loginResponse == null) + " token " + (loginResponse == null || TextUtils.isEmpty(loginResponse.getSessionToken())));
            logBuilder.send();
            return;
        }
        // Both listeners are added before joinRoom, so whatever the join delivers already has a
        // receiver. The value joinRoom returns is kept in pendingText.
        HandlerGuessMessage.getInstance().addListener(guessMessageListener);
        NettyGroupManager.getInstance().addMessageListener(nettyMessageListener);
        pendingText = NettyGroupManager.getInstance().joinRoom(systemConfig.configData.nettyPort.host,
                systemConfig.configData.nettyPort.port,
                LoginSessionManager.getUid(),
                uid,
                streamId,
                -1, loginResponse.getSessionToken());
    }

    /**
     * Downloads happen only when no file exists at the action path. The two files are named by
     * eid, for example eid 7 gives newcomer_7.webp and newcomertextbg_7.webp. Each name is
     * appended to the cache sub-directory with no separator added.
     */
    private void downloadNewComerRes(String action, PrettyPreLoadData.BigFansEnters unlockData) {
        final File filePath = new File(action);
        if (!filePath.exists()) {
            String newcomerAnimPath = Dir.getInstance().getCacheSubDir("new_comer_res")
                    + "newcomer_" + unlockData.eid + ".webp";
            String textBgPath = Dir.getInstance().getCacheSubDir("new_comer_res")
                    + "newcomertextbg_" + unlockData.eid + ".webp";
            String downUrlAnim = ImageLoader.toFullUrl(unlockData.flashScreenAnim);
            String downUrlTextBg = ImageLoader.toFullUrl(unlockData.background);
            LiveRoomResourceHelper.getInstance().downloadFile(downUrlAnim, "newcomer_big_anim_" +
                    unlockData.eid, newcomerAnimPath);
            LiveRoomResourceHelper.getInstance().downloadFile(downUrlTextBg, "newcomer_big_anim_textbg_"
                    + unlockData.eid, textBgPath);
        }
    }

    private void shareToFacebook(StreamInfo info) {
        ensureCallbackManager();
        PrettyPreloader preloader = PrettyPreloader.getInstance();
        StreamInfo currentInfo = this.streamInfo;
        // The share link uses uid 0 when streamInfo is not yet set.
        ShareUtil.shareLinkToFacebook(this,
                appendRoomType(ShareUrlUtils.format(preloader.getShareLink(currentInfo != null ? currentInfo.getUid() : 0L))),
                null, null, facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.print("share success");
                try {
                    // skipShareCallback suppresses only the success hook and the push permission
                    // dialog. The toast, the result report and shareLiveRoomSuccess still run. Any
                    // exception in this block is swallowed.
                    if (!LiveShowActivity.skipShareCallback) {
                        LiveShowActivity.this.onShareSuccess("Facebook", ShareBottomViewManager.ShareDestination.Facebook);
                        if (LiveShowActivity.this.streamFeed != null && !LiveShowActivity.this.isLandscapeStreamRoom()) {
                            PushPermissionManager.getInstance().showEnableDialog(LiveShowActivity.this.streamFeed.getPortraitUrl());
                        }
                    }
                    new CustomToast(LiveShowActivity.this.getApplicationContext(),
                            LiveShowActivity.this.getString(R.string.share_success)).show();
                    ShareUtil.reportShareResult(0, "Facebook");
                    LiveShowActivity.this.shareLiveRoomSuccess("fb");
                } catch (Exception e) {}
            }

            @Override
            public void onCancel() {
                Logger.print("share cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                try {
                    new CustomToast(LiveShowActivity.this, e.getLocalizedMessage()).show();
                    Logger.printf("facebook shared failed : %s", e.getMessage());
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * This removes the pending slide-out runnable, so the label is not pushed out after a restart
     * or teardown.
     */
    private void cancelFloatLabelAnimation() {
        if (mFloatLabelRoot != null) {
            mFloatLabelRoot.clearAnimation();
            mFloatLabelRoot.removeCallbacks(floatLabelRunnable);
        }
    }
}
