package chat.meme.inke.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.HeartLayoutCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.IndexListEvent;
import chat.meme.inke.event.KeyValueEvent;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.event.TextChangeEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.ext.GiftBannerAction;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.TaskEvent;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.op_presenter.OperatePrefs;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.bottom.TimedContentBean;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import com.facebook.drawee.generic.RoundingParams;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import ludoking.chat.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import tyrantgit.widget.HeartLayout;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge,
        IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener,
        OnMemeEmojiItemClick {
    /**
     * Static, so the value is shared by every live room in the process. It decides which cover URL
     * the Twitter and WhatsApp shares use.
     */
    public static boolean accumulatedBeansEnabled = false;

    @Override
    public void showBroadcastMessage(CharSequence msg) {
        giftSenderInfoView.showMessage(msg);
        // Hides the message 5 × 1000 = 5000 ms later. Nothing cancels this callback, so every call
        // schedules its own exit animation.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                giftSenderInfoView.startExitAnimation();
            }
        }, 5 * 1000);
    }

    @BindView(R.id.mNewcastTxt)
    TextView casterName;
    @BindView(R.id.gift_sender_info_layout)
    GiftSenderInfoView giftSenderInfoView;

    private String boxPkUrl;
    @BindView(R.id.heartLayout)
    HeartLayout heartLayout;
    @BindView(R.id.mBubbleLayout)
    BubbleLayout mBubbleLayout;
    @BindView(R.id.textViewBubble)
    TextView mBubbleTv;
    @BindView(R.id.mViewSwitcherLevel)
    LevelView mViewSwitcherLevel;
    @BindView(R.id.portrait)
    MeMeDraweeView portraitView;
    private List<LiveRoomActBean> roomActBeans;
    @BindView(R.id.roomSmallRightOperateList)
    RoomLooperOperateView roomSmallRightOperateView;
    @BindView(R.id.shareBottomView)
    ShareBottomView shareBottomView;
    private H5GameDialog h5GameDialog;
    View chatView;
    private HoursRankSheetFragment hoursRankSheet;
    VipMarqueeController propManager;
    protected NormalFastGiftHelper fastGiftHelper;

    public StreamFeed streamFeed;
    public StreamFeed pendingStreamFeed;
    public ActOperaLiveRoomExtension actOperaExtension;

    protected GiftPanelRoot giftPanelRoot;
    protected boolean isKeyboardPending = false;
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);
    private List<RTMMessage> pendingMessages = new ArrayList<>();
    String pendingText = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCollectEnterView(KeyValueEvent event) {
        if (event == null)
            return;
        showAchievementEnter(event.key, event.value, false);
    }

    @Override
    public void showGiftPanel(boolean isShow) {
        // Every call is a no-op until giftPanelRoot is set.
        if (giftPanelRoot != null) {
            if (isShow) {
                if (streamFeed != null) {
                    AnalyticsTracker.logEvent("app_open_gift_board",
                            streamFeed.getUid(), streamFeed.getStreamId(), "", "", 0, "");
                }
                AnalyticsTracker.logEvent("live_room_click",
                        RtmConnectionManager.getLiveUid(), RtmConnectionManager.getRoomId(), "gift",
                        "", 0, "");
                giftPanelRoot.showPanel();
            } else {
                // Bottom buttons are restored before the panel hides.
                setBottomButtons(true);
                giftPanelRoot.hide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMorePopTips(TextChangeEvent event) {
        // Events are dropped before view binding and once the activity is finishing.
        if (moreBtn == null || isFinishing()) {
            return;
        }
        // Any parse or timing exception is caught and printed, so a malformed json payload cannot
        // crash the main-thread subscriber.
        try {
            TimedContentBean bean = JsonUtils.fromJson(event.json, TimedContentBean.class);
            if (bean != null) {
                String uuid = OperatePrefs.getShownTipId();
                // A tip whose id matches the stored shown id is skipped. TextUtils.equals treats
                // two nulls as a match.
                if (!TextUtils.equals(uuid, bean.id)) {
                    // The server gives seconds; multiplying by 1000L keeps the product a long, so
                    // a start of 1,700,000,000 s becomes 1,700,000,000,000 ms without int
                    // overflow. The adjusted times are then compared against the local
                    // System.currentTimeMillis().
                    long startMillis = RtmConnectionManager.adjustServerTime(bean.startTime * 1000L);
                    long endMillis = RtmConnectionManager.adjustServerTime(bean.endTime * 1000L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The window is inclusive at both ends, so a tip whose start equals now still
                    // shows. Outside the window the event is dropped.
                    if (currentTimeMillis < startMillis || currentTimeMillis > endMillis) {
                    } else {
                        // The subscriber already runs on the main thread, so runOnUiThread runs
                        // the runnable at once rather than queuing it.
                        runOnUiThread(new ShowMoreRunnable(this, bean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected long roomId;
    protected volatile long liveUid;
    public Handler mainHandler;
    public boolean isPaused;
    protected boolean hasEnteredRoom;
    public AudienceCounter audienceCounter;
    protected TaskEntry taskEntry;
    protected RedEnvelope2Manager redEnvelopeManager;
    public GoldEggPanel goldEggPanel;

    @Override
    public void showPokeBackDialog() {
        // Casters never get the poke-back dialog, and nothing happens without a pokeBean.
        if (isCast() || pokeBean == null) {
            return;
        }
        // A visible dialog is kept instead of stacking a second one. A dismissed one is replaced
        // by a new instance built from the current pokeBean.
        if (pokeDialog != null) {
            if (pokeDialog.getDialog() != null) {
                if (pokeDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }
        pokeDialog = PokeDialog.newInstance(pokeBean);
        pokeDialog.showDialog(this);
    }

    @Override
    public void showSenderInfo(GiftSenderInfo senderInfo) {
        giftSenderInfoView.showGiftSenderInfo(senderInfo);
    }

    public MePetLiveRoomFragment mePetFragment;
    protected HeartLayoutCache roomCache;
    protected PokeBean pokeBean;
    protected StreamInfo streamInfo;
    @BindView(R.id.moreBtn)
    ImageView moreBtn;
    @BindView(R.id.redPoint)
    View newMoreRedPointView;
    public PartyLiveFragment partyLiveFragment;
    protected GlobalVarViewModel globalVarViewModel;
    protected CloudControlVM cloudControlVM;
    protected GiftVM giftVM;
    public RoomOperateBottomDialog operateBottomDialog;
    protected PokeDialog pokeDialog;
    protected UserInfoDialog userInfoDialog;

    @Override
    public boolean skipStatusRtm() {
        return isCast();
    }

    public String getCasterNameText() {
        // Returns "" before view binding, never null.
        return casterName == null ? "" : casterName.getText().toString();
    }

    public void showUserInfoDialog(UserInfoParams params, final boolean complex) {
        if (params == null) {
            return;
        }
        // The request is bound to LifeCycleEvent.ON_DESTROY of this activity.
        FpnnClient.getUserLiteInfo(this, LifeCycleEvent.ON_DESTROY, rx.h.a.d(),
                rx.d.b.a.b(), params,
                new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(this) {
                    @Override
                    public void onNext(ObjectReturn<UserLiteInfo> obj) {
                        super.onNext(obj);
                        // The reply can arrive after the activity started finishing; no dialog is
                        // shown then.
                        if (isFinishing()) {
                            return;
                        }
                        UserLiteInfo userInfo = obj.getReturnObject(UserLiteInfo.class);
                        if (userInfo == null)
                            return;
                        // In complex mode, a user marked invisible by NobleUtils gets no card.
                        if (complex && NobleUtils.isInvisible(userInfo.getInvisible()))
                            return;
                        ChatRoomResp.ChatRoomData visitor = null;
                        // visitor stays null outside a party room.
                        if (partyLiveFragment != null) {
                            visitor = partyLiveFragment.getChatRoomData(userInfo.getUid());
                        }
                        // Only one card is open at a time: a showing card is dismissed before the
                        // field is replaced.
                        if (userInfoDialog != null && userInfoDialog.isShowing()) {
                            userInfoDialog.dismiss();
                        }
                        userInfoDialog = new UserInfoDialog(LiveShowActivity.this, LiveShowActivity.this,
                                getLiveControlManger(), getStreamFeedId(), visitor, userInfo,
                                cloudControlVM.isMessageEnabled(), cloudControlVM.getUserCardFlag());
                        userInfoDialog.show();
                    }
                });
    }

    protected void updateStreamerLevel(long level) {
        if (null != mViewSwitcherLevel) {
            mViewSwitcherLevel.setStreamerLevel(level);
        }
    }

    public void setPetState(int st) {
        if (mePetFragment != null) {
            mePetFragment.setRootVisibility(st);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBubbleTipText(IndexListEvent event) {
        // Null or empty text always hides the bubble, whatever event.visible says.
        if (!TextUtils.isEmpty(event.text)) {
            mBubbleTv.setText(event.text);
            if (event.visible) {
                mBubbleLayout.setVisibility(View.VISIBLE);
            } else {
                mBubbleLayout.setVisibility(View.GONE);
            }
        } else if (mBubbleLayout != null) {
            mBubbleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live map itself, so all callers share one instance. The lock covers only this
     * getter, and thread safety of reads and writes comes from ConcurrentHashMap.
     */
    public synchronized Map<Long, Integer> getUserRanks() {
        return rankMap;
    }

    protected void initHeartLayoutCache() {
        // Created once; later calls keep the first cache bound to heartLayout.
        if (roomCache == null) {
            roomCache = new HeartLayoutCache(heartLayout);
        }
    }

    protected void showLevelChangedMessage(String name, long level, String icon, int type) {
        if (isFinishing())
            return;
        final String message = getString(R.string.broadcast_level_changed_hint, name, level);
        RTMMessage msg = new RTMMessage<>(0L, null, 0L, icon, type, message);
        msg.setType(4);
        // The level message is queued only while NodeManager reports empty.
        if (NodeManager.getInstance().isEmpty()) {
            if (pendingMessages != null) {
                pendingMessages.add(msg);
            }
        }
        // The level view is updated 500 ms later whether or not the message was queued. The update
        // is skipped if the activity is finishing by then.
        mainHandler.postDelayed(() -> {
            if (isFinishing())
                return;
            updateStreamerLevel(level);
        }, 500L);
    }

    protected void showMarqueeMessage(String message, boolean autoExit) {
        MarqueeTextView.MarqueeListener marqueeListener = null;
        // Without autoExit, the sender view stays until something else hides it. With it, the exit
        // starts once the single marquee pass finishes.
        if (autoExit) {
            marqueeListener = new MarqueeTextView.MarqueeListener() {
                @Override
                public void finish() {
                    giftSenderInfoView.startExitAnimation();
                }

                @Override
                public void startMarqueeShow() {

                }
            };
        }
        giftSenderInfoView.showSendInfo(message, marqueeListener,
                1, MarqueeTextView.MarqueeAction.Marquee_Times);
    }

    protected void handleActionMessage(String action, JSONObject json) throws Exception {
        // A missing "data" or "score" makes getJSONObject/getLong throw JSONException, which
        // propagates to the caller. The score is read on the calling thread, and only the counter
        // update is posted to the UI.
        if ("update_heat_score".equals(action)) {
            long score = json.getJSONObject("data").getLong("score");
            runOnUiThread(() -> {
                if (isFinishing())
                    return;
                audienceCounter.showNumber(getStreamFeedId(), score);
            });
        } else if ("action_game".equals(action)) {
            // Casters never reload the game operate list from this action.
            if (!isCast() && json != null) {
                // getJSONObject throws when "data" is absent. optString yields "" for a missing
                // type, so only an explicit "reload" reloads the game list.
                JSONObject jsonObject = json.getJSONObject("data");
                if (jsonObject != null) {
                    String type = jsonObject.optString("type");
                    if ("reload".equals(type)) {
                        runOnUiThread(LiveShowActivity.this::loadGameOperateList);
                    }
                }
            }
        }
    }

    public void setRoomOperateVisible(boolean visible) {
        // While the room flag is off, visibility requests are ignored and the view keeps its
        // current state.
        if (!globalVarViewModel.isRoomFlag()) return;
        roomSmallRightOperateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void initRedEnvelopeManager(LiveRoomActBean redEnvelopeBean) {
        redEnvelopeManager = new RedEnvelope2Manager(null, roomId, liveUid);
    }

    public void loadPortrait(String url) {
        if (portraitView != null) {
            // The portrait is forced to 34 × 34 dp. An empty or null url loads default_cover,
            // which is also the placeholder while a url loads.
            portraitView.getLayoutParams().width = DisplayUtils.dpToPxDefault(34);
            portraitView.getLayoutParams().height = DisplayUtils.dpToPxDefault(34);
            RoundingParams rp = new RoundingParams();
            rp.q(DisplayUtils.dpToPxDefault(4));
            if (TextUtils.isEmpty(url)) {
                ImageLoader loader = ImageLoader.with(portraitView);
                loader.setRoundingParams(rp);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader loader = ImageLoader.with(portraitView);
                loader.setRoundingParams(rp);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadUrl(url);
            }
        }
    }

    public void loadUnreadMessageStatus() {
        // The Observable emits exactly one value from ImNetworkManager.hasUnreadMessage() and
        // never calls onCompleted.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> observer) {
                observer.onNext(ImNetworkManager.hasUnreadMessage());
            }
        }).I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean flag) {
                        // With messaging disabled by cloud control, the bubble count and red point
                        // are left untouched. The count is only ever 1 or 0, not the number of
                        // unread messages.
                        if (cloudControlVM.isMessageEnabled()) {
                            if (flag) {
                                BubbleTipManager.getInstance().setBubbleCount("MESSAGE", 1);
                            } else {
                                BubbleTipManager.getInstance().setBubbleCount("MESSAGE", 0);
                            }
                            updateMoreRedPoint();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, and the red point keeps its previous state.
                        f.a.a.e(throwable);
                    }
                });
    }

    /**
     * Red point sources are checked in a fixed order: the view's tag count, pending bubbles, the
     * USERTASK_TIP flag, then PARTY_STORE_TIP. The first hit shows the point, and only when all
     * are empty is it hidden.
     */
    public void updateMoreRedPoint() {
        try {
            if (newMoreRedPointView == null)
                return;
            int pendingNum = 0;

            if (newMoreRedPointView.getTag() != null) {
                // The tag must hold an Integer. Any other type throws ClassCastException, which is
                // caught below and leaves visibility unchanged.
                pendingNum = (Integer) newMoreRedPointView.getTag();
            }
            if (pendingNum > 0) {
                setNewMoreRedPointVisibility(View.VISIBLE);
                return;
            } else {
                pendingNum = BubbleTipManager.getInstance().hasPendingBubble();
                if (pendingNum > 0) {
                    setNewMoreRedPointVisibility(View.VISIBLE);
                    return;
                } else {
                    if (PrefsManager.getInstance().isFlagSet("USERTASK_TIP")) {
                        setNewMoreRedPointVisibility(View.VISIBLE);
                        return;
                    }
                    // PARTY_STORE_TIP defaults to true, so the point shows until that preference
                    // has been written as false.
                    if (PrefsManager.getInstance().getBoolean("PARTY_STORE_TIP", true)) {
                        setNewMoreRedPointVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            setNewMoreRedPointVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openContribution(String bgUrl) {
        Intent intent;
        // Only a landscape room without a background url uses the bundled drawable. Otherwise
        // bgUrl is passed as is, even when empty. Tab order is live, 30 days, total.
        if (isLandscapeRoom() && TextUtils.isEmpty(bgUrl)) {
            intent = ContributionActivity.createIntentWithTypesAndBgResId(this,
                    getLiveUid(),
                    new ChartType[]{ChartType.TYPE_LIVE_CONTRIBUTOR, ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL},
                    0, R.drawable.bg_cast_party_corver);
        } else {
            intent = ContributionActivity.createIntentWithTypesAndBgUrl(this,
                    getLiveUid(),
                    new ChartType[]{ChartType.TYPE_LIVE_CONTRIBUTOR, ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL},
                    0, bgUrl);
        }
        startActivity(intent);
    }

    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        // Share events arriving while the activity is not RESUMED are dropped. With no thread mode
        // given, EventBus calls this on the posting thread.
        if (getLifecycle().b() != Lifecycle.State.RESUMED)
            return;
        switch (event.platform) {
            case Instagram:
                shareLiveRoom("instagram");
                shareCover();
                break;
            case CopyLink:
                shareLiveRoom("link");
                copyRoomLink();
                break;
            case WeChatSession:
                shareLiveRoom("wechat");
                shareToWeChat(ShareUtil.WechatScene.SESSION);
                break;
            case WeChatTimeline:
                shareLiveRoom("wechat_timeline");
                shareToWeChat(ShareUtil.WechatScene.TIMELINE);
                break;
            case Messenger:
                shareLiveRoom("fb_msg");
                shareToMessenger();
                break;
            case Facebook:
                shareLiveRoom("fb");
                shareToFacebook();
                break;
            case Twitter:
                // The cover comes from the profile while accumulatedBeansEnabled is set, otherwise
                // from streamFeed. It stays null when neither applies.
                String coverUrl = null;
                if (accumulatedBeansEnabled) {
                    coverUrl = PersonalInfoHandler.v().getCoverUrl();
                } else {
                    if (streamFeed != null) coverUrl = streamFeed.getCoverUrl();
                }
                shareToTwitter(coverUrl);
                break;
            case LINE:
                shareLiveRoom("line");
                shareToLine();
                break;
            case Whatsapp: {
                // Without streamInfo, only a failure log is sent. onShareDone(true) is called in
                // both branches.
                if (streamInfo != null) {
                    String coverUrl2 = null;
                    if (accumulatedBeansEnabled) {
                        coverUrl2 = PersonalInfoHandler.v().getCoverUrl();
                    } else {
                        if (streamFeed != null) coverUrl2 = streamFeed.getCoverUrl();
                    }
                    shareLiveRoom("whatsapp");

                    String shareLink = PrettyPreloader.getInstance().getShareLink(streamInfo != null ? streamInfo.getUid() : 0);
                    shareBottomView.shareToWhatsapp(this, coverUrl2, streamInfo.getTitle(), appendRoomType(ShareUrlUtils.buildShareUrl(shareLink)), false);
                } else {
                    LogBuilder logBuilder = LogBuilder.create("share");
                    logBuilder.addTag("sub-flow", "whatsapp");
                    logBuilder.addField("flow-result", "failed");
                    logBuilder.addField("flow-msg", "stream info is null");
                    logBuilder.send();
                }
                onShareDone(true);
            }
            break;
            case QQ:
                shareToQq();
                break;
            case WeiBo:
                shareToWeibo();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent event) {
        // Only types 1 (share) and 3 (gift) are handled; all others are ignored.
        switch (event.type) {
            case 1:
                showTaskShare(true, "fixed");
                AnalyticsTracker.logEvent(
                        "live_room_click",
                        liveUid, roomId, "share", "", 0, "");
                break;
            case 3:
                GiftItem giftItem = GiftCache.getInstance().getItem(event.giftId);
                // The gift is preselected only when it is cached and its asset is already
                // downloaded. Otherwise the panel opens with whatever was selected before.
                if (null != giftVM && null != giftItem && new GiftDownloadTracker().isGiftDownloaded(giftItem)) {
                    giftVM.setItem(giftItem);
                }
                showGiftPanelWith(
                        event.silent ? null : new GiftBannerAction(null,
                                getResources().getString(R.string.support_mission10, getCasterName()), null,
                                () -> {
                                    if (taskEntry != null && taskEntry.hasTypeThreeTask()) {
                                        IntentUtil.startAccount(LiveShowActivity.this, true, 0);
                                    }
                                }, true));
                // A giftId of 0 means no gift. A non-zero id is set as pending even when the item
                // could not be preselected above.
                if (0 != event.giftId && giftPanelRoot != null) {
                    giftPanelRoot.setPendingGiftId(event.giftId);
                }
                break;
            default:
                break;
        }
    }
}
