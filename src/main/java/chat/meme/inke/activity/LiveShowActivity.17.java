package chat.meme.inke.activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.CountUpdateEvent;
import chat.meme.inke.event.GiftSentEvent;
import chat.meme.inke.event.GrabRedEnvelopeEvent;
import chat.meme.inke.event.HeartbeatEvent;
import chat.meme.inke.event.ImageLoadedEvent;
import chat.meme.inke.event.InstagramShareEvent;
import chat.meme.inke.event.RankOutDataEvent;
import chat.meme.inke.event.RedEnvelopeNoticeEvent;
import chat.meme.inke.event.RedPacketRecordEvent;
import chat.meme.inke.event.RtmMessageEvent;
import chat.meme.inke.event.RtmOperateEvent;
import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.event.ShowUserInfoEvent;
import chat.meme.inke.event.ToggleGiftPanelEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.holder.GiftItemHolder;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.NodeSize;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.public_message.fans.LiveRoomCommentLimitDialog;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.public_message.fans.OnRoomCommentLimitListener;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.TaskRtmProcessor;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.poke.PokeInfo;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.rtm.RtmCommand;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.rtm.TicketInfo;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.comboanim.ComboAnimView;
import chat.meme.inke.view.dialog.RedPacketDrawRecordDialog;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

/**
 * Base screen for live rooms. Subclasses supply the room type, views, entry and exit. RTM, gift,
 * red envelope and PK events are handled here.
 */
public abstract class LiveShowActivity extends BaseActivity
        implements ILiveControlCallback,
        ReactionMessageCache.MessageConsumer,
        LiveShowInterface,
        ShareResultCallback,
        TextRTMManager.KickoutListener,
        GuardManager.GuardListener,
        BingoActivityBridge,
        IBroadcastBridge,
        LiveRoomCommunication,
        IGiftCommunication,
        OnMemeEmojiItemClick,
        Observer<IGiftItem>,
        LudoLifecycleCallback,
        BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener {

    protected ChatRoomVM chatRoomVM;

    @BindView
    public ComboAnimView combo_anim_view;
    protected StreamInfo streamInfo;
    public StreamFeed streamFeed2;
    /**
     * Holds the latest positive ticket count from accumulated-beans messages, and stays 0 until
     * one arrives.
     */
    protected long startTime = 0l;
    protected long roomId;

    /**
     * volatile, so a value written on one thread is visible to readers on another without locking.
     */
    protected volatile long liveUid;
    protected UserInfoDialog userInfoDialog;

    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    public String shareText;

    @BindView
    HeartLayout heartLayout;

    protected HeartLayoutCache roomCache;

    public AudienceCounter audienceCounter;

    protected ActivityMessageHandler adapterHolder;

    public EmojiRootPanel emojiPanel;
    private H5GameDialog h5GameDialog;
    private HoursRankSheetFragment hoursRankSheet;
    private MonsterFragment monsterFragment;
    public ActOperaLiveRoomExtension actOperaExtension;
    private String boxPkUrl;
    private long lastActionTime;

    CocosGameDialog cocosGameDialog;
    Runnable delayedTask;

    @BindView
    RoomLooperOperateView roomLeftOperateView;
    @BindView
    RoomRightOperateView roomRightOperateView;
    @BindView
    RoomLooperOperateView roomSmallRightOperateView;

    //拆红包
    protected RedEnvelope2Manager redEnvelopeManager;
    RelativeLayout redEnvelopeLayout;

    public UserFirstRechargeDialogFragment firstRechargeDialog;

    @Override
    public boolean checkIsNeedHideOpera() {
        return false;
    }

    /**
     * Built at field initialisation with this activity's lifecycle, so the presenter is tied to
     * this screen.
     */
    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(this.getLifecycle());

    public LiveRoomActBean giftBagBean = null;

    /**
     * Static, so the flag is shared by every live room instance.
     */
    public static boolean accumulatedBeansEnabled;
    public UserLiteInfo userLiteInfo;
    protected LiveRoomFansManager fansManager;
    private List<LiveRoomActBean> roomActBeans;
    protected GiftPlayerFragment giftPlayerFragment;
    protected GiftPanelRoot giftPanelRoot;
    protected NormalFastGiftHelper fastGiftHelper;
    protected GlobalVarViewModel globalVarViewModel;

    @BindView
    BoxingPkInfoView boxingPkInfoView;
    @BindView
    BoxingPkView pkBoxingView;

    @Override
    public boolean isUserEnterPipMode(){
        return false;
    }

    protected boolean shouldShowOperate() {
        return true;
    }

    /**
     * Base default for rooms without PK; it is called with pause or resume state from RTM control
     * messages.
     */
    @Override
    public boolean isPking(boolean isPaused, long liveUid) {
        return false;
    }

    @Override
    public abstract int getRoomType();

    protected void onOperateFrameChanged(int operateWidth) {

    }

    abstract void refreshRoomView();

    public abstract void leaveRoom();

    public void onRoomClosed() {}

    protected abstract void initRoomView();

    public abstract void finishRoom();

    public void onLiveStateReset() {}

    public abstract void initLiveRoom();

    protected void onSkinChanged() {}

    public boolean handleRtmCommand(RtmCommand command) {
        return false;
    }

    public abstract void onActivityMessage(RtmActivityMessage message);

    public abstract View getLiveContentView();

    protected void onRoomBroadcast(long uid, String type, String title, String content) {}

    protected void onViewerStateChanged(long uid, int state) {}

    protected void onLinkStateChanged(long uid, int state) {}

    protected abstract void handleUiMessage(Message msg);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftItemHolder event) {
        // The combo animation is skipped when the view is not bound.
        if (combo_anim_view != null) {
            combo_anim_view.showCombo(event.giftItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageLoadedEvent event) {
        // This undoes what the GiftSentEvent handler restores: the PK views are shown, the main
        // flag is set and the pet is hidden.
        pkBoxingView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setVisibility(View.VISIBLE);
        globalVarViewModel.setMainFlag(true);
        // The left operate view is released only while visible, so a second event does not release
        // it again.
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }
        setPetState(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent event) {
        // This is the reverse of the ImageLoadedEvent handler: the PK info view is hidden, the
        // main flag is cleared and the pet is shown again.
        boxingPkInfoView.setVisibility(View.GONE);
        globalVarViewModel.setMainFlag(false);
        if (operatePresenter != null && streamInfo != null) {
            streamInfo.isAgoraPKRoom();
            operatePresenter.doRefreshOperate(liveUid, roomId, 64);
        }
        setPetState(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeartbeatEvent event) {
        requestBoxingPk(boxPkUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent skinEvent) {
        // Other skin event types are ignored. Hearts are reloaded only when the cache exists and
        // the heart skin is ready.
        if (skinEvent.type == 5) {
            onSkinChanged();
        } else if (skinEvent.type == 2) {
            if (roomCache != null && SkinHelper.getInstance().isLiveHeartsReady()) {
                roomCache.loadSkin();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleGiftPanelEvent event) {
        // A finishing activity must not open or close the panel.
        if (isFinishing()) {
            return;
        }
        // A panel that is missing or hidden is shown; only a visible one is closed.
        if (giftPanelRoot != null && giftPanelRoot.isPanelShown()) {
            showGiftPanel(false);
        } else {
            showGiftPanel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(InstagramShareEvent event) {
        // The destination stays Instagram for later shares; it starts as CopyLink.
        shareDestination = ShareBottomViewManager.ShareDestination.Instagram;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(CountUpdateEvent event) {
        if (event != null) {
            updateCount(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RankOutDataEvent event) {
        GetRedEnvelope2Response.RedEventRankOutData data = event.data;
        if (data == null) {
            return;
        }
        showRedPacketRank(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RedPacketRecordEvent event) {
        // Without records, no dialog opens.
        if (event.records == null) {
            return;
        }
        new RedPacketDrawRecordDialog(this, event.records).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RedEnvelopeNoticeEvent event) {
        int code = event.code;
        // Only these two codes show a notice; all other codes are ignored.
        if (code == 100001 || code == 100006) {
            showRedEnvelopeNotice(true, event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ShowUserCardEvent event) {
        showUserInfoDialog(new UserInfoParams(event.user), event.visible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ShowUserInfoEvent event) {
        showUserInfo(new UserInfoParams(event.user));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RtmMessageEvent event) {
        RTMMessage message = event.message;
        if (message == null) {
            return;
        }
        handleRtmMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RtmOperateEvent event) {
        if (event.data == null) {
            return;
        }
        // Mora and dice messages pass the fans comment limit first
        RoomOperateCode operateCode = event.operateCode;
        if (operateCode != null && (operateCode.equals(RoomOperateCode.MORA) || event.operateCode.equals(RoomOperateCode.DICE))) {
            LiveRoomFansManager fansManager = this.fansManager;
            if (fansManager != null && userLiteInfo != null) {
                if (fansManager.isCommentLimited(liveUid)) {
                    new LiveRoomCommentLimitDialog(this, ludoking.chat.R.style.Theme_Dialog)
                            .showLimit(userLiteInfo.getUserPortraitUrl(), userLiteInfo.getUid(), new OnRoomCommentLimitListener() {
                        @Override
                        public void onContinueSendMessage() {
                            // The event is sent only after the user chooses to continue. The
                            // comment is then marked confirmed for the signed-in user's uid.
                            LiveShowActivity.this.sendEventMessage(event);
                            LiveShowActivity activity = LiveShowActivity.this;
                            // The manager and user info are read again inside the callback,
                            // because the user may tap long after the dialog opened.
                            LiveRoomFansManager currentFansManager = activity.fansManager;
                            if (currentFansManager != null) {
                                UserLiteInfo info = activity.userLiteInfo;
                                if (info != null) {
                                    currentFansManager.setCommentConfirmed(info.getUid(), true);
                                }
                            }
                        }
                    });
                    // On the limited path, saveCommentRecord and updateCommentTime are never
                    // called. The dialog callback handles sending instead.
                    return;
                }
                // The record and comment time are saved only when not limited and both fansManager
                // and userLiteInfo exist. If either is missing, the event is sent without any
                // limit check.
                this.fansManager.saveCommentRecord(roomId, liveUid);
                this.fansManager.updateCommentTime(roomId);
            }
        }
        sendEventMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(GrabRedEnvelopeEvent event) {
        f.a.a.d(" ReadyToGrabRedEnvelope");
        RedEnvelope2Manager manager = redEnvelopeManager;
        if (manager != null) {
            GrabRedEnvelopeInfo info = manager.getGrabInfo(event.poolId);
            if (info == null) {
                // With no stored grab info, the envelope opens as new with ttl -1 and non-PK.
                // Otherwise the earlier grab result is shown with a scale-in.
                showRedEnvelope(event.poolId, -1, 0);
            } else {
                showGrabbedRedEnvelope(info, 2);
                animateScaleIn(redEnvelopeLayout);
                setRedEnvelopeVisible(true, 2);
            }
        }
    }

    protected void onRoomNotice(String notice, long roomId) {

    }

    /**
     * UI work in this handler is posted through runOnUiThread, so its methods can run on a non-UI
     * thread.
     */
    protected class ActivityMessageHandler extends com.obterex.d_2 {
        private MessageListener messageListener;
        private TaskRtmProcessor taskRtmProcessor;

        ActivityMessageHandler() {}

        private void handleRtmControl(String data) {
            LiveStatusMessage liveStatusMessage = JsonUtils.fromJson(data, LiveStatusMessage.class);
            if (liveStatusMessage == null) {
                return;
            }

            String action = liveStatusMessage.getAction();
            f.a.a.a("rtmControlProcess + action = %s", action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // action is non-empty here. Pause and resume read different ids from the message.
            // "open" and "reloadSingle" are posted to the UI thread, and every other action is
            // treated as a ban message.
            if (TextUtils.equals(action, "pkStreamPause")) {
                updatePkStreamState(action, liveStatusMessage.getPauseLiveId());
            } else if (TextUtils.equals(action, "pkStreamResume")) {
                updatePkStreamState(action, liveStatusMessage.getResumeLiveId());
            } else if (action.equals("open")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRoomOpened();
                    }
                });
            } else if (action.equals("reloadSingle")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLeftOperateViews(liveStatusMessage.activityId);
                    }
                });
            } else {
                onRtmBanMessage(action, liveStatusMessage);
            }
        }

        private void handleHeartMessage(JSONObject param) {
            String heartText = getResources().getString(ludoking.chat.R.string.hart520_icon_1);
            RTMMessage liveRTMMessage = new RTMMessage<>(61, heartText);
            liveRTMMessage.fromNickName = param.optString("nick");
            liveRTMMessage.identitys = getLiveRoomIdentitys();
            liveRTMMessage.invisible = param.optInt("invisible");
            // optInt gives 0 when "uid" is missing, so such a message never matches the signed-in
            // user.
            liveRTMMessage.fromUid = param.optInt("uid");
            liveRTMMessage.fromLevel = param.optInt("level");
            // The heart effect flag is set only for the user's own hearts. The extension is
            // created if it does not exist yet.
            if (liveRTMMessage.fromUid == LoginSessionManager.getUid()) {
                if (actOperaExtension == null) {
                    actOperaExtension = new ActOperaLiveRoomExtension();
                }
                actOperaExtension.actHHKKEffect = true;
            }
            handleRtmMessage(liveRTMMessage);
        }

        private void handleIronFansMessage(JSONObject param) {
            RTMMessage liveRTMMessage = new RTMMessage<>(2, "");
            liveRTMMessage.action = "action_private_system_iron";
            liveRTMMessage.fromNickName = param.optString("nick");
            // The caster sees their own nickname as receiver. A viewer sees the host's nickname,
            // or an empty string when userLiteInfo is not loaded.
            if (isCast()) {
                liveRTMMessage.receiveNickName = PersonalInfoHandler.getUserInfo().getNickName();
            } else {
                liveRTMMessage.receiveNickName = userLiteInfo != null ? userLiteInfo.getNickName() : "";
            }
            liveRTMMessage.invisible = param.optInt("invisible");
            liveRTMMessage.fromUid = param.optInt("uid");
            if (liveRTMMessage.fromUid == LoginSessionManager.getUid()) {
                if (actOperaExtension == null) {
                    actOperaExtension = new ActOperaLiveRoomExtension();
                }

                if (actOperaExtension.ironFans == null) {
                    actOperaExtension.ironFans = new ActOperaLiveRoomExtension.RoomFansInfo();
                }

                // beingFans is set to 1 only when not already a fan, so an existing state is kept.
                if (!actOperaExtension.ironFans.isBeingFans()) {
                    actOperaExtension.ironFans.beingFans = 1;
                }
            }

            // The count is shown only when it is above zero; otherwise ironCount is an empty
            // string.
            if (actOperaExtension != null && actOperaExtension.ironFans != null && actOperaExtension.ironFans.reportTriggerCount > 0) {
                liveRTMMessage.ironCount = String.valueOf(actOperaExtension.ironFans.reportTriggerCount);
            } else {
                liveRTMMessage.ironCount = "";
            }

            liveRTMMessage.identitys = new Integer[]{1};
            handleRtmMessage(liveRTMMessage);
        }

        private void handleAccumulatedBeans(String data) {
            TicketInfo ticket = JsonUtils.fromJson(data, TicketInfo.class);
            if (ticket == null) {
                return;
            }

            // Only a positive count replaces startTime; zero or negative keeps the last value. For
            // example, tickets 1500 sets startTime to 1500 and broadcasts 1500 formatted by
            // AppHelper.
            long tickets = ticket.getTickets();
            if (tickets > 0) {
                startTime = tickets;
                // The lambda reads startTime when it runs on the UI thread, not when it is posted,
                // so a later ticket message can change the number shown.
                runOnUiThread(() -> showBroadcastMessage2(AppHelper.formatNumber(startTime)));
            }

            // This runs even when tickets was not positive, so the user's accumulated beans are
            // set to the previous startTime (0 before any positive count).
            if (accumulatedBeansEnabled) {
                PersonalInfoHandler.getUserInfo().setAccumulatedBeans(startTime);
            }
        }

        private void showPokeCombo(PokeBean pokeBean) {
            ChainNode chainNode = new ChainNode<>();
            // The image is read from the "poke_res" cache subdirectory and shown as a centred
            // 260dp square.
            chainNode.payload = Dir.getInstance().getCacheSubDir("poke_res") + "common_poke_custom_combo_pic.png";
            chainNode.dockHorizontal = "center";
            chainNode.dockVertical = "center";
            chainNode.scaleBy = "specific";
            int size = DisplayUtils.dpToPxDefault(260.0F);
            chainNode.legacyAnimation = new NodeSize(size, size);
            chainNode.extension = new PokeInfo(pokeBean);
            NodeManager.getInstance().enqueueNode(chainNode, true);
        }

        private void showHeartText(String heartText) {
            if (TextUtils.isEmpty(heartText)) {
                return;
            }

            // An empty text or an unbound heartLayout drops the heart silently. Otherwise the
            // cache is initialised before queueing.
            if (heartLayout == null) {
                return;
            }

            initHeartLayoutCache();
            roomCache.queueHeart(heartText);
        }

        private void updateRightOperate(String secondTitle, String number) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each view is updated only while visible, so hidden views keep their old
                    // text.
                    if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
                        roomRightOperateView.updateChildView(secondTitle, number);
                    }
                    if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
                        roomSmallRightOperateView.updateRightSmallText(secondTitle, number);
                    }
                }
            });
        }

        LiveRedEnvelopeCache.MessageConsumer redEnvelopeConsumer = new LiveRedEnvelopeCache.MessageConsumer() {
            @Override
            public void processMessages(RtmActivityMessage rtmActivityMessage) {
                // A null message is ignored, so no envelope is shown.
                if (rtmActivityMessage == null) {
                    return;
                }
                showRedEnvelope(rtmActivityMessage.getPoolId(), rtmActivityMessage.getTtl(), rtmActivityMessage.isPK);
            }
        };

        private void updatePkStreamState(String action, long uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check happens when the posted task runs, because the activity may have
                    // started finishing after the task was posted.
                    if (LiveShowActivity.this.isFinishing()) return;
                    // Only the exact "pkStreamPause" action counts as paused; "pkStreamResume" and
                    // anything else give false.
                    boolean isPaused = TextUtils.equals(action, "pkStreamPause");
                    // The return value is ignored. The base isPking does nothing, so subclasses
                    // that override it react here.
                    isPking(isPaused, uid);
                }
            });
        }
    }

    /**
     * Receives VIP viewer messages with their header type, page type, timestamp and expiry.
     */
    protected interface MessageListener {
        void receiveVipViewerMessage(final long uid, final byte headType, final String pageType,
                                     final long timeStamp, final int expires);
    }
}
