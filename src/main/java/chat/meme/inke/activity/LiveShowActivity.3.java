package chat.meme.inke.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.achievement.collect.AchievementCollectDialog;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.ui.SuperBoxFragmentDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.GameOpenHelper;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.game.list.GameTogglePanel;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.BingoPanelFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateAudienceFragment;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateCastFragment;
import chat.meme.inke.operate_activity.gift_birth.ExtentionsBean;
import chat.meme.inke.operate_activity.gift_birth.GiftCommonResultDialog;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomItemClickListener;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;
import chat.meme.inke.operate_activity.room_view.competition.IGiftCompetitionService;
import chat.meme.inke.party.store.PartyStoreDialog;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.TouchEventDelegateView;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import logger.core.Logger;
import ludoking.chat.R;

/**
 * Abstract base for the live room screen. It gathers the room's panels, dialogs and message
 * listeners and serves as the callback target for the many interfaces it implements.
 */
public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
                                                                       ReactionMessageCache.MessageConsumer,
                                                                       LiveShowInterface, ShareResultCallback,
                                                                       TextRTMManager.KickoutListener,
                                                                       GuardManager.GuardListener, BingoActivityBridge,
                                                                       IBroadcastBridge, LiveRoomCommunication,
                                                                       IGiftCommunication, Observer<IGiftItem>,
                                                                       LudoLifecycleCallback,
                                                                       BoxingPkRtmProcessor.IBoxingPkRtmCallback,
                                                                       TouchEventDelegateView.OnDelegateTouchListener,
                                                                       OnMemeEmojiItemClick {
    /**
     * Static, so one value is shared by every instance of this activity in the process.
     */
    public static          boolean             sLiveShowFlag;
    protected              long                roomId;
    /**
     * Volatile so that a write on one thread is seen by reads on other threads without further
     * locking.
     */
    protected              volatile long       liveUid;
    protected              GiftVM              giftVM;
    public                 UserLiteInfo        userLiteInfo;
    private                int                 bottomState;
    public                 Handler             mainHandler;
    public                 boolean             isPaused;
    public                 AudienceCounter     audienceCounter;
    private                BingoPanelFragment  bingoPanel;
    public                 LiveRedEnvelopeCache redEnvelopeCache;
    MeMeDraweeView redEnvelopeImage;
    // 神秘宝箱
    SuperBoxFragmentDialog superBoxDialog;
    // LUDO 游戏控制器
    private LudoStartFragment ludoStartFragment;
    CocosGameDialog     cocosGameDialog;
    @BindView(R.id.view_switcher)
    MultiViewSwitcher   mViewSwitcher;
    @BindView(R.id.view_switcher_left_icon)
    ImageView           mViewSwitcherLeftIcon;
    @BindView(R.id.portrait_op_more_red_tip)
    View                newMoreRedPointView;
    private GameTogglePanel gameTogglePanel;
    @BindView(R.id.portrait_recyclerview_container)
    public PagedView       pagedView;
    //观众信息面板
    protected UserInfoDialog userInfoDialog;
    @BindView(R.id.reaction_view)
    ReactionView reactionView;
    public PartyStoreDialog partyStoreDialog;
    // h5游戏
    private H5GameDialog        h5GameDialog;
    protected ActivityMessageHandler adapterHolder;
    public StreamFeed streamFeed2;
    protected GiftPanelRoot giftPanelRoot;

    /**
     * Field initializers run during construction, so the dispatcher is bound to this activity's
     * lifecycle and fragment manager before onCreate.
     */
    protected                 AirPkDispatcher          airPkDispatcher         = new AirPkDispatcher(getLifecycle(),
                                                                                                     getSupportFragmentManager());
    protected                 boolean                  autoPlayEnabled         = true;
    protected                OnBottomOperateClickListener bottomOperateListener = new OnBottomOperateClickListener() {
        @Override
        public void onItemClick(RoomOperateCode code, LiveRoomActBean roomActBean) {
            // Taps that arrive while the activity is finishing are dropped, so no dialog is shown
            // on a closing window.
            if (isFinishing()) {
                return;
            }
            if (code == RoomOperateCode.FIRSTPAYMENT) {
                FetchConfigFirstPayResponse configFirstPayResponse = JsonUtils.fromJson(
                                                                            roomActBean.extension,
                                                                            FetchConfigFirstPayResponse.class);
                showFirstRechargeDialog(configFirstPayResponse);
            } else if (code == RoomOperateCode.ACHIEVEMENT) {
            	AchievementCollectDialog dialog = new AchievementCollectDialog(LiveShowActivity.this,
                        R.style.Theme_Dialog);
                dialog.setGuardListener(magicGuardListener);
                dialog.showDialog(!isPortraitMode());
            } else if (code == RoomOperateCode.BINGO_GAME) {
                DisplayUtils.setImmersiveMode(LiveShowActivity.this);
                // Immersive mode is applied even when there is no bingo config. The return is
                // needed because showBingoPanel reads activityBean.statusUrl.
                if (activityBean == null) {
                    return;
                }

                if (bingoPanel != null) {
                    // && binds tighter than ||. The caster reuses the panel once the game has
                    // finished, and the audience reuses it while the game is running. Any other
                    // state dismisses it and builds a fresh panel.
                    if (isCast() && bingoPanel.isGamingFinished() || !isCast() && bingoPanel.isGamingInProgress()) {
                        bingoPanel.show(getSupportFragmentManager(), "bingo_panel");
                    } else {
                        bingoPanel.dismissAllowingStateLoss();
                        showBingoPanel();
                    }
                } else {
                    showBingoPanel();
                }
            } else if (code == RoomOperateCode.RELOAD_OPERATE_BY_BINGO) {
                updateOperateBean("", 4, -1L, false);
            } else if (code == RoomOperateCode.GIFTPACK) {
                ExtentionsBean extentionsBean = JsonUtils.fromJson(roomActBean.extension, ExtentionsBean.class);
                // A missing or unparsable extension makes this entry do nothing.
                if (extentionsBean == null) {
                    Logger.d("请检查cms配置，extentsion null");
                    return;
                }
                // The audience can always open the pack. The caster can open it only when
                // anchorAnchorCanBuy is set.
                if ((isCast() && extentionsBean != null && extentionsBean.anchorCanBuy) || !isCast()) {
                    new GiftCommonResultDialog(extentionsBean, liveUid, roomId, isCast())
                            .showDialog(LiveShowActivity.this);
                }
            } else if (code == RoomOperateCode.LIVE_ROOM_GAME) {
                if (!TextUtils.isEmpty(roomActBean.targetUrl) && SchemaRouter.matchesSchema(roomActBean.targetUrl,
                                                                                              SchemaType.SCHEMA_GAME)) {
                    // Removes the game schema prefix by its pattern length. The anchor id is then
                    // added with '&' as a further query parameter on what remains.
                    String url = roomActBean.targetUrl.substring(SchemaType.SCHEMA_GAME.getPatternLength());
                    url = url + "&anchorId=" + getLiveUid();
                    h5GameDialog = H5GameDialog.newInstance(url, isCast());
                    h5GameDialog.show(getSupportFragmentManager(), "h5_game_dialog");
                }
            } else if (code == RoomOperateCode.DICE || code == RoomOperateCode.MORA) {
                prepareReactionPlay();
                if (reactionView != null) {
                    reactionView.showReactionPanel();
                }
            } else if (code == RoomOperateCode.LUDO) {
                // Only one game may run at a time. While ludo is playing, a toast is shown and
                // nothing opens.
                if (isLudoPlaying()) {
                    CustomToast.makeTextFromResource(getApplicationContext(), R.string.one_game_same_time).show();
                    Log.w(className, "openRbCatPanel: ludo game playing,can't open rb-cat!");
                    return;
                }
                // Only the caster can start ludo. An audience tap ends after the check above.
                if (isCast()) {
                    ludoStartFragment = LudoStartFragment.newInstance();
                    ludoStartFragment.show(getSupportFragmentManager(), "ludo_game_start");
                }
            } else if (code == RoomOperateCode.SUPERBOX) {
                // The dialog is built once, from the statusUrl of the first tap. Later taps reuse
                // it.
                if (superBoxDialog == null) {
                    superBoxDialog =
                            SuperBoxFragmentDialog.newInstance(NetworkUtils.buildRequestUrl(roomActBean.statusUrl),
                                                               liveUid, roomId);
                }
                superBoxDialog.show(getSupportFragmentManager(), "superBox");
            } else if (code == RoomOperateCode.MEPET) {
            	MePetDressActivity.startForResult(LiveShowActivity.this, roomId);
            }
            // 判断游戏是否cocos游戏
            else if (GameOpenHelper.isSupportedGame(code)) {
                openGameDialog(GameOpenHelper.getGameType(code));
            } else if (code == RoomOperateCode.LIVE_GUESS) {
                showGuessingFragment(roomActBean, false);
            } else if (code == RoomOperateCode.LIVE_GUESS_BOTTOM) {
                showGuessingFragment(roomActBean, true);
            } else if (code == RoomOperateCode.FOMO_3D) {
                if (isCast()) {
                    Fomo3DOperateCastFragment.newInstance(LoginSessionManager.getUid(), roomId)
                            .show(getSupportFragmentManager(), "cast_fomo_3d");
                } else {
                    // Without the viewer's own info, the audience panel is not opened.
                    if (userLiteInfo == null) {
                        return;
                    }
                    Fomo3DOperateAudienceFragment.newInstance(userLiteInfo.getUid(),
                                                              userLiteInfo.getNickName(),
                                                              userLiteInfo.getCoverUrl(),
                                                              roomId, getRoomType(),
                                                              0)
                            .show(getSupportFragmentManager(), "audience_fomo_3d");
                }
            } else if (code == RoomOperateCode.MULTICHATSHOP) {
                // The store dialog is kept and reused. Opening it clears the PARTY_STORE_TIP
                // preference, and then the red point is recomputed.
                if (partyStoreDialog == null) {
                    partyStoreDialog = PartyStoreDialog.newInstance();
                }
                partyStoreDialog.show(getSupportFragmentManager(), "PartyStoreDialog");
                //店铺红点消失
                PrefsManager.getInstance().putBoolean("PARTY_STORE_TIP", false);
                updateMoreRedPoint();
            }
        }

        // Reads activityBean without a null check. Its only caller here returns early when
        // activityBean is null.
        private void showBingoPanel() {
            bingoPanel = BingoPanelFragment.newInstance(NetworkUtils.buildRequestUrl(activityBean.statusUrl + "&all=1"),
                                                        isCast(), roomId);
            bingoPanel.show(getSupportFragmentManager(), "bingo_panel");
        }

        @Override
        public void onUpdateRedPoint(int mark) {
            if (newMoreRedPointView != null) {
                // The mark is stored as the view's tag so it can be read back from the view later.
                newMoreRedPointView.setTag(mark);
            }
            if (isCast()) {
                // beauty bubble only for room types 64, 2048 and 32
                if ((getRoomType() == 64
                             || getRoomType() == 2048
                             || getRoomType() == 32)
                    && BeautyController.getInstance().hasRedDot()) {
                    // The count is set back to 0 in every other case, so a bubble shown earlier
                    // does not linger.
                    BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 1);
                } else {
                    BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 0);
                }
            }
            updateMoreRedPoint();
        }

        @Override
        public void reloadOperate() {
            reloadOperateList();
        }
    };
    private NettyMessageListener nettyMessageListener = new NettyMessageListener() {
        @Override
        public void onReceiveMsg(DownLinkDatagram downLinkDatagram) {
            // Messages whose action cannot be parsed are ignored.
            String actionName = ActionParser.parseAction(downLinkDatagram.getBodyString());
            if (actionName == null) {
                return;
            }
            // The number only filters the four guess actions. It is not passed on, and every other
            // action is dropped.
            int action = -1;
            switch (actionName) {
                case "guess_pannel_bet":
                    action = 2;
                    break;
                case "guess_pannel_win":
                    action = 3;
                    break;
                case "guess_chat_status":
                    action = 0;
                    break;
                case "guess_pannel_init":
                    action = 1;
                    break;
                default:
                    break;
            }
            if (action == 0 || action == 1 || action == 2 || action == 3) {
                HandlerGuessMessage.getInstance().onMessage(actionName, downLinkDatagram.getBodyString());
            }
        }
    };
    private HashMap<String, Long> lastTimestamps = new HashMap<>();
    private List<RTMMessage> pendingMessages = new ArrayList<>();
    private boolean fromPipMode = false;
    /**
     * Cycles the switcher to its next child every 5 seconds and animates its width to fit the
     * child now shown.
     */
    private final Runnable switchViewRunnable = new Runnable() {
        private SpringAnimation springAnimation;

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (mViewSwitcher != null) {
                // Clears any pending copy of this runnable before it re-posts itself. Running it
                // directly therefore never leaves two loops scheduled.
                mViewSwitcher.removeCallbacks(this);
                mViewSwitcher.showNext();
                final ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();

                if (layoutParams != null) {
                    // Every child of the switcher must be a TextView whose tag holds its target
                    // width as an Integer.
                    final TextView textView = (TextView) mViewSwitcher.getCurrentView();
                    // A running spring is cancelled first, so two animations never write the width
                    // at once.
                    if (springAnimation != null && springAnimation.isRunning()) {
                        springAnimation.cancel();
                    }
                    springAnimation =
                            DynamicAnimUtils.createSpringAnimationForProperty(layoutParams,
                                                                              new FloatPropertyCompat<ViewGroup.LayoutParams>("width") {
                                                                                  @Override
                                                                                  public float getValue(ViewGroup.LayoutParams params) {
                                                                                      return params.width;
                                                                                  }

                                                                                  @Override
                                                                                  public void setValue(ViewGroup.LayoutParams params,
                                                                                                       float value) {
                                                                                      // Each frame also forces the height to bottomState.
                                                                                      // Params are set again so the new size is laid out.
                                                                                      params.width = (int) value;
                                                                                      params.height = bottomState;
                                                                                      mViewSwitcher.setLayoutParams(
                                                                                              layoutParams);
                                                                                  }
                                                                              }, 0.75f, 200f,
                                                                              (Integer) textView.getTag());
                    DynamicAnimUtils.startAnimations(springAnimation);
                }

                // Defaults to 1. A null tag or a non-Integer tag throws on the cast and is caught
                // here.
                int iconSelected = 1;
                try {
                    iconSelected = (int) mViewSwitcher.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int currentIndex = mViewSwitcher.getDisplayedChild();
                int totalCount = mViewSwitcher.getChildCount();
                // The last child gets the bean icon. The others get purple when the tag is 1 and
                // pink otherwise.
                if (currentIndex == totalCount - 1) {
                    mViewSwitcherLeftIcon.setImageResource(R.drawable.cmn_ic_bbbean_small);
                } else {
                    mViewSwitcherLeftIcon.setImageResource(
                            iconSelected == 1 ? R.drawable.hours_rank_badge_purple_16dp
                                    : R.drawable.hours_rank_badge_pink_16dp);
                }

                // Re-posting happens only here. The loop stops once the activity is finishing or
                // the switcher is null.
                mViewSwitcher.postDelayed(LiveShowActivity.this.switchViewRunnable, 5000L);
            }
        }
    };

    /**
     * Concurrent map, so handlers can be added and looked up from different threads without a
     * lock.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();

    public LiveRoomActBean activityBean = null;
    public LiveRoomActBean currentActBean = null;
    public LiveRoomActBean giftBagBean = null;
    LiveRoomActBean guessBean       = null;

    private                    boolean  isBingoVisible       = false;
    private final ReentrantLock operateLock = new ReentrantLock();
    private IGiftCompetitionService giftCompetitionService = new IGiftCompetitionService() {
        @Override
        public void showGiftComBarIcon(int visibility) {
            View iconCa = findViewById(R.id.iv_icon_ba);
            if (iconCa != null) {
                iconCa.setVisibility(visibility);
            }
        }

        @Override
        public void showGiftComPopWindow(IGiftItem giftItem) {
            if (isFinishing() || giftItem == null) {
                return;
            }
            // The popup drops down below the portrait panel view.
            View bindToAnchorView = findViewById(R.id.portrait_panel);
            final PopupWindow pw = new PopupWindow(LiveShowActivity.this);
            View contentView = LayoutInflater.from(LiveShowActivity.this).inflate(R.layout.gift_com_popup, null);
            pw.setContentView(contentView);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText("[" + giftItem.getTitle() + "] " + BaseApplication.getContext().getString(
                    R.string.challenger));
            // A transparent, non-null background together with focus lets a back press or an
            // outside touch dismiss the popup.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.setFocusable(true);
            pw.showAsDropDown(bindToAnchorView);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup may already have been dismissed by the user, so it is checked
                    // first.
                    if (pw.isShowing()) {
                        pw.dismiss();
                    }
                }
            }, 10 * 1000); // 10s后自动消失
        }
    };
    protected OnBottomItemClickListener bottomItemClickListener = new OnBottomItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions 2, 7, 8, 9 and 10 open their own panels. Every other position is passed to
            // onOperateFrameChanged.
            switch (position) {
                case 2:
                    showGiftPanel();
                    break;
                case 7:
                    showShareDialog(true, "fixed");
                    AnalyticsTracker.traceEventDetailed("live_room_click", liveUid, roomId,
                                                        "share",
                                                        "", 0L, "");
                    break;
                case 8:
                    showFontSizePanel();
                    break;
                case 9:
                    //游戏列表弹窗
                    gameTogglePanel = GameTogglePanel.newInstance(getLiveUid(), getStreamFeedId(), getRoomType());
                    gameTogglePanel.show(getSupportFragmentManager(), "game_toggle_list");
                    break;
                case 10:
                    showCaaPanel(2);
                    break;
                default:
                    onOperateFrameChanged(position);
                    break;
            }
        }
    };
    OnMagicGuardListener magicGuardListener = new OnMagicGuardListener() {
        @Override
        public void onBack() {
            // Returns the paged view to page 1.
            pagedView.snapToPage(1);
        }

        @Override
        public void onSendGift(IGiftItem item, boolean invokeByPanel) {
            // Follow-up steps run only if sendGift reports success.
            if (sendGift(false, item, 1, 1, "guard", true)) {
                // Only an audience send started from the panel is tracked and refreshes the panel.
                // streamFeed2 must be set by then.
                if (!isCast() && invokeByPanel) {
                    AnalyticsTracker.traceEventDetailed("magic_send", streamFeed2.getUid(),
                                                        streamFeed2.getStreamId(),
                                                        null, "", item.getId(), "");

                    // The page is switched before the item is set, so the refresh shows the
                    // selected gift on page 1.
                    pagedView.setCurrentPage(1);
                    giftVM.setItem(item);
                    refreshGiftPanel();
                }
            }
        }
    };
    String                             pendingText                = "";
    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener =
            new LiveShowActivity$GuessListener(this);
}
