package chat.meme.inke.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import chat.meme.inke.GiftPlayerState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.achievement.collect.AchievementCollectEnterView;
import chat.meme.inke.achievement.collect.AchievementNoticeView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.DownloadDoneEvent;
import chat.meme.inke.event.FlagStateEvent;
import chat.meme.inke.game.cocos_game.bet_common.BetRtmManager;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.ext.GiftBannerAction;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.dock.GiftDockFragment;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.GameCoinViewModel;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.contirbution.GuestContributionPanel;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.live.translate.TranslatePanel;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.nobility.live_room.enter.NobilityListDialog;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.facebook.CallbackManager;
import com.github.sahasbhop.apngview.ApngDrawable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared base for live room screens. It owns gift, chat, red envelope, game and panel views and
 * tears them down when leaving a room.
 */
public abstract class LiveShowActivity extends BaseActivity implements
      ILiveControlCallback,
      ReactionMessageCache.MessageConsumer,
      LiveShowInterface,
      ShareResultCallback,
      TextRTMManager.KickoutListener,
      GuardManager.GuardListener,
      BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>,
      LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback,
      TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

   public StreamFeed streamFeed;
   protected StreamInfo streamInfo;
   protected GuestAdapter guestAdapter;
   protected GiftPanelRoot giftPanel;
   /**
    * Static, so the value is shared by every live room instance. It is passed through when the RTM
    * connection is suspended.
    */
   public static boolean accumulatedBeansEnabled;

   public AudienceCounter audienceCounter;

   public BarrageManager bulletManager;
   public PartyLiveFragment partyLiveFragment;
   @BindView(R.id.small_group_video_container)
   LinearLayout smallGroupVideoContainer;
   @BindView(R.id.small_group_radio_container)
   LinearLayout smallGroupRadioContainer;
   /**
    * Group name that onSuspendRtm leaves and then clears. Empty means there is nothing to leave.
    */
   String pendingText = "";

   public UserLiteInfo userLiteInfo;
   private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();

   protected long roomId;
   GrabRedPackageDialog grabRedPackageDialog;

   public boolean isPaused;
   private int bottomState;
   @BindView(R.id.pagedView)
   public PagedView pagedView;
   @BindView(R.id.recycler_view_total)
   RecyclerView totalView;
   @BindView(R.id.reaction_view)
   ReactionView reactionView;
   @BindView(R.id.share_bv)
   ShareBottomView shareBottomView;
   AchievementCollectEnterView achievementEnterView;
   protected AchievementNoticeView achievementNoticeView;
   @BindView(R.id.live_bullet_container)
   View bulletContainerView;
   @BindView(R.id.id_no_cast)
   TextView castAccountView;
   @BindView(R.id.gift_panel_placeholder)
   ViewGroup mGiftPanelPlaceholder;
   @BindView(R.id.prop_broadcast_stub)
   ViewStub mPropBroadcastStub;
   ViewGroup bottomContainer;
   TextView castTextView;
   View overlayView;
   VipMarqueeController propManager;
   private TranslatePanel translatePanel;
   private CaAPanel caAPanel;
   private boolean caaPanelBlocked;
   MagicGuardView magicGuardView;
   protected UserTaskPanel userTaskPanel;
   protected TaskEntry taskEntry;
   private FontSizeSetPanel fontSizeSetPanel;
   private GuideDialog guideDialog;
   private GuestContributionPanel guestContributionPanel;
   protected GiftPlayerFragment giftPlayerFragment;
   private NobilityListDialog nobilityListDialog;
   protected NobleListParser nobleListParser;
   protected PokeDialog pokeDialog;

   public MePetLiveRoomFragment mePetFragment;
   public GoldEggPanel goldEggPanel;
   SuperBoxFragmentDialog superBoxDialog;
   GuessingMainFragment guessingFragment;

   RelativeLayout redEnvelopeLayout;
   public LiveRedEnvelopeCache redEnvelopeCache;
   ApngDrawable apngDrawable;

   private View floatingView;
   Runnable pendingTask;
   List<LiveRoomActBean> roomActBeans;

   private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
   boolean bingo_resume = true;
   private GameCoinViewModel gameCoinViewModel;
   protected GlobalVarViewModel globalVarViewModel;

   private H5GameDialog h5GameDialog;

   @BindView(R.id.ludo_webContainer)
   FrameLayout ludoWebContainer;
   @BindView(R.id.mePetContainer)
   FrameLayout mePetContainer;
   @BindView(R.id.groupChat_join_container)
   public GroupChatEntranceView groupChatJoinContainer;
   @BindView(R.id.dialogSpace)
   Space gameDialogSpace;

   private ImageView backgroundView;
   private SenderDispatcher giftSender;

   /**
    * Volatile so that a write on one thread is seen by reads on another, such as the worker
    * executor.
    */
   protected volatile boolean destroyed = false;
   private PromotionHelper promotionHelper = null;
   private CallbackManager facebookCallbackManager = null;

   private HashMap<String, Long> lastTimestamps = new HashMap<>();
   private List<RTMMessage> pendingMessages = new ArrayList<>();

   private boolean fromPipMode = false;

   public LiveRoomActBean currentActBean = null;
   public LiveRoomActBean giftBagBean = null;

   @BindView(R.id.new_more_red_point)
   View newMoreRedPointView;

   @BindView(R.id.btn_show_more_msg)
   View btn_show_more_msg;

   @BindView(R.id.tv_show_more_msg)
   TextView tv_show_more_msg;

   public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);


   @Deprecated
   protected void releaseAgoraEngines() {
      // Engine teardown runs on the app's worker executor, not the UI thread, so it may still be
      // running after this method returns.
      StreamingApplication.getInstance().getAppExecutors().worker().execute(new Runnable() {
         @Override
         public void run() {
            if (streamFeed != null && (streamFeed.isGroupChatRoom() ||
                                             streamFeed.isRadioRoom())) {
               // Group chat and radio rooms that continue in picture-in-picture keep their engine
               // instances. Only the event handlers are detached and the video engine is cleared;
               // every other case destroys both engines.
               if (!isUserEnterPipMode()) {
                  AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).destroy();
               } else {
                  AgoraVoiceLiveEngine.getVoiceLiveEngine(null).clearEventHandler();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).clearEventHandler();
                  AgoraVideoLiveEngine.getVideoLiveEngine(null).clearEngine();
               }
            } else {
               AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
               AgoraVideoLiveEngine.getVideoLiveEngine(null).destroy();
            }
         }
      });
   }

   /**
    * Pending envelopes are cleared first. The layer is hidden only if it is currently visible, and
    * type 1 leaves the bottom container untouched.
    */
   public void hideRedEnvelopeLayer() {
      if (redEnvelopeCache != null) {
         redEnvelopeCache.clearPending();
      }
      if (redEnvelopeLayout != null && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
         setRedEnvelopeVisible(false, 1);
      }
   }

   protected void removeGiftPlayerFragment() {
      if (giftPlayerFragment != null) {
         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         transaction.remove(giftPlayerFragment);
         transaction.commit();
      }
      // The player state is reset even when no fragment was ever added.
      GiftPlayerState.active = false;
   }

   /**
    * Dialogs and sheets are dismissed first, and the layer manager is released last.
    */
   protected void cleanupViews() {
      dismissHoursRankDialog();
      if (grabRedPackageDialog != null) {
         grabRedPackageDialog.dismissSafely();
      }
      dismissNobilityDialog();
      dismissCaAPanelDialog();
      dismissFontSizeDialog();
      dismissGuideDialogIfShowing();
      dismissExtraDialogs();
      dismissBingoPanel(true);
      dismissGameTogglePanel();
      dismissH5GameSheet();
      refreshTaskEntry();
      dismissGoldEggSheet();
      dismissTaskPanel();
      dismissLudoStartSheet();
      dismissCocosGameSheet();
      dismissGuessingSheet();
      dismissEmojiSheet();
      dismissPartyStoreDialog();
      BizLayerManager.getInstance().release();
   }

   public void dismissUserDialog() {
      // Dismisses only when the dialog exists and is showing.
      if (pokeDialog != null && pokeDialog.getDialog() != null &&
                pokeDialog.getDialog().isShowing()) {
         pokeDialog.getDialog().dismiss();
      }
   }

   protected void hideGameDialogSpace() {
      if (gameDialogSpace != null) {
         gameDialogSpace.setVisibility(View.GONE);
      }
   }

   protected void hideBackgroundImage() {
      if (backgroundView != null) {
         backgroundView.setBackground(null);
         backgroundView.setVisibility(View.GONE);
      }
   }

   public void setNewMoreRedPointVisibility(int visibility_) {
      if (newMoreRedPointView == null) return;
      if (newMoreRedPointView.getVisibility() == visibility_) return;
      newMoreRedPointView.setVisibility(visibility_);
   }

   public boolean handleBackPress() {
      // The gift panel takes priority over the share panel. Only one of them is closed per back
      // press.
      boolean handled = mGiftPanelPlaceholder != null && mGiftPanelPlaceholder.getVisibility() == View.VISIBLE;
      if (handled) {
         if (giftPanel != null) {
            giftPanel.hide();
         }
         // The bottom buttons are restored even if giftPanel is null, because the placeholder was
         // visible.
         setBottomButtons(true);
      } else if (shareBottomView != null && shareBottomView.isShowing()) {
         hideSharePanel(true);
         handled = true;
      }
      return handled;
   }

   /**
    * The container must be bound before RTM processors are registered and views are set up. Video
    * rooms use the video container and all others use the radio container.
    */
   protected void initSmallGroupContainer() {
      //绑定Group container管理类
      GroupChatManager.getInstance().bindActivity(this, isGroupVideoRoom() ? smallGroupVideoContainer : smallGroupRadioContainer);
      registerRtmProcessors();
      initLiveViews2();
   }

   public void onStreamRefresh() {
      reloadStream();
      // Listeners are notified only after the reload has been started.
      EventBus.getDefault().post(new DownloadDoneEvent());
   }

   /**
    * Layers are registered before onViewReady so each of them receives the player view.
    */
   protected void onViewReadyLayer() {
      registerBizLayers();
      BizLayerManager.getInstance().onViewReady(getPlayerView());
   }

   /**
    * The game is destroyed before its fragment is removed. Any exception is logged and swallowed,
    * so cleanup never aborts the caller.
    */
   protected void removeLudoGame() {
      try {
         Fragment ludoFragment = getSupportFragmentManager().findFragmentByTag("ludo_web");
         if (ludoFragment != null) {
            if (ludoFragment instanceof LudoWebFragment) {
               ((LudoWebFragment) ludoFragment).destroyGame();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(ludoFragment);
            transaction.commit();
         }
         if (ludoWebContainer != null && ludoWebContainer.getVisibility() == View.VISIBLE) {
            ludoWebContainer.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         Log.e(className, "removeLudoGame: ",e );
      }
   }

   protected void addGiftDockFragment() {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // replace keeps at most one dock fragment in the container across repeated calls.
      transaction.replace(R.id.dock_fragment_root, new GiftDockFragment(), "GiftDock");
      transaction.commit();
   }

   public void showNewUserGiftTip() {
      if (giftPanel != null) {
         GiftBannerAction bannerAction = new GiftBannerAction(null,
               getResources().getString(R.string.newuser_gift), null, null, false);
         giftPanel.setBannerListener(bannerAction);
      }
   }

   public void initGiftPanels() {
      addGiftDockFragment();
      giftPlayerFragment = new GiftPlayerFragment();
      giftPlayerFragment.setRoomType(getRoomType());
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.big_animation_container, giftPlayerFragment);
      transaction.commit();

      // Without stream info, the current RTM user's uid is used as the panel owner.
      giftPanel = GiftPanelRoot.newInstance(streamInfo != null ? streamInfo.getUid() : RtmConnectionManager.getCurrentUid(),
            getRoomType(), getStreamCountry());
      giftPanel.setVisibleChangeListener(new LiveShowVisibleListener(this));
      FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
      transaction1.replace(R.id.gift_panel_placeholder, giftPanel);
      transaction1.commit();
   }

   protected void initGroupChatEntrance() {
      // Rooms other than group video rooms hide the entrance and skip the room info fetch.
      if (!isGroupVideoRoom()) {
         groupChatJoinContainer.setVisibility(View.GONE);
         return;
      }
      PartyRoomManager.getInstance().fetchRoomInfo(getLifecycle());
      updateGroupChatEntrance(0, 32);
   }

   public void showGiftPanelWith(GiftBannerAction bannerAction) {
      showGiftPanel(true);
      if (giftPanel != null && bannerAction != null) {
         giftPanel.setBannerListener(bannerAction);
      }
   }

   protected void dismissGuessingSheet() {
      if (guessingFragment != null) {
         // This dismiss variant does not throw if the activity state has already been saved.
         guessingFragment.dismissAllowingStateLoss();
      }
   }

   protected void fetchHoursRankConfig(long liveId) {
      hoursRankPresenter.getHoursRankConfig(liveId, null);
   }


   /**
    * The caster starts on page 0 and the audience on page 1, matching the order used in
    * initLiveViews2.
    */
   public void updatePagedViewPage() {
      if (null == pagedView) return;
      if (isCast()) {
         pagedView.setCurrentPage(0);
      } else {
         pagedView.setCurrentPage(1);
      }
   }

   protected void initHoursRank(long anchorUid, long liveId) {
      hoursRankPresenter.initHoursRankStatus(anchorUid, liveId);
   }

   /**
    * The RTM connection is suspended only when the user is not entering picture-in-picture.
    * Message listeners are removed in both cases.
    */
   public void onSuspendRtm() {
      if (!isUserEnterPipMode()) {
         MonitorHelper.startTrace("RTM suspend", 0).end(0);
         RtmConnectionManager.suspendConnection(0L, 0L, accumulatedBeansEnabled);
      }
      NettyGroupManager.getInstance().removeMessageListener(BetRtmManager.getInstance());
      NettyGroupManager.getInstance().removeMessageListener(ReceiverRegistry.getInstance());
      // The group is left only when a stream is loaded and a group name was recorded.
      if (streamInfo != null && !TextUtils.isEmpty(pendingText)) {
         NettyGroupManager.getInstance().removeMessageListener(nettyMessageListener);
         BoxingPkRtmProcessor.getInstance().setCallback(null);
         NettyGroupManager.getInstance().removeMessageListener(BoxingPkRtmProcessor.getInstance());
         if (null != guessMessageListener) {
            HandlerGuessMessage.getInstance().removeListener(guessMessageListener);
         }
         NettyGroupManager.getInstance().leaveGroup(pendingText, null);
         // Resetting to empty makes a repeated call skip the leave step instead of leaving the
         // same group twice.
         pendingText = "";
      }
   }

   /**
    * Returning from picture-in-picture keeps the existing chat and adds no entrance line. The flag
    * records which path was taken.
    */
   public void sendEnterRoomMessage() {
      if (isFromPipMode()) {
         fromPipMode = true;
         return;
      } else {
         fromPipMode = false;
      }
      String text = getString(R.string.enrance_allcountry_bb);
      // A release build takes precedence over debug mode. If neither applies, the default entrance
      // string stays.
      if (AppHelper.isReleaseBuild()) {
         text = getString(R.string.ludo_enrance_allcountry);
      } else if (AppHelper.isDebugMode()) {
         text = getString(R.string.partylive_enrance_allcountry);
      }
      // Old messages are cleared before the entrance line is added, so it is always the first
      // message.
      TextRTMManager.getInstance().clearMessages();
      if (!TextUtils.isEmpty(text)) {
         RTMMessage<String> entityRTMMessage = new RTMMessage<>(text);
         entityRTMMessage.setType(0);
         addChatMessage(entityRTMMessage);
      }
   }

   /**
    * Delivered on the main thread because it changes views.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   @SuppressWarnings("unused")
   public void OnEvent(FlagStateEvent event) {
      hideSharePanel(event.flag);
   }

   public void showMePetFragment() {
      if (mePetContainer != null) {
         mePetContainer.setVisibility(View.VISIBLE);
      }
      // If the container is absent from the layout, no fragment is created and the miss is
      // reported instead.
      if (findViewById(R.id.me_pet_room_container) != null) {
         // The caster passes 0 as the room id, and the audience passes roomId.
         mePetFragment = MePetLiveRoomFragment.newInstance(isCast() ? 0L : roomId);
         Fragment old = getSupportFragmentManager().findFragmentByTag("me_pet_tag");
         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         // Any previous pet fragment is removed in the same transaction, so the tag never refers
         // to two fragments.
         if (old != null) {
            transaction.remove(old);
         }
         transaction.add(R.id.me_pet_room_container, mePetFragment, "me_pet_tag");
         transaction.commit();
      } else {
         // the container view is missing from the layout, report it
         LogBuilder builder = LogBuilder.create("crash_analytics");
         builder.putTag("sub-flow", "no-view-found");
         builder.putDetail("flow-msg", "R.id.me_pet_room_container not found");
         builder.send();
      }
   }

   @Deprecated
   protected void showLayerMessage(String message) {
      showLayerMessageWithId(message, 0L);
   }

   protected void showPropBroadcast(String message) {
      // The stub can inflate only once. Keeping the result in overlayView means later calls reuse
      // that view.
      if (overlayView == null) {
         overlayView = mPropBroadcastStub.inflate();
      }
      if (overlayView == null) {
         return;
      }
      // One marquee controller is created per overlay, and messages are queued on it rather than
      // shown at once.
      if (propManager == null) {
         propManager = new VipMarqueeController(overlayView);
      }
      propManager.enqueueMessage(message);
   }

   protected void hideInputAndReset(EditText editText) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      if (editText != null) {
         ((EditText) editText).setText("");
      }
      setBottomButtons(true);
      refreshGuestState();
   }

   @Deprecated
   protected void showLayerMessageWithId(String message, long messageId) {
      //this function is deprecated
      BizLayerManager.getInstance().dispatchEvent(4, message, messageId);
   }

   /**
    * Hiding uses INVISIBLE, not GONE, so the layout keeps its space. Only type 2 also toggles the
    * bottom container.
    */
   public void setRedEnvelopeVisible(boolean visible, int type) {
      if (redEnvelopeLayout != null) {
         // The animation is stopped only when hiding, so it does not keep running while invisible.
         if (apngDrawable != null && !visible) {
            apngDrawable.stop();
         }
         redEnvelopeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
         if (type == 2) {
            bottomContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
         }
         // The cache is told about the hide only when the layout exists; otherwise nothing is
         // changed.
         if (!visible && redEnvelopeCache != null) {
            redEnvelopeCache.onLayerHidden();
         }
      }
   }

   /**
    * Existing managers are rebound to the current views instead of being recreated, so their state
    * survives a reload.
    */
   protected void initLiveViews2() {
      if (bulletManager != null) {
         bulletManager.bindView(bulletContainerView);
      } else {
         bulletManager = new BarrageManager(this, bulletContainerView);
      }
      if (audienceCounter == null) {
         audienceCounter = new AudienceCounter(this);
      } else {
         audienceCounter.bindViews(getStreamFeedId());
      }

      // Only the audience adjusts the top margin of the account label: 75dp in portrait and 55dp
      // in landscape.
      if (!isCast()) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) castAccountView.getLayoutParams();
         if (isPortraitMode()) {
            params.topMargin = DisplayUtils.dpToPxDefault(75.0F);
         } else {
            params.topMargin = DisplayUtils.dpToPxDefault(55.0F);
         }
      }


      if (pagedView != null && totalView != null) {
         if (!isCast()) {
            // The guard view is created only for the audience.
            magicGuardView = new MagicGuardView(this);
         }
         pagedView.attachHost(this);
         pagedView.addPage(totalView);
         // Must match updatePagedViewPage: page 0 for the caster, page 1 for the audience.
         pagedView.setCurrentPage(isCast() ? 0 : 1);
      }

      if (streamFeed != null) {
         reactionView.setRoomType(streamFeed.newLiveRoomType);
      }
      reactionView.setAttachedShowMoreView(new ReactionView.ShowMoreViewInfo() {
         @Override
         public int getVisibility() {
            return btn_show_more_msg.getVisibility();
         }

         @Override
         public void setVisibility(int visibility) {
            btn_show_more_msg.setVisibility(visibility);
         }

         @Override
         public void update(int count) {
            final String tmp_text = LiveShowActivity.this.getString(R.string.fmt_new_msg);
            // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42".
            String str = count > 99 ? "99+" : String.valueOf(count);
            tv_show_more_msg.setText(String.format(tmp_text, str));
         }
      });
      reactionView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
         @Override
         public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getAction();
            // Only the end of a gesture is reported, and only for this room type.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                      && isRoomTypeOf128()) {
               onReactionTouchEnd();
            }
            // Returning false means the list still receives every touch, because this listener
            // only observes.
            return false;
         }
      });

      // Called last, after the bullet, audience and reaction views are bound.
      this.onLiveResume();
   }

   protected void showNetworkError() {
      showToast(getString(R.string.my_bad_network));
   }

}
