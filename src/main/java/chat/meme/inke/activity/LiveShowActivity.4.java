package chat.meme.inke.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.log.Logger;
import butterknife.BindView;
import chat.meme.inke.achievement.collect.AchievementCollectEnterView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.PromotionInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.bet_common.BetRtmManager;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoRtmProcessor;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.game.list.GameTogglePanel;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.event.GiftDismissEvent;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.enter.ComerExtension;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.contirbution.GuestContributionPanel;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.live.translate.TranslatePanel;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.nobility.live_room.enter.NobilityListDialog;
import chat.meme.inke.operate_activity.bingo.BingoRtmReceiver;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.party.store.PartyStoreDialog;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.rtm.PromotionMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.TouchEventDelegateView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    /**
     * This is static, so the value is shared by every instance of this activity.
     */
    public static boolean accumulatedBeansEnabled;
    private FrameLayout monsterContainer;
    private MonsterFragment monsterFragment;
    CocosGameDialog cocosGameDialog;
    private H5GameDialog h5GameDialog;
    protected List<LiveRoomActBean> roomActBeans2;
    private List<LiveRoomActBean> roomActBeans;
    public PartyStoreDialog partyStoreDialog;
    Runnable pendingRunnable;
    private Runnable delayedTask;
    private NobilityListDialog nobilityListDialog;

    List<LiveRoomActBean> liveRoomActs;

    protected boolean hasEnteredRoom;
    @BindView
    ShareBottomView shareBottomView;
    View redEnvelopeButton;
    private HoursRankSheetFragment hoursRankSheet;

    MeMeDraweeView redEnvelopeImage;
    ImageView redEnvelopeIcon;

    RelativeLayout centerLayout;
    RelativeLayout giftLayout;

    TextView castTextView;

    TextView countdownText;

    protected PokeDialog pokeDialog;

    private TranslatePanel translatePanel;
    private GuestContributionPanel guestContributionPanel;
    private FontSizeSetPanel fontSizeSetPanel;
    private CaAPanel caAPanel;
    private GameTogglePanel gameTogglePanel;

    protected GuestAdapter guestAdapter;
    private GuideDialog guideDialog;

    @BindView
    SimpleDraweeView mCocosGameBottomEntry;

    public int layoutMode;

    private boolean caaPanelBlocked;

    GuessingMainFragment guessingFragment;

    protected CloudControlVM cloudControlVM;
    protected GiftVM giftVM;
    protected GlobalVarViewModel globalVarViewModel;

    private int bottomState;
    protected TaskEntry taskEntry;
    protected NobleListParser nobilityEntry;

    protected long roomId;
    /**
     * volatile makes writes to liveUid visible to other threads without locking.
     */
    protected volatile long liveUid;

    protected StickerLabelManager stickerManager;

    private ImageView backgroundView;

    AchievementCollectEnterView achievementEnterView;

    private View achievementNoticeContainer;

    public AudienceCounter audienceCounter;
    public GoldEggPanel goldEggPanel;

    public MePetLiveRoomFragment mePetFragment;

    public EmojiRootPanel emojiPanel;

    protected LudoWebFragment ludoWebFragment;
    private LudoStartFragment ludoStartFragment;

    protected boolean isAttached = false;

    /**
     * volatile makes the destroyed flag visible across threads as soon as it is written.
     */
    protected volatile boolean destroyed = false;

    protected ActivityMessageHandler adapterHolder;

    protected StreamInfo streamInfo;
    public StreamFeed streamFeed2;

    private String pendingText;
    String extraText = "";

    private PromotionHelper promotionHelper = null;

    private boolean isRoomEntered() {
        return hasEnteredRoom;
    }

    private void sendRtmMessage(String message) {
        // fromPipMode also acts as a one-shot guard here. After the first non-empty message is
        // sent, later calls send nothing until the flag is cleared. Null or empty text never sets
        // it.
        if (!fromPipMode && !TextUtils.isEmpty(message)) {
            fromPipMode = true;
            RTMMessage rtmMessage = new RTMMessage<>(message);
            rtmMessage.setType(0);
            sendMessage(rtmMessage);
        }
    }

    /**
     * Only the four single-act references are reset. The act lists keep their contents.
     */
    private void clearRoomActs() {
        activityBean = null;
        currentActBean = null;
        giftBagBean = null;
        guessBean = null;
    }

    private ArrayList<LiveRoomActBean> collectRoomActs() {
        ArrayList<LiveRoomActBean> actBeanList = new ArrayList<>();
        if (roomActBeans != null && roomActBeans.size() > 0) {
            actBeanList.addAll(roomActBeans);
        }
        // Entries from roomActBeans2 are added only when the mic switch is on. Because of
        // short-circuiting, cloudControlVM is touched only when roomActBeans2 is non-empty. The
        // result is a new list, never null, and empty when neither source has items.
        if (roomActBeans2 != null && roomActBeans2.size() > 0 && cloudControlVM.isMicSwitchOn()) {
            actBeanList.addAll(roomActBeans2);
        }
        return actBeanList;
    }

    final void showActList(List<LiveRoomActBean> actList) {
        // When the main flag is set, nothing is shown and liveRoomActs keeps its previous value.
        if (globalVarViewModel.isMainFlag()) {
            return;
        }
        liveRoomActs = actList;
        // Group chat, landscape and multi-seat rooms use the portrait variant. The caster uses
        // their own portrait, a viewer uses the feed's portrait, and the image stays "" when
        // neither applies.
        if (streamInfo != null && (streamInfo.isGroupChat() || streamInfo.isLandScreenRoom() || isMultiSeatRoom())) {
            String anchorImg = "";
            if (isCast()) {
                anchorImg = PersonalInfoHandler.getUserInfo().getPortraitUrl();
            } else if (streamFeed2 != null) {
                anchorImg = streamFeed2.getPortraitUrl();
            }
            showActEntriesWithPortrait(actList, anchorImg);
        } else {
            showActEntries(actList);
        }
    }


    public LiveRoomActBean activityBean = null;
    public LiveRoomActBean currentActBean = null;
    public LiveRoomActBean giftBagBean = null;

    private boolean fromPipMode = false;

    private void refreshCaAPanel() {
        if (caAPanel != null) {
            caAPanel.refresh();
        }
    }

    private void dismissCaAPanelDialog() {
        if (caAPanel != null) {
            // A failure while cancelling is only logged. A panel without a dialog is left alone.
            try {
                if (caAPanel.getDialog() != null) {
                    caAPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissFontSizePanel() {
        if (fontSizeSetPanel != null) {
            try {
                if (fontSizeSetPanel.getDialog() != null) {
                    fontSizeSetPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissGuestContributionPanel() {
        if (guestContributionPanel != null) {
            try {
                if (guestContributionPanel.getDialog() != null) {
                    guestContributionPanel.getDialog().cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result state disables the envelope button and swaps centerLayout for giftLayout.
     * showRedEnvelopeEmpty applies the reverse visibility.
     */
    private void showRedEnvelopeExp(int count, int type) {
        countdownText.setText(String.valueOf(count));
        ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_get_exp);
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.ic_redenvelope_exp);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeCoin(int count, int type) {
        countdownText.setText(String.valueOf(count));
        ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_get_mcoin_bbc);
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.icon_m_s);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeEmpty() {
        centerLayout.setVisibility(View.VISIBLE);
        // Only layoutMode 0 and 1 load an image. Any other value keeps whatever image was shown
        // before.
        if (layoutMode == 0) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.bg_red_envelope_getnon);
        } else if (layoutMode == 1) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.pk_red_null);
        }
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        giftLayout.setVisibility(View.INVISIBLE);
    }

    private void showRedEnvelopeHeart(int count, int type) {
        countdownText.setText(String.valueOf(count));
        // As in the empty case, layoutMode 0 loads the heart background through
        // BodyResourceManager, 1 uses the PK resource, and other values leave the image unchanged.
        if (layoutMode == 0) {
            ImageLoader.with(redEnvelopeImage).loadPath(BodyResourceManager.getInstance().getResourceUri("bg_red_envelope_get_heart"));
        } else if (layoutMode == 1) {
            ImageLoader.with(redEnvelopeImage).loadResource(ludoking.chat.R.drawable.pk_red_result_heart);
        }
        redEnvelopeButton.setClickable(false);
        castTextView.setVisibility(View.INVISIBLE);
        redEnvelopeIcon.setImageResource(ludoking.chat.R.drawable.ic_redenvelope_heart);
        giftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
    }

    final void dismissCocosGameDialog() {
        // The field is read once, so the null check and the dismiss act on the same instance.
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        BaseBottomSheet dialog = cocosGameDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    LiveRoomActBean guessBean = null;

    private void showGuessingFragment(LiveRoomActBean liveRoomActBean, boolean t) {
        // A null bean is ignored. Each call builds a new fragment from the bean's extension JSON
        // and replaces the previous reference.
        if (liveRoomActBean == null) return;
        ExtensionGuessingBean guessingBean = JsonUtils.fromJson(liveRoomActBean.extension, ExtensionGuessingBean.class);
        guessingFragment = GuessingMainFragment.newInstance(liveUid, roomId, guessingBean, t);
        guessingFragment.show(getSupportFragmentManager(), null);
    }


    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(
            LiveShowActivity.this);


    private void registerRtmProcessors() {
        adapterHolder = new ActivityMessageHandler();
        TextRTMManager.getInstance().registerPushHandler(adapterHolder);
        if (!isFromPipMode()) {
            // TextRTMManager is registered with the push dispatcher only when not coming from PiP
            // mode. Its push handler is attached on every call.
            RtmConnectionManager.getPushDispatcher().register(TextRTMManager.getInstance());
        }
        RtmConnectionManager.getPushDispatcher().register(BingoRtmReceiver.getInstance());
        BingoRtmReceiver.getInstance().addBridge(this);
        // The lifecycle callback and the bound activity are set before the processor is registered
        // with the dispatcher, so pushes delivered after registration already see them.
        LudoRtmProcessor.getInstance().setLifecycleCallback(this);
        LudoRtmProcessor.getInstance().bindActivity(this);
        RtmConnectionManager.getPushDispatcher().register(LudoRtmProcessor.getInstance());

        NettyGroupManager.getInstance().addMessageListener(BetRtmManager.getInstance());
        NettyGroupManager.getInstance().addMessageListener(ReceiverRegistry.getInstance());
    }

    private void releaseNettyHandlers() {
        // ConcurrentHashMap iteration is weakly consistent, so this loop does not throw if
        // handlers are added or removed while it runs. Each handler is released before the map is
        // emptied.
        for (RoomOperation roomOperation : customMessageHandlers.values()) {
            if (roomOperation != null) {
                roomOperation.release();
            }
        }
        customMessageHandlers.clear();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so every stored handler is non-null.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();

    private void dismissEmojiSheet() {
        BaseBottomSheet sheet = emojiPanel;
        if (sheet != null) sheet.dismiss();
    }

    private void dismissGoldEggSheet() {
        BaseBottomSheet sheet = goldEggPanel;
        if (sheet != null) sheet.dismiss();
    }

    private void dismissGameTogglePanel() {
        BaseBottomSheet sheet = gameTogglePanel;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissH5GameDialog() {
        BaseBottomSheet sheet = h5GameDialog;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissLudoStartFragment() {
        BaseBottomSheet sheet = ludoStartFragment;
        if (sheet != null) sheet.dismissAllowingStateLoss();
    }

    private void dismissPartyStoreDialog() {
        if (partyStoreDialog != null) partyStoreDialog.dismissAllowingStateLoss();
    }

    private void showNobilityList() {
        // Any open nobility dialog is cancelled first, so at most one is shown. If nobilityEntry
        // is null, the old one is still dismissed and no new one appears.
        dismissNobilityDialog();

        if (nobilityEntry != null) {
            nobilityListDialog = NobilityListDialog.newInstance();
            nobilityListDialog.setNobles(nobilityEntry.parseCachedList());
            nobilityListDialog.setClickConfig(nobilityEntry.isValid(), nobilityEntry.getSource());
            nobilityListDialog.show(getSupportFragmentManager(), "nobility");
            AnalyticsTracker.traceEventDetailed("live_noble_click", RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(), "", "", 0L, "");
        }
    }

    private void hideTaskEntry() {
        if (taskEntry != null) {
            taskEntry.setEntryVisible(false);
        }
    }

    private void updateTaskEntry() {
        if (taskEntry != null) {
            taskEntry.update();
        }
    }


    private void dismissNobilityDialog() {
        try {
            if (nobilityListDialog != null) {
                if (nobilityListDialog.getDialog() != null) {
                    nobilityListDialog.getDialog().cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reference is cleared only when the dialog was showing. A dialog that exists but is
     * hidden keeps its reference.
     */
    private void dismissGuideDialogIfShowing() {
        Dialog dialog = guideDialog;
        if (dialog != null && dialog.isShowing()) {
            guideDialog.cancel();
            guideDialog = null;
        }
    }

    private void showGuideDialog() {
        dismissGuideDialogIfShowing();
        // If construction or show fails, the error is only logged, and guideDialog may still hold
        // a dialog that is not showing.
        try {
            guideDialog = new GuideDialog(this, RtmConnectionManager.getCurrentUid(), "live_room");
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissHoursRankDialog() {
        try {
            if (hoursRankSheet != null) {
                hoursRankSheet.getDialog().cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBigFansEnterEffect(PrettyPreLoadData.BigFansEnters enters, RTMSingleViewer viewer, long timestamp) {
        if (viewer == null) {
            return;
        }
        ChainNode node = new ChainNode<>();
        node.fitMode = "width";
        node.horizontalAlign = "center";
        node.verticalAlign = "center";
        // The file name is built from resId. For example, resId 12 gives "newcomer_12.webp"
        // appended straight to the new_comer_res directory path, and the text background follows
        // the same pattern with "newcomertextbg_".
        node.url = Dir.getInstance().getDirPath("new_comer_res") + "newcomer_" + enters.resId + ".webp";
        prepareEnterResource(node.url, enters);
        // type 9 is the pet enter effect
        if (enters.type == 9) {
            // This check runs after prepareEnterResource. If the webp is not on disk yet, this pet
            // entry is dropped and lastTimestamps is not updated for the viewer.
            if (!FileUtils.exists(node.url)) {
                return;
            }
            node.onPlay = new ChainNode.OnPlayRunnable() {
                @Override
                public void onCallBackStatus(int status) {
                    // Only status 2 triggers the pet animation, and only while the activity is
                    // neither destroyed nor finishing. The fragment and its pet model may both be
                    // absent, in which case nothing plays.
                    if (!LiveShowActivity.this.isDestroyed() && !LiveShowActivity.this.isFinishing() && status == 2) {
                        MePetLiveRoomFragment fragment = LiveShowActivity.this.mePetFragment;
                        if (fragment != null) {
                            LiveRoomMePetModel model = fragment.getPetModel(viewer);
                            if (model != null) {
                                LiveShowActivity.this.mePetFragment.playEnterAnimation(model);
                            }
                        }
                    }
                }
            };
            node.extension = new ComerExtension(Dir.getInstance().getDirPath("new_comer_res") + "newcomertextbg_" + enters.resId + ".webp",
                    viewer.getNickName() + " " + getString(ludoking.chat.R.string.mepet_enterroom_word), enters.type);
            NodeManager.getInstance().addWithMatcher(node, new NodeManager.NodeMatcher() {
                // Pet enter nodes queue behind the last of a run of consecutive pet enter nodes.
                @Override
                public ChainNode<NodeExtension> matchLastNode(ChainNode node) {
                    if (node == null) {
                        return null;
                    }
                    // Starting from the given node, follow next links while the following node is
                    // a pet enter node (ComerExtension with type 9) and return the last one
                    // reached. Example: A(pet) -> B(pet) -> C(type 3) returns B, and A -> C
                    // returns A. A null start yields null, and a non-ComerExtension node ends the
                    // walk.
                    while (node.next != null) {
                        ChainNode next = node.next;
                        NodeExtension extension = next.extension;
                        if (!(extension instanceof ComerExtension) || ((ComerExtension) extension).type != 9) {
                            break;
                        }
                        node = next;
                    }
                    return node;
                }
            });
        } else {
            node.extension = new ComerExtension(Dir.getInstance().getDirPath("new_comer_res") + "newcomertextbg_" + enters.resId + ".webp",
                    viewer.getNickName() + " " + getString(ludoking.chat.R.string.user_enter_effect), enters.type);
            NodeManager.getInstance().add(node);
        }
        // The key is group id and viewer uid joined by "_". For example, group 100 and uid 7 give
        // "100_7". A later entry for the same pair overwrites the stored timestamp.
        lastTimestamps.put(RtmConnectionManager.getGroupId() + "_" + viewer.getUid(), timestamp);
    }

    private void showPromotion(PromotionMessage promotionMessage) {
        // Messages are filtered in this order: guest mode, canShowPromotion, then empty content.
        // Only messages passing all three are posted to the UI thread.
        if (LoginSessionManager.isGuestMode()) {
            return;
        }
        if (!canShowPromotion(promotionMessage)) {
            return;
        }
        if (TextUtils.isEmpty(promotionMessage.getContent())) {
            return;
        }
        runOnUiThread(() -> {
            // Finishing state and attachment are checked again on the UI thread, since they can
            // change before the posted task runs. Only one promotion is shown at a time, and a
            // message arriving while one is showing is dropped, not queued.
            if (!isFinishing() && isAttached) {
                if (promotionHelper == null) {
                    promotionHelper = new PromotionHelper(this);
                }
                if (promotionHelper.isShowing()) {
                    return;
                }
                PromotionInfo info = new PromotionInfo(promotionMessage.getContent());
                promotionHelper.show(info, false, 0.0F);
            }
        });
    }

    @Deprecated
    private void resetGiftHint() {
        // This acts only when the hint is pending and not dismissed. Pending is cleared before the
        // event is posted, so repeated calls post at most once per pending hint.
        if (!AnimationHelper.getInstance().isHintDismissed() && AnimationHelper.getInstance().isHintPending()) {
            AnimationHelper.getInstance().setHintPending(false);
            EventBus.getDefault().p(new GiftDismissEvent());
        }
    }

    private void reportShareClick(String channel) {
        if (shareBottomView != null && streamInfo != null) {
            String source = AnalyticsTracker.shareSource;
            // A null share source is reported as "fixed". Nothing is reported unless the share
            // view is bound and stream info exists.
            reportEvent("live_room_share", channel, "", 0L, source == null ? "fixed" : source);
        }
    }

    private void reportShareSuccess(String channel) {
        if (shareBottomView != null && streamInfo != null) {
            String source = AnalyticsTracker.shareSource;
            reportEvent("live_room_share_success", channel, "", 0L, source == null ? "fixed" : source);
        }
    }

    private void showBadNetworkTip() {
        showToast(getString(ludoking.chat.R.string.stream_bad_network));
    }

    private void shareToFacebook(final StreamInfo streamInfo) {
        Collection<String> permissions = new ArrayList<>();
        // The callback manager is prepared before facebookCallbackManager is read and passed to
        // the login call.
        ensureCallbackManager();
        permissions.add("publish_actions");

        ShareUtil.loginWithFacebook(LiveShowActivity.this, permissions, facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d("request permission returned");
                // If the publish permission was granted, the stream is posted directly. Otherwise
                // the share dialog is the fallback, except for a caster whose cast share type is
                // 1, who gets nothing.
                if (ShareUtil.hasFacebookPermission("publish_actions")) {
                    publishStreamToFacebook(streamInfo);
                } else {
                    if (isCast()) {
                        if (SettingsHandler.getCastShareType() != 1) {
                            showFacebookShareDialog(streamInfo);
                        }
                    } else {
                        showFacebookShareDialog(streamInfo);
                    }

                }
            }

            @Override
            public void onCancel() {
                Logger.d("request permission cancelled");

            }

            @Override
            public void onError(FacebookException e) {
                Logger.d("request permission error = %s", e.getLocalizedMessage());
            }
        });
    }

    private CallbackManager facebookCallbackManager = null;

    private HashMap<String, Long> lastTimestamps = new HashMap<>();


    private void hideMonsterFragment() {
        if (monsterFragment != null) {
            if (monsterContainer != null) {
                monsterContainer.setVisibility(View.GONE);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.q(monsterFragment);
            transaction.i();
        }
    }

    private void hideLiveOverlays() {
        hideMonsterFragment();
        hideTaskEntry();
        removeLudoGame();
        hideCocosGameEntry();
    }

    private void hideCocosGameEntry() {
        if (mCocosGameBottomEntry != null) {
            mCocosGameBottomEntry.setVisibility(View.GONE);
        }
    }

}
