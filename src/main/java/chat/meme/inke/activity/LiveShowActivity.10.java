package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.SeatView;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.bullet.BulletPropManager;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.FeedAutoRefresher;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.bingo.BingoPanelFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.proto.SendMsgParams;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.task.RoomTask;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NinePatchHelper;
import chat.meme.inke.vip_anim.VipTypes;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import com.obterex.RTMClient;
import common.log.Logger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import rx.Subscription;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
        ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener,
        GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication,
        Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick
{
    public static boolean accumulatedBeansEnabled;

    protected long roomId;// 房间号
    protected TargetVm targetVm;
    protected GlobalVarViewModel globalVarViewModel;

    public boolean isPaused;

    protected volatile long liveUid; // 主播UID

    protected boolean mEnterRoomed;

    protected LiveRoomFansManager fansManager;

    public AudienceCounter audienceCounter;

    protected UserInfoDialog userInfoDialog;

    protected ActivityMessageHandler adapterHolder;// 消息处理

    protected AgentManager agentManager;

    @BindView
    ShareBottomView shareBottomView;

    public StreamFeed streamFeed2;

    public LiveRedEnvelopeCache redEnvelopeCache;
    @BindView
    RoomRightOperateView roomRightOperateView;
    @BindView
    RoomLooperOperateView roomSmallRightOperateView;
    private SenderDispatcher giftSender;

    public BarrageManager bulletManager;

    @BindView
    public SeatView groupChatSeatView;

    @BindView
    public GroupChatEntranceView groupChatJoinContainer;

    @BindView
    public FrameLayout partyContainer;

    @BindView
    public PagedView pagedView;

    private BingoPanelFragment bingoPanel;

    private String boxPkUrl;

    @BindView
    View portraitPanel;
    @BindView
    public ViewStub vipBorderStub;

    private ImageView backgroundView;

    public PartyLiveRoomInfoDialog partyRoomInfoDialog;

    public UserFirstRechargeDialogFragment firstRechargeDialog;
    public boolean bottomButtonsDisabled;

    public GoldEggPanel goldEggPanel;
    public MePetLiveRoomFragment mePetFragment;

    public Handler mainHandler;

    MagicGuardView magicGuardView;

    RelativeLayout contentLayout;

    protected SoftKeyboardStateHelper softKeyboardHelper;

    private Subscription roomSubscription;

    private FrameLayout overlayContainer;

    View coverView;

    protected GiftPanelRoot giftPanelRoot;

    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());

    public final Map<String, RoomTask> roomTasks = new ConcurrentHashMap<>();

    public LiveRoomActBean rightOperateActBean = null;

    LiveRoomActBean smallOperateActBean = null;

    String extraInfo = "";

    public void showExitDialog(DialogInterface.OnClickListener onExitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (accumulatedBeansEnabled) {
            builder.setTitle(io.agora.rtc.R.string.app_name)
                    .setMessage(ludoking.chat.R.string.sure_exit_cast);
        } else {
            //group chat rooms/group video rooms
            if(streamFeed2 != null && (streamFeed2.isGroupChatRoom() || streamFeed2.isGroupVideoRoom()) ){
                //exit prompt for group chat
                if(streamFeed2.isGroupChatRoom()){
                    builder.setMessage(ludoking.chat.R.string.partyroom_disconnect);
                }else if(streamFeed2.isGroupVideoRoom()){
                    builder.setMessage(ludoking.chat.R.string.multi_hangout1);
                }
                builder.setTitle(io.agora.rtc.R.string.app_name);
            }else{
                //normal room exit
                builder.setTitle(io.agora.rtc.R.string.app_name)
                        .setMessage(ludoking.chat.R.string.sure_exit_audience);
            }
        }
        builder.setPositiveButton(android.R.string.ok, onExitListener)
                .setNegativeButton(android.R.string.cancel, onExitListener)
                .show();
    }

    public void setupPortraitPanel(String portraitUrl, String uid) {
        if (portraitPanel != null) {
            portraitPanel.getLayoutParams().height = DisplayUtils.dpToPxDefault(42.0F);
            portraitPanel.setBackgroundResource(ludoking.chat.R.drawable.bg_corner_8dp_33000000);
        }
        loadPortrait(portraitUrl);
        if (!TextUtils.isEmpty(uid)) {
            showUid(uid);
        }
    }

    protected void handleViewerEnter(String json) {
        RTMSingleViewer enterUser = JsonUtils.fromJson(json, RTMSingleViewer.class);
        if (enterUser == null) {
            return;
        }
        if (enterUser != null && !isCurrentStream(enterUser.getUid())) {
            return;
        }

        //宠物入场
        HashMap<Integer, PrettyPreLoadData.BigFansEnters> bigFansEnterMap = PrettyPreloader.getInstance().getBigFansEnterMap();

        if(enterUser.petCharm > 0 && mePetFragment != null){
            //是否在冷却时间
            boolean userInCooldown = isUserInCooldown(enterUser.getSeq());
            //是否配置了高级进场，且预加载了资源
            boolean hasNewComerRes = false;
            if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty()){
                PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());
                if (bigFansEnters != null && bigFansEnters.enterType == 9) {
                    String path = Dir.getInstance().getCacheSubDir("new_comer_res") + "newcomer_" + bigFansEnters.eid + "";
                    hasNewComerRes = FileUtils.fileExists(path);
                }
            }
            if (!userInCooldown && hasNewComerRes){
                mePetFragment.showAdvancedEnter(enterUser);
            } else {
                LiveRoomMePetModel petModel = mePetFragment.toPetModel(enterUser);
                mePetFragment.onPetUpdate(petModel, true);
            }
        }

        // no enter animations for these users
        if(NobleUtils.isBaron(enterUser.getInvisible())){
            return;
        }

        if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty()){
            final PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());
            if (bigFansEnters != null &&
                    (bigFansEnters.enterType == 8 || bigFansEnters.enterType == 9)) {
                if (!isUserInCooldown(enterUser.getSeq())){
                    runOnUiThread(() -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        showNewComerEnter(bigFansEnters, enterUser, System.currentTimeMillis());
                    });
                }
            }
        }

        if (bigFansEnterMap != null && !bigFansEnterMap.isEmpty() && bigFansEnterMap.containsKey(enterUser.getEid())){
            PrettyPreLoadData.BigFansEnters bigFansEnters = bigFansEnterMap.get(enterUser.getEid());

            enterUser.setCachedState(bigFansEnters.wordShowDuration);
            switch (bigFansEnters.enterType){
                case 2:
                    pushViewerMessage(enterUser, VipTypes.typeExclusive);
                    break;
                case 5:
                case 6:
                case 7:
                    pushViewerMessage(enterUser, VipTypes.typeNoble);
                    break;
                case 3:
                    pushViewerMessage(enterUser, VipTypes.typeSvip);
                    break;
                case 4:
                    pushViewerMessage(enterUser, VipTypes.typeGuard);
            }

        } else if (enterUser.isEventVip && enterUser.bigFansEnter != null) {
            pushViewerMessage(enterUser, VipTypes.typeR);
        } else if (enterUser.isHighLevel()) {
            pushViewerMessage(enterUser, VipTypes.typeHeight);
        }
    }

    public void sendChatMessage(RTMMessage message) {
        if (message != null && message.fromUid > 0) {
            if (!isCast() && magicGuardView != null) {
                message.isMagicGuard = magicGuardView.complete;
            }
            broadcastRtmMessage(message, (byte) 61);
            appendChatMessage(message, false);
        }
    }

    public void showShareBottomView(boolean pwShowGuest, String from) {
        if (shareBottomView != null && !shareBottomView.isShowing()) {
            shareBottomView.show3(pwShowGuest, false);
            AnalyticsTracker.sessionTag = from;
            if (pagedView != null) {
                pagedView.setEnabled(false);
            }
        }
        isPaused = true;
    }

    protected void restoreBottomState() {
        Logger.info("");
        bottomButtonsDisabled = false;
        setBottomButtons(true);
        if (pagedView != null) {
            if (giftPanelRoot == null || !giftPanelRoot.isInputShown()) {
                pagedView.setEnabled(true);
            }
        }

        DisplayUtils.setImmersiveMode(this); // 重置沉浸式

        refreshGuestState();
    }

    public void showRightOperateView(List<LiveRoomActBean> list) {
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.release();
            roomSmallRightOperateView.setVisibility(View.GONE);
        }
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.VISIBLE);
            roomRightOperateView.setIds(roomId, liveUid, isCast());
            roomRightOperateView.setOnGiftCompetitionListener(giftCompetitionService);
            roomRightOperateView.setOnBottomOperateClickListener(bottomOperateListener);

            if (isCast()) {
                roomRightOperateView.setOperateList(list, PersonalInfoHandler.getUserInfo().getPortraitUrl());
            } else {
                if (streamFeed2 != null) {
                    roomRightOperateView.setOperateList(list, streamFeed2.getPortraitUrl());
                }
            }

        }
    }

    public boolean sendGift(boolean continued, IGiftItem item,
                      int giftNum, int size, String extra, boolean chooseAll) {
        if (giftSender == null) {
            giftSender = new SenderDispatcher(this, null, getRoomType());
        }
        targetVm.setTargets(null, null);
        return giftSender.dispatchGift(continued, item, giftNum, size, chooseAll, extra);
    }

    @Override
    public void onChanged(IGiftItem iGiftItem) {
        if (iGiftItem != null && iGiftItem.getId() == AnimationHelper.getInstance().getModuleId()) {
            showNewUserGiftTip();
        }
    }

    protected RTMMessage createChatMessage(UserInfo info, String message, byte command, EditText editText) {
        if (info.getUid() == 0 || TextUtils.isEmpty(message)) {
            return null;
        }

        RTMMessage msgJson = buildRtmMessage(info, message, editText);
        if (ControlConfigManager.getInstance().isOpen("ChatRisk")) {
            broadcastRtmMessage(msgJson, command);
        }
        return msgJson;
    }

    protected void releaseRoom() {
        BizLayerManager.getInstance().onReleaseResource();

        if (GroupChatManager.getInstance().getActivity() == this) {
            GroupChatManager.getInstance().bindActivity(null, null);
        }
        releaseManager();
        accumulatedBeansEnabled = false;

        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        dismissUserDialog();

        if (bulletManager != null) {
            bulletManager.hideAll();
        }

        if (softKeyboardHelper != null) {
            softKeyboardHelper.removeListener(keyboardStateListener);
        }

        if (!isUserEnterPipMode()) {
            LiveActionDispatcher.quit();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        FeedAutoRefresher.getInstance().reset();

        releaseNettyHandlers();

        // 释放守护数据
        GuardManager.getInstance().detach();

        cancelPendingSwitch();
        cancelFloatLabelAnimation();

        if (audienceCounter != null) {
            audienceCounter.release();
        }

        // 清理所有道具资源
        BulletPropManager.getInstance().clearProps();

        // 新pk组件清理
        NewPKManager.getInstance().attachActivity(null);
        NewPKManager.getInstance().detachActivity();

        mEnterRoomed = true;
        if (redEnvelopeCache != null) {
            redEnvelopeCache.stop();
        }
        //清理礼物资源
        DrawableCache.getInstance().clearCache();
        com.github.sahasbhop.apngview.a.s().b();
        releaseAgoraEngines();

        BizLayerManager.getInstance().onDestroy();
        BizLayerManager.getInstance().clearLayers();

        // 清理下载队列
        GiftDownloadManager.getInstance().cancelDownloads(false);

        // 清理所有礼物文件大小信息
        GiftDownloadManager.getInstance().clearFileSizes();

    }

    public void sendTextMessage(String message, EditText editText) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        message = message.replace('\n', ' ');
        message = message.replace('\r', ' ');

        UserInfo info = PersonalInfoHandler.getUserInfo();

        // audience who are not agents send over RTM, everyone else through the group chat request
        if (!isCast() && (agentManager == null || !agentManager.isAgent(info.getUid()))) {
            RTMMessage msgJson = createChatMessage(info, message, (byte) 61, editText);

            if (editText != null) {
                TextTimeEvent event = (TextTimeEvent) editText.getTag();
                if (msgJson != null && event != null) {
                    msgJson.atUserName = event.text;
                    msgJson.atUserId = event.time;
                }
                editText.setText("");
            }
            appendChatMessage(msgJson, true);
        } else {
            final RTMMessage toJson = buildRtmMessage(info, message, editText);
            String json = JsonUtils.toJson(toJson);

            SendMsgParams params = new SendMsgParams(json);
            params.streamId = RtmConnectionManager.getGroupId();
            FpnnClient.sendGroupChatMsg(this, 2,
                    rx.h.a.d(), rx.d.b.a.b(), params, new SimpleSubscriber<Object>(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.error(LiveShowActivity.this.className, "onError: [RtmHandler]  sendGroupChatMsg");
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            if (null != mePetFragment &&  mePetFragment.hasPet()) {
                                mePetFragment.onRtmMessage((byte) 61, toJson.toString());
                            }
                        }
                    });

            if (editText != null) {
                TextTimeEvent event = (TextTimeEvent) editText.getTag();
                if (toJson != null && event != null) {
                    toJson.atUserName = event.text;
                    toJson.atUserId = event.time;

                }
                editText.setText("");
            }
            appendChatMessage(toJson, false);
        }
        if (fansManager != null) {
            fansManager.recordComment(roomId, liveUid);
            fansManager.onMessageSent(roomId);
        }
        if (!TextUtils.isEmpty(message)) {
            if (editText == null) {
                reportEvent("live_room_chat", "", "2", 0L, message);
            } else {
                reportEvent("live_room_chat", "", "1", 0L, message);
            }
        }
    }

    protected void showVipBorder(String bgImage) {
        if (backgroundView == null && vipBorderStub != null) {
            backgroundView = (ImageView) vipBorderStub.inflate();
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
            NinePatchHelper ninePatchHelper = new NinePatchHelper(this,
                    new NinePatchHelper.LoadCallback() {
                        @Override
                        public void onDrawableReady(Drawable drawable) {
                            if (backgroundView != null) {
                                backgroundView.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            hideBackgroundImage();
                        }
                    });
            ninePatchHelper.load(bgImage);
        }
    }

    void hideShareBottomView(boolean isHostCall) {
        if (shareBottomView != null && shareBottomView.isShowing()) {
            shareBottomView.hide(isHostCall);
        }

        setBottomButtons(true);
        isPaused = false;
    }

    public void showSmallRightOperateView(List<LiveRoomActBean> list, String ownerAvatar) {
        if (roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
            roomRightOperateView.reset();
            roomRightOperateView.setVisibility(View.GONE);
        }

        if (roomSmallRightOperateView != null) {
            if (checkIsNeedHideOpera()) {
                roomSmallRightOperateView.setVisibility(View.GONE);
            } else {
                roomSmallRightOperateView.setVisibility(View.VISIBLE);
            }
            roomSmallRightOperateView.initView(this, true);
            roomSmallRightOperateView.setSmallRightPagerAdapter(list, isCast(), ownerAvatar, giftCompetitionService, bottomOperateListener);
            pagedView.addInterceptView(roomSmallRightOperateView);

            ViewGroup.LayoutParams lp = roomSmallRightOperateView.getLayoutParams();
            if (lp == null) {
                return;
            }

            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) lp).verticalBias =
                        globalVarViewModel.isRoomFlag() || isFullScreenMode() ? 1F : 0F;
            }
        }
    }

    protected void setBottomUiHidden(boolean hideBottomUI) {
        if (pagedView != null) {
            pagedView.setEnabled(!hideBottomUI);
        }
        if (!hideBottomUI) {
            notifyGiftEvent();
        }
        if (hideBottomUI) {
            VoteController.getInstance().collapseVote();
        }
    }

    protected void broadcastRtmMessage(RTMMessage message, byte command) {
        String msgStr = JsonUtils.toJson(message);
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }

        String message2 = stripLineBreaks(msgStr);
        message.setChatContent(stripLineBreaks(message.getChatContent()));

        if (null != mePetFragment && mePetFragment.hasPet()) {
            mePetFragment.onRtmMessage(command, message.toString());
        }

        RtmConnectionManager.sendMessage(roomId, RTMClient.a.a(),
                command, message2, new SendBroadcastGroupCallback());
    }

    /**
     * 直播间边框框
     */
    protected void updateVipBorder(int bgImageId, boolean canDownload) {
        //横屏直播不显示边框框
        if (isLandscapeStreamRoom()) {
            hideBackgroundImage();
            return;
        }

        if (bgImageId > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo =
                    LiveRoomResourceHelper.getInstance().getBorderInfo(bgImageId);
            if (borderInfo != null) {
                showVipBorder(borderInfo.pic2);
            } else if (canDownload) {
                LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
            }
        } else {
            hideBackgroundImage();
        }
    }

    protected void hideGroupChatViews() {

        try {
            partyContainer.setVisibility(View.GONE);
            groupChatSeatView.setVisibility(View.INVISIBLE);
            if (roomSmallRightOperateView != null) {
                roomSmallRightOperateView.setVisibility(View.GONE);
            }
            if (groupChatJoinContainer != null) {
                groupChatJoinContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Log.e(className, "onGameReady: ", e);
        }
    }


}
