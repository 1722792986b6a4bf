package chat.meme.inke.activity;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import chat.meme.inke.R;
import chat.meme.inke.achievement.collect.AchievementCollectEnterView;
import chat.meme.inke.achievement.collect.AchievementNoticeView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.out_operate.LiveOutOperatePanel;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.EmojiRootPanel;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.game.list.GameTogglePanel;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.fast.FastGiftContainer;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.GroupChatJoinView;
import chat.meme.inke.groupchat.ui.SeatView;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GameCoinViewModel;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.gamecoin.GameCoinDialog;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.guest.contirbution.GuestContributionPanel;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.panel.FontSizeSetPanel;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.translate.TranslatePanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.nobility.live_room.enter.NobilityListDialog;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bingo.BingoPanelFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.redpackege.dialog.GrabRedPackageDialog;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.party.store.PartyStoreDialog;
import chat.meme.inke.pay.ui.UserFirstRechargeDialogFragment;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkPreparation;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.PromotionHelper;
import chat.meme.inke.view.BottomRedPacketRankView;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.LevelGiftBroadCastView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.SoftKeyboardStateHelper;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.comboanim.ComboAnimView;
import chat.meme.videosdk.audio.AGEventHandler;

import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngDrawable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import rx.Subscription;

import tyrantgit.widget.HeartLayout;

/**
 * Base for the live room screens. Being abstract, it is never shown directly; a subclass supplies
 * the room-specific parts, and this class takes room, gift, PK, game, touch and messaging
 * callbacks through the interfaces listed below.
 */
public abstract class LiveShowActivity extends BaseActivity
        implements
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

    /**
     * Static, so one value is shared by every instance of every subclass and outlives a single
     * activity. It keeps its last value for the rest of the process until something assigns it
     * again.
     */
    public static boolean accumulatedBeansEnabled;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.reaction_view)
    ReactionView reactionView;

    protected boolean hasEnteredRoom;
    protected ChatRoomVM chatRoomVM;
    protected StickerLabelManager stickerManager;
    public UserLiteInfo userLiteInfo;
    protected TargetVm targetVm;
    /**
     * Declared volatile so a write on one thread is seen by reads on others, and so the 64-bit
     * value is read and written as one unit, which a plain long field does not guarantee.
     */
    protected volatile long liveUid;
    protected GiftVM giftVM;
    protected LandGuestVm landGuestVm;
    protected long roomId;
    protected CloudControlVM cloudControlVM;
    protected GlobalVarViewModel globalVarViewModel;
    protected GuestAdapter guestAdapter;
    protected TaskEntry taskEntry;
    protected NobleListParser nobilityEntry;
    protected UserTaskPanel userTaskPanel;
    ViewGroup bottomContainer;
    @BindView(R.id.moreBtnContainer)
    ViewGroup moreBtnContainer;
    /**
     * This flag and isLoadingFlag are separate fields, so setting one never changes the other.
     */
    public boolean isLoading;
    public int layoutMode = 113;
    public PartyLiveFragment partyLiveFragment;
    public RadioRoomInfoResponse radioRoomInfo;
    public EmojiRootPanel emojiPanel;
    public PartyLiveRoomInfoDialog partyRoomInfoDialog;
    public LiveRedEnvelopeCache redEnvelopeCache;
    public RoomOperateBottomDialog operateBottomDialog;
    private FontSizeSetPanel fontSizeSetPanel;
    protected GiftPlayerFragment giftPlayerFragment;
    @BindView(R.id.group_chat_join_list_view)
    public GroupChatJoinView groupChatJoinListView;
    private BingoPanelFragment bingoPanel;
    protected RedEnvelope2Manager redEnvelopeManager;
    protected AgentManager liveControlManager;
    /**
     * Field initializers run inside the constructor after the superclass has been built, so
     * getLifecycle() here is called before onCreate. The presenter is tied to this activity's
     * lifecycle from construction on.
     */
    public LiveRoomOperatePresenter operatePresenter = new LiveRoomOperatePresenter(getLifecycle());
    public PartyStoreDialog partyStoreDialog;
    public VipViewerQueue vipQueue;
    public ActOperaLiveRoomExtension actOperaExtension;
    private HoursRankSheetFragment hoursRankSheet;
    public MePetLiveRoomFragment mePetFragment;
    protected StreamInfo streamInfo;
    public StreamFeed streamFeed;
    public StreamFeed streamFeed2;
    @BindView(R.id.partyTopicAnimView)
    public TextView partyTopicAnimView;
    public BarrageManager bulletManager;
    public long startTimeMillis;
    @BindView(R.id.bottomLeftComboAnimView)
    public ComboAnimView combo_anim_view;
    public GoldEggPanel goldEggPanel;
    public UserFirstRechargeDialogFragment firstRechargeDialog;
    @BindView(R.id.pagedRightContainerView)
    public FrameLayout pagedRightContainerView;
    @BindView(R.id.pagedView)
    public PagedView pagedView;
    protected GiftPanelRoot giftPanelRoot;
    VipMarqueeController propManager;
    protected HeartLayoutCache roomCache;
    public String pendingRoomId;
    @BindView(R.id.partyContainer)
    public FrameLayout partyContainer;
    private GuestContributionPanel guestContributionPanel;
    public boolean isMicOn;
    protected boolean isAttached;
    protected PokeDialog pokeDialog;
    protected UserInfoDialog userInfoDialog;
    public int sourceType;
    private List<LiveRoomActBean> roomActBeans;
    View redEnvelopeButton;
    ImageView redEnvelopeIcon;
    TextView countdownText;
    Runnable pendingRunnable;
    RelativeLayout topBarLayout;
    RelativeLayout infoBarLayout;
    RelativeLayout actionBarLayout;
    RelativeLayout footerLayout;
    MeMeDraweeView coverDraweeView;
    private ImageView tipIconView;
    private TextView tipTextView;
    public String roomSource;
    private int pendingCount;

    @BindView(R.id.bulletContainerView)
    View bulletContainerView;
    TextView noticeTextView;
    TextView floatingNoticeText;
    TextView castTextView;
    @BindView(R.id.tv_show_more_msg)
    TextView tv_show_more_msg;

    @BindView(R.id.btn_show_more_msg)
    View btn_show_more_msg;
    GrabRedPackageDialog grabRedPackageDialog;
    GrabHotRankDialogFragment grabHotRankDialog;
    SuperBoxFragmentDialog superBoxDialog;
    GuessingMainFragment guessingMainFragment;
    CocosGameDialog cocosGameDialog;
    ApngDrawable apngDrawable;
    /**
     * A ViewStub can be inflated only once. After that it leaves the view hierarchy and this
     * reference no longer points at a live view, so the inflated view has to be kept in its own
     * field instead of inflating again.
     */
    @BindView(R.id.monsterPlaceholder)
    ViewStub monsterPlaceholder;
    BottomRedPacketRankView bottomRedPacketRankView;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.redPacketRankViewStub)
    ViewStub redPacketRankViewStub;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.redEnvelopeOpenViewStub)
    ViewStub redEnvelopeOpenViewStub;
    @BindView(R.id.bottomButtons)
    ViewGroup bottomButtons;
    @BindView(R.id.castAccountView)
    TextView castAccountView;
    private long lastRedPacketTime;
    @BindView(R.id.newMoreRedPointView)
    View newMoreRedPointView;
    @BindView(R.id.gameDialogSpace)
    Space gameDialogSpace;
    protected ActivityMessageHandler adapterHolder;
    @BindView(R.id.vipViewerView)
    ViewGroup vipViewerView;
    /**
     * Same single-inflate rule as monsterPlaceholder; it is public, so callers outside this class
     * must follow that rule too.
     */
    @BindView(R.id.vipBorderStub)
    public ViewStub vipBorderStub;
    @BindView(R.id.shareBottomView)
    ShareBottomView shareBottomView;
    @BindView(R.id.portrait_view)
    MeMeDraweeView portraitView;
    @BindView(R.id.portrait_panel)
    View portraitPanel;
    @BindView(R.id.mViewSwitcher)
    MultiViewSwitcher mViewSwitcher;
    @BindView(R.id.medalView)
    MeMeDraweeView medal_view;
    @BindView(R.id.casterNameString)
    TextView casterName;
    @BindView(R.id.btn_leave_room)
    ImageButton buttonLeaveRoom;
    @BindView(R.id.levelGiftBroadCastView)
    LevelGiftBroadCastView levelGiftBroadCastView;
    @BindView(R.id.bubble_layout)
    BubbleLayout mBubbleLayout;
    @BindView(R.id.tv_bubble_text)
    TextView mBubbleTv;
    @BindView(R.id.blur_portrait_view)
    MeMeDraweeView blurImageView;
    @BindView(R.id.mePetContainer)
    FrameLayout mePetContainer;
    @BindView(R.id.btnOutOperateContainer)
    LiveOutOperatePanel btnOutOperateContainer;
    @BindView(R.id.roomLeftOperateView)
    RoomLooperOperateView roomLeftOperateView;
    @BindView(R.id.roomLeftBingoOperateView)
    RoomBingoOperateView roomLeftBingoOperateView;
    @BindView(R.id.roomRightOperateView)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.roomSmallRightOperateView)
    RoomLooperOperateView roomSmallRightOperateView;
    @BindView(R.id.levelView)
    LevelView mViewSwitcherLevel;
    @BindView(R.id.group_chat_join_container)
    public GroupChatEntranceView groupChatJoinContainer;
    @BindView(R.id.small_group_radio_container)
    LinearLayout smallGroupRadioContainer;
    @BindView(R.id.small_group_video_container)
    LinearLayout smallGroupVideoContainer;
    @BindView(R.id.boxingPkPreparation)
    BoxingPkPreparation boxingPkPreparation;
    @BindView(R.id.pkBoxingView)
    BoxingPkView pkBoxingView;
    @BindView(R.id.boxingPkInfoView)
    BoxingPkInfoView boxingPkInfoView;
    @BindView(R.id.group_chat_seat_view)
    public SeatView groupChatSeatView;
    @BindView(R.id.game_h5_btn)
    SimpleDraweeView mCocosGameBottomEntry;
    @BindView(R.id.ludo_web_container)
    FrameLayout ludoWebContainer;
    @BindView(R.id.totalView)
    RecyclerView totalView;
    private GameTogglePanel gameTogglePanel;
    protected SoftKeyboardStateHelper softKeyboardHelper;
    protected NormalFastGiftHelper fastGiftHelper;
    private TranslatePanel translatePanel;
    @BindView(R.id.common_gift_panel_placeholder)
    ViewGroup mGiftPanelPlaceholder;
    private SenderDispatcher giftSender;
    @BindView(R.id.goldView)
    FastGiftContainer mFastGiftContainer;
    private LudoStartFragment ludoStartFragment;
    @BindView(R.id.gift_dock_root)
    FrameLayout mGiftDockRoot;

    @BindView(R.id.mFloatLabelTv)
    TextView mFloatLabelTv;
    @BindView(R.id.mFloatLabelRoot)
    View mFloatLabelRoot;
    @BindView(R.id.mViewSwitcherLeftIcon)
    ImageView mViewSwitcherLeftIcon;
    @BindView(R.id.mViewSwitcherRoot)
    View mViewSwitcherRoot;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.mPropBroadcastStub)
    ViewStub mPropBroadcastStub;
    protected boolean isPaused = false;
    protected LiveRoomFansManager fansManager;
    @BindView(R.id.giftSenderInfoView)
    GiftSenderInfoView giftSenderInfoView;
    @BindView(R.id.mGolfBarrierSettingEntry)
    View mGolfBarrierSettingEntry;
    @BindView(R.id.touch_delegate)
    public TouchEventDelegateView mTouchDelegate;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.achievement_collect_stub)
    ViewStub achievementCollectStub;
    AchievementCollectEnterView achievementEnterView;
    MagicGuardView magicGuardView;
    protected AchievementNoticeView achievementCollect;
    private View achievementNoticeContainer;
    /**
     * Same single-inflate rule as monsterPlaceholder.
     */
    @BindView(R.id.achievement_notice_stub)
    ViewStub mAchievementNoticeStub;
    private GuideDialog guideDialog;
    private NobilityListDialog nobilityListDialog;

    boolean autoWidth = true;

    protected AGEventHandler agEventHandler;
    protected StreamFeed streamForGuest;
    public NewPKManager.PKCallback pkCallback = null;
    /**
     * Final and created once per activity instance, so the same presenter is used for as long as
     * the activity lives.
     */
    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();
    private String boxPkUrl;
    protected LudoWebFragment ludoWebFragment;
    private H5GameDialog h5GameDialog;
    private Subscription roomSubscription;
    ValueAnimator fadeAnimator;
    protected boolean isPkMode = false;
    /**
     * Built at construction time like operatePresenter, so both getLifecycle() and
     * getSupportFragmentManager() are called before onCreate.
     */
    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());
    List<LiveRoomActBean> liveRoomActs;
    @BindView(R.id.btn_more)
    ImageView moreBtn;
    private MonsterFragment monsterFragment;
    private FrameLayout monsterContainer;
    private CaAPanel caAPanel;
    private GameCoinViewModel gameCoinViewModel;
    private GameCoinDialog gameCoinDialog;
    protected List<LiveRoomActBean> roomActBeans2;
    private boolean caaPanelBlocked;
    public boolean isLoadingFlag = false;
    private long lastGiftTime;
    public boolean isDualProp = false;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;

    protected long lastHeartbeatTime = 0L;
    protected boolean hasShownAgentTip = false;
    private Runnable floatLabelRunnable;
    @BindView(R.id.reactionPanel)
    ViewGroup reactionPanel;
    private PromotionHelper promotionHelper = null;
    protected PokeBean pokeBean;
    private CallbackManager facebookCallbackManager = null;

    protected boolean isPkLook = true;

    protected boolean isKeyboardPending = false;

    /**
     * Declared volatile so a change made on one thread is seen on others without locking. It gives
     * visibility only: reading it and then acting on the result is not atomic, so work can still
     * begin just after the flag flips.
     */
    protected volatile boolean destroyed = false;

    View boxingLiveContainer;

    protected AudienceCounter audienceCounter;

    /**
     * Public and not assigned in this class. It stays null until something sets it, so nothing
     * should use it during construction.
     */
    public Handler mainHandler;

    // Hides the group chat entrances while the keyboard is open and restores them once it closes.
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardClosed() {
            // This flag is one-shot. When it is set, it absorbs exactly one close event, skipping
            // restoreBottomLayout, and is then cleared so the next close restores the layout as
            // usual.
            if (isKeyboardPending) {
                isKeyboardPending = false;
            } else {
                restoreBottomLayout();
            }
            // This runs whether or not the flag absorbed the close, so the entrances reappear on
            // every close when isRoomTypeOf128() holds.
            if (isRoomTypeOf128()) {
                // Bound views can be null if the listener fires before binding or with a layout
                // that lacks them. Each one is checked on its own so one missing view does not
                // stop the other from changing.
                if (null != groupChatJoinContainer) {
                    groupChatJoinContainer.setVisibility(View.VISIBLE);
                }
                if (null != smallGroupRadioContainer) {
                    smallGroupRadioContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onSoftKeyboardOpened(int keyboardHeight) {
            // Visibility is changed only when isRoomTypeOf128() holds. Other rooms keep their
            // entrances as they are on both open and close.
            if (isRoomTypeOf128()) {
                if (null != groupChatJoinContainer) {
                    groupChatJoinContainer.setVisibility(View.GONE);
                }
                if (null != smallGroupRadioContainer) {
                    smallGroupRadioContainer.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * ConcurrentHashMap allows reads and writes from several threads without outside locking. It
     * rejects null keys and null values with a NullPointerException, so an absent rank must be
     * left out, not stored as null. The 3 is only an initial sizing hint and the map grows past
     * it.
     */
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<Long, Integer>(3);
}
