package chat.meme.inke.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.sticker.StickerCache;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.bet_common.BetRtmManager;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoRtmProcessor;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.PendingNodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.GroupChatJoinView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.operate_activity.act_520.Activity520Manager;
import chat.meme.inke.operate_activity.bingo.BingoRtmReceiver;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.party.store.PartyStoreDialog;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkPreparation;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.rtm.SendBroadcastGroupCallback;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.comboanim.ComboAnimView;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import com.obterex.RTMClient;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import ludoking.chat.R;
import org.json.JSONObject;

/**
 * Base screen for live rooms. It wires RTM, gift, PK, party and activity views together.
 * releaseManager undoes that wiring when the room is left.
 */
public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
        ReactionMessageCache.MessageConsumer,
        LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener, GuardManager.GuardListener,
        BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication,
        IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {
    /**
     * This flag is static, so every live room instance shares one value.
     */
    public static boolean accumulatedBeansEnabled;
    protected HeartLayoutCache roomCache;
    public PartyStoreDialog partyStoreDialog;
    public AudienceCounter audienceCounter;
    @BindView(R.id.reactionView)
    ReactionView reactionView;
    /**
     * The uid is volatile, so a change made on one thread is seen by readers on other threads.
     */
    protected volatile long liveUid;
    protected VipViewerQueue liveManager;
    protected RedEnvelope2Manager redEnvelopeManager;

    GrabRedPackageDialog grabRedPackageDialog;
    protected boolean autoPlayEnabled = true;
    protected UserInfoDialog userInfoDialog;

    @BindView(R.id.mViewSwitcherLeftIcon)
    ImageView mViewSwitcherLeftIcon;
    private              TextView         floatingNoticeText;
    @BindView(R.id.mViewSwitcher)
    MultiViewSwitcher mViewSwitcher;
    @BindView(R.id.boxingPkInfoView)
    BoxingPkInfoView  boxingPkInfoView;
    @BindView(R.id.boxingPkPreparation)
    BoxingPkPreparation boxingPkPreparation;
    protected ActivityMessageHandler  adapterHolder;
    @BindView(R.id.combo_anim_view)
    public    ComboAnimView           combo_anim_view;
    @BindView(R.id.roomLeftOperateView)
    RoomLooperOperateView roomLeftOperateView;
    @BindView(R.id.roomLeftBingoOperateView)
    RoomBingoOperateView roomLeftBingoOperateView;
    @BindView(R.id.roomRightOperateView)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.roomSmallRightOperateView)
    RoomLooperOperateView roomSmallRightOperateView;

    @BindView(R.id.groupChatJoinListView)
    public GroupChatJoinView groupChatJoinListView;

    public StreamFeed streamFeed2;

    protected StickerLabelManager stickerManager;

    @BindView(R.id.boxPKLayoutView)
    BoxingPkView pkBoxingView;

    @BindView(R.id.smallGroupVideoContainer)
    LinearLayout smallGroupVideoContainer;
    @BindView(R.id.smallGroupRadioContainer)
    LinearLayout smallGroupRadioContainer;

    private String boxPkUrl;

    protected GiftPanelRoot giftPanelRoot;

    @BindView(R.id.groupChatJoinContainer)
    public GroupChatEntranceView groupChatJoinContainer;

    @BindView(R.id.partyTopicAnimView)
    public TextView partyTopicAnimView;

    protected GlobalVarViewModel globalVarViewModel;

    protected PokeDialog pokeDialog;
    public UserLiteInfo userLiteInfo;
    protected long roomId;
    protected StreamFeed streamFeed;
    @BindView(R.id.mBubbleLayout)
    BubbleLayout mBubbleLayout;

    protected AGEventHandler agEventHandler;
    @BindView(R.id.bottom_buttons)
    ViewGroup bottomButtons;

    public PartyLiveFragment partyLiveFragment;
    public RadioRoomInfoResponse radioRoomInfo;
    public PartyLiveRoomInfoDialog partyRoomInfoDialog;
    SuperBoxFragmentDialog superBoxDialog;

    @Override
    public void releaseManager() {
        userLiteInfo = null;
        // The shared RTM message handler is cleared only when this activity created an
        // ActivityMessageHandler. Otherwise another handler may be installed there.
        if (adapterHolder != null) {
            TextRTMManager.getInstance().setRtmMessageHandler(null);
        }
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        if (liveManager != null) {
            liveManager.release();
            liveManager = null;
        }
        // 清空礼物所有节点
        GiftDockManager.getInstance().clear();
        // 清空礼物连击
        NodeManager.getInstance().clear();
        PendingNodeManager.getInstance().clearPending();
        // 清空红心和分享气泡
        if (roomCache != null) {
            roomCache.stop();
        }
        if (combo_anim_view != null) {
            combo_anim_view.stop();
        }
        if (roomLeftOperateView != null) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }

        if (roomRightOperateView != null) {
            roomRightOperateView.enableFollowToast();
            roomRightOperateView.reset();
            roomRightOperateView.setVisibility(View.GONE);
        }

        if (roomSmallRightOperateView != null) {
            roomSmallRightOperateView.release();
            roomSmallRightOperateView.resetTip();
            roomSmallRightOperateView.setVisibility(View.GONE);
        }

        if (roomLeftBingoOperateView != null) {
            roomLeftBingoOperateView.reset();
            roomLeftBingoOperateView.setVisibility(View.GONE);
        }

        if (boxingPkPreparation != null) {
            boxingPkPreparation.setVisibility(View.GONE);
        }
        if (pkBoxingView != null) {
            pkBoxingView.setVisibility(View.GONE);
        }
        if (boxingPkInfoView != null) {
            boxingPkInfoView.setVisibility(View.GONE);
        }

        // In picture-in-picture mode the text RTM cache, the TextRTMManager state and its push
        // processor are kept, so chat keeps arriving in the small window. They are cleared only
        // when the user is not in that mode.
        if (!isUserEnterPipMode()) {
            RTMTextCache.getInstance().clear();
            TextRTMManager.getInstance().release();
            RtmConnectionManager.getPushDispatcher().removeProcessor(TextRTMManager.getInstance());
        }

        // These processors and listeners are unregistered whether or not the user is in
        // picture-in-picture mode.
        RtmConnectionManager.getPushDispatcher().removeProcessor(BingoRtmReceiver.getInstance());
        RtmConnectionManager.getPushDispatcher().removeProcessor(LudoRtmProcessor.getInstance());
        // Clearing the activity binding and the lifecycle callback means the singleton no longer
        // refers to this activity after release.
        LudoRtmProcessor.getInstance().bindActivity(null);
        LudoRtmProcessor.getInstance().setLifecycleCallback(null);
        BingoRtmReceiver.getInstance().removeBridge(this);
        TextRTMManager.getInstance().setFilter(null);
        TextRTMManager.getInstance().removeKickoutListener(this);
        TextRTMManager.getInstance().setLiveRoomListener(null);
        TextRTMManager.getInstance().setTextRtmChangedListener(null);

        // NettyGroupManager netty监听解除
        NettyGroupManager.getInstance().removeMessageListener(BetRtmManager.getInstance());
        BoxingPkRtmProcessor.getInstance().setCallback(null);
        NettyGroupManager.getInstance().removeMessageListener(BoxingPkRtmProcessor.getInstance());
        if (reactionView != null) {
            reactionView.clearMessages();
        }
        if (partyLiveFragment != null) {
            partyLiveFragment.reset();
        }

        if (groupChatJoinContainer != null) {
            groupChatJoinContainer.unregisterCallBack();
        }

        if (smallGroupVideoContainer != null) {
            smallGroupVideoContainer.removeAllViews();
        }

        if (smallGroupRadioContainer != null) {
            smallGroupRadioContainer.removeAllViews();
        }

        if (groupChatJoinListView != null) {
            groupChatJoinListView.removeCallBack();
        }
        if (stickerManager != null) {
            stickerManager.clear();
        }
        StickerCache.getInstance().release();
        RedPackageManager.getInstance().reset();
        OperateResourceManager.getInstance().clear();
        if (streamFeed == null) {
            streamFeed = streamFeed2;
        }
        if (streamFeed != null) {
            // Group chat and radio rooms use the voice engine, and group video rooms use the video
            // engine. The voice event handler is always removed, but the channel is left only if
            // the current user's uid, cast to int, has joined. For voice, the channel is also kept
            // in picture-in-picture mode.
            if (streamFeed.isGroupChatRoom() || streamFeed.isRadioRoom()) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(null).removeEventHandler(agEventHandler);
                if (AgoraVoiceLiveEngine.getVoiceLiveEngine(null).isJoin(((int) PersonalInfoHandler.getUserInfo().getUid())) && !isUserEnterPipMode()) {
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
                }
            } else if (streamFeed.isGroupVideoRoom() && AgoraVideoLiveEngine.getVideoLiveEngine(null).isJoin(((int) PersonalInfoHandler.getUserInfo().getUid()))) {
                AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
            }
        }
        streamFeed = null;

        // 直播间临时变量清空
        globalVarViewModel.setRoomFlag(false);

        if (redEnvelopeManager != null) {
            redEnvelopeManager.release();
        }
        // Every pending gift bag task is cancelled, and the bag data for this room is cleared.
        GiftBagManager.getInstance().cancelFirstAndSecondTasks();
        GiftBagManager.getInstance().cancelThirdTask();
        giftBagBean = null;
        if (this.mBubbleLayout != null) {
            this.mBubbleLayout.setVisibility(View.GONE);
        }
        Activity520Manager.getInstance().reset();
        // The super box dialog is destroyed and dropped, so a later room creates a new one.
        if (this.superBoxDialog != null) {
            this.superBoxDialog.onDestroy();
            this.superBoxDialog = null;
        }
        // Guess timers are cancelled by the "Guess_Status" key they were registered under.
        GlobalTimerRegistry.getInstance().cancelTimers("Guess_Status");
        // Party state is reset only for party-type rooms, but the topic card is always hidden.
        if (isGroupPartyRoom() || isRoomTypeOf128() || isPartyRoom()) {
            PartyRoomManager.getInstance().reset();
        }

        PartyRoomManager.getInstance().hideTopicCard(partyTopicAnimView);
    }

    public void setCoverImage(StreamFeed streamFeed, MeMeDraweeView imageView) {
        // A null feed leaves the image untouched. A null view means nothing is loaded.
        if (streamFeed == null) {
            return;
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.forView(imageView);
            // Covers load with a corner radius of 10 and show a placeholder until the image
            // arrives.
            loader.setRadius(10);
            loader.setPlaceholder(R.drawable.bg_alertview_alert);
            loader.load(streamFeed.getCoverUrl());
        }
    }

    /**
     * 构建gift model
     */
    protected GiftShowInfoBuilder buildGiftModel(IGiftItem giftItem, long targetUid, int sendGiftCount, long pkUid) {
        // The sender is always the current user, and the extra is always null here. Room type and
        // guest size come from the current room.
        GiftShowInfoBuilder builder = new GiftShowInfoBuilder();
        builder.setPkUid(pkUid);
        builder.setTargetUid(targetUid);
        builder.setGiftId(giftItem.getId());
        builder.setGiftItem(giftItem);
        builder.setSender(PersonalInfoHandler.getUserInfo());
        builder.setCount(sendGiftCount);
        builder.setRoomType(getRoomType());
        builder.setExtra(null);
        builder.setGuestSize(getGuestSize());
        return builder;
    }

    /**
     * The map is concurrent, so it can be written from callbacks off the main thread. The initial
     * capacity is 3.
     */
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);

    /**
     * 显示red packet 弹框
     */
    void showRedPacketDialog(String extra) {
        if (isFinishing()) {
            return;
        }
        try {
            // Landscape stream rooms never show the red packet dialog.
            if (isLandscapeStreamRoom()) {
                return;
            }
            CereConfigResp config = RedPackageManager.getInstance().getConfig();
            // Without a loaded red packet config no dialog is shown, and the live views are
            // initialised instead.
            if (config == null || config.data == null) {
                initLiveViews();
            } else {
                // Malformed JSON in extra is caught below and only printed.
                JSONObject jsonObject = new JSONObject(extra);
                JSONObject actData = jsonObject.optJSONObject("actData");
                if (actData == null) {
                    return;
                }
                // A batchId is required. An extra without actData or with an empty batchId shows
                // nothing.
                if (TextUtils.isEmpty(actData.optString("batchId"))) return;
                if (!TextUtils.isEmpty(actData.optString("batchId"))) {
                    grabRedPackageDialog = new GrabRedPackageDialog(this, config.data, actData.optString("batchId"), RedPackageManager.getInstance().getActCode(), actData.optBoolean("isHour"));
                    grabRedPackageDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean autoWidth = true;

    public void showUserInfo(UserInfoParams uid) {
        showUserInfoDialog(uid, true);
    }

    protected void updateIncomeValue(String value, boolean isFirst) {
        // The bean icon is set again on every update.
        mViewSwitcherLeftIcon.setImageResource(R.drawable.cmn_ic_bbbean_small);
        // On the first update the old text view is reset to the tip plus "0" and dropped. The
        // switcher's current last child is then looked up again below.
        if (isFirst) {
            if (floatingNoticeText != null) {
                floatingNoticeText.setText(getString(R.string.hourtop_entry_tip2) + "0");
            }
            floatingNoticeText = null;
        }
        if (floatingNoticeText == null) {
            try {
                if (mViewSwitcher != null) {
                    // The income text is taken to be the last child of the switcher. It is cached
                    // in floatingNoticeText until the next first update.
                    floatingNoticeText = (TextView) mViewSwitcher.getChildAt(mViewSwitcher.getChildCount() - 1);
                    floatingNoticeText.setOnClickListener(v -> onIncomeViewClick());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (floatingNoticeText == null) {
            // When no income text view can be found, the error is logged and the update is
            // dropped.
            Log.e(className, "updateIncomeValue: ", new IllegalArgumentException("mIncomeTv must not be null!"));
            return;
        }
        if (floatingNoticeText != null && value != null) {
            int before = 0;
            CharSequence beforeTxt = floatingNoticeText.getText();
            floatingNoticeText.setText(getString(R.string.hourtop_entry_tip2) + value);
            before = floatingNoticeText.getMeasuredWidth();
            // The text is measured again only when it has changed or the value is "0". The width
            // is stored in the view's tag. Otherwise the width from the previous layout is used.
            if (!TextUtils.equals(beforeTxt, floatingNoticeText.getText()) || "0".equals(value)) {
                floatingNoticeText.measure(-1, -1);
                before = floatingNoticeText.getMeasuredWidth();
                floatingNoticeText.setTag(before);
            }
            // The switcher is pinned to the text width only when autoWidth is off or the room is a
            // landscape stream. Its layout params are set only if the width differs.
            if (before > 0 && (!autoWidth || isLandscapeStreamRoom())) {
                ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();
                if (layoutParams.width != before) {
                    layoutParams.width = before;
                    mViewSwitcher.setLayoutParams(layoutParams);
                }
            }
            if (isLandscapeStreamRoom() && isFirst) {
                // On the first update in a landscape room, the width is measured again after the
                // next layout pass. The listener removes itself first, so it runs only once.
                floatingNoticeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener before measuring keeps the setLayoutParams call
                        // below from triggering this callback again.
                        floatingNoticeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        floatingNoticeText.measure(-1, -1);
                        int after = floatingNoticeText.getMeasuredWidth();
                        ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();
                        if (layoutParams.width != after) {
                            layoutParams.width = after;
                            mViewSwitcher.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.view_live_owner_card)
    public void seeUserCardInfo(View v) {
        // Party rooms open the editable room info dialog instead of the anchor card. Nothing opens
        // until radioRoomInfo has been loaded.
        if (isPartyRoom()) {
            if (radioRoomInfo == null) {
                return;
            }
            partyRoomInfoDialog = new PartyLiveRoomInfoDialog(LiveShowActivity.this, R.style.Theme_Dialog);
            partyRoomInfoDialog.setOnContentEditListener((title, notice, coverUrl, isDayOff) -> {
                PartyRoomManager.getInstance().updateRoomInfo(title, notice, coverUrl, isDayOff, new SoftReference<OnPartyListener>(new OnPartyListener() {
                    @Override
                    public void onPartyRoomInfoChange(int result) {
                        // A result of 0 copies the edited title, notice and cover into
                        // radioRoomInfo and refreshes the header. Any other result only shows a
                        // toast. In both cases the dialog reference is dropped afterwards.
                        if (result == 0) {
                            radioRoomInfo.title = title;
                            radioRoomInfo.bulletin = notice;
                            radioRoomInfo.roomCoverUrl = coverUrl;
                            updateRoomCoverAndTitle(radioRoomInfo.roomCoverUrl, radioRoomInfo.title);
                        } else {
                            CustomToast.makeText(LiveShowActivity.this, R.string.partyroom_nooperation, Toast.LENGTH_SHORT).show();
                        }
                        partyRoomInfoDialog = null;
                    }
                }));

            });
            partyRoomInfoDialog.showRoomInfo(radioRoomInfo, isCast());

            return;
        }
        showUserInfo(new UserInfoParams(getLiveUid()));
        AnalyticsTracker.traceEventDetailed("anchor_card_click", roomId, liveUid, "", "", 0L, "");
    }

    @Override
    public void sendMessageHelper(String content, byte type) {
        // Empty or null content is never sent.
        if (!TextUtils.isEmpty(content))
            RtmConnectionManager.sendMessage(roomId,
                    RTMClient.a.a(), type, content, new SendBroadcastGroupCallback());
    }

    /**
     * Room operations are keyed by string in a concurrent map, so it can be registered and read
     * across threads.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();
    public LiveRoomActBean giftBagBean = null;
    String pendingText = "";

    @Override
    public void setBottomButtons(boolean show) {
        if (bottomButtons == null) return;
        // Visibility is changed only when it differs from the target. Hiding uses INVISIBLE, so
        // the buttons keep their layout space.
        if (show && bottomButtons.getVisibility() != View.VISIBLE)
            bottomButtons.setVisibility(View.VISIBLE);
        else if (!show && bottomButtons.getVisibility() == View.VISIBLE)
            bottomButtons.setVisibility(View.INVISIBLE);
    }

    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);
}
