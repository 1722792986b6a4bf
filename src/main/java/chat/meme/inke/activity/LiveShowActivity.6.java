package chat.meme.inke.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.ColorInt;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.baoxiang.out_operate.LiveOutOperatePanel;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.game.cocos_game.CocosGameDialog;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.cocos_game.ludo.LudoStartFragment;
import chat.meme.inke.game.custody.CustodyCloseEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.list.GameTogglePresenter;
import chat.meme.inke.game.list.model.GameList;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.hours_rank.HoursRankStatus;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.monster_v2.MonsterFragment;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.pk.boxing.BoxingPkPresenter;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;
import chat.meme.inke.ranks.model.RankUserInfo;
import chat.meme.inke.ranks.presenter.BaseRankPresenter;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.TouchEventDelegateView;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import log.util.Logger;
import ludoking.chat.R;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * This is the base live room screen. It wires up room games, rankings, sharing, operate panels and
 * RTM chat handling for both broadcaster and viewer modes, and concrete subclasses decide which
 * one applies through isCast().
 */
public abstract class LiveShowActivity extends BaseActivity
        implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback
        , TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge
        , IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem> , LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback
        , TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    public static boolean accumulatedBeansEnabled;
    @BindView(R.id.reaction_view)
    ReactionView reactionView;
    @BindView(R.id.space_game_dialog)
    Space gameDialogSpace;
    @BindView(R.id.btn_out_operate_container)
    LiveOutOperatePanel btnOutOperateContainer;
    @BindView(R.id.ll_right_operate)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.fl_small_right_operate)
    RoomLooperOperateView roomSmallRightOperateView;

    protected StreamInfo streamInfo;

    public AudienceCounter audienceCounter;
    protected CloudControlVM cloudControlVM;
    protected StreamFeed streamFeed;
    public StreamFeed streamFeed2;
    protected UserInfoDialog userInfoDialog;
    protected PokeDialog pokeDialog;
    private CaAPanel caAPanel;

    MagicGuardView magicGuardView;

    boolean autoWidth = true;

    private int bottomState;

    private HoursRankSheetFragment hoursRankSheet;
    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();
    protected boolean autoPlayEnabled = true;
    protected GlobalVarViewModel globalVarViewModel;
    public GoldEggPanel goldEggPanel;
    GrabHotRankDialogFragment grabHotRankDialog;
    protected AgentManager liveControlManager;
    /**
     * This is a concurrent map, and other-broadcaster contributor updates clear it.
     */
    private Map<Long, Integer> rankMap = new ConcurrentHashMap<>(3);

    private long lastHeartbeatTime;
    private boolean isAlreadyDone;

    protected List<LiveRoomActBean> roomActBeans2;

    public RoomOperateBottomDialog operateBottomDialog;

    private TextView floatingNoticeText;
    private String boxPkUrl;
    /**
     * CopyLink is the resting value; the share methods switch it and onShareResult2 puts it back.
     */
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    protected GuestAdapter guestAdapter;
    private FrameLayout monsterContainer;
    private MonsterFragment monsterFragment;
    private LudoStartFragment ludoStartFragment;
    private HashMap<String, Long> lastTimestamps = new HashMap<>();
    public LiveRoomActBean temp2 = null;
    String hourStoneBgColor2 = "";

    CocosGameDialog cocosGameDialog;

    private void openGameDialog(int code) {
        // Landscape rooms and a finishing activity get no game dialog, and no message is shown.
        if (isLandscapeStreamRoom() || isFinishing()) return;
        // Only one game may run at a time: while ludo plays, the user gets a toast and nothing
        // opens.
        if (isLudoPlaying()) {
            CustomToast.makeTextFromResource(this, R.string.one_game_same_time).show();
            Log.w(TAG, "openRbCatPanel: ludo game playing,can't open rb-cat!");
            return;
        }
        // This switch only records analytics; every code, including 1 and unknown ones, still
        // opens the dialog below.
        switch (code) {
            case 1:
                break;
            // 红蓝对决
            case 2: {
                AnalyticsTracker.traceEvent("live_room_game_redblue");
            }
            break;
            // 极限冰火
            case 3:
                AnalyticsTracker.traceEvent("live_room_game_icefire");
                break;
            case 5: {
                AnalyticsTracker.traceEvent("live_room_game_guess");
            }
            break;
            case 6: {
                AnalyticsTracker.traceEvent("live_room_game_teenpatti");
            }
            break;
            case 7:
                AnalyticsTracker.traceEvent("cricketgame_begin");
                break;
            default:
                break;
        }
        getFilesDir();
        // Any open game sheet is dismissed first, so only one game dialog is ever kept in the
        // cocosGameDialog field.
        dismissCocosGameSheet();
        cocosGameDialog = CocosGameDialog.newInstance(code);
        cocosGameDialog.setGameListener(new CocosGameDialog.OnCocosGameListener() {
            @Override
            public void onGameOpen() {
                // The space is only shown when the room flag is off and no overlay is active, so
                // the game dialog does not reserve room under another layer.
                if (null != gameDialogSpace && !globalVarViewModel.isRoomFlag() && !isOverlayActive()) {
                    gameDialogSpace.setVisibility(View.VISIBLE);
                }

                observeGameCoinStatus();
            }

            @Override
            public void onGameClose() {
                if(null != gameDialogSpace) {
                    gameDialogSpace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHeightChanged(int height, int[] location) {
                if (null != gameDialogSpace && !globalVarViewModel.isRoomFlag()) {
                    reactionView.scrollToBottom();
                    // The height argument is not used; the space fills from the dialog's top edge
                    // to the bottom of the screen. For example, a long side of 2400 px with the
                    // dialog top at y = 1600 gives an 800 px space.
                    gameDialogSpace.getLayoutParams().height = DisplayUtils.getScreenLongSide() - location[1];
                }
            }

            @Override
            public void onOpenGift() {
                // This uses the state-loss variant because the gift panel opens at once, possibly
                // after the activity has saved its state.
                cocosGameDialog.dismissAllowingStateLoss();
                showGiftPanel(true);
            }

            @Override
            public void outSideClick() {
                // In custody, an outside tap posts a close event instead of dismissing, so
                // whatever handles custody decides whether the game closes.
                if (CustodyManager.getInstance().isInCustody()) {
                    EventBus.getDefault().post(new CustodyCloseEvent());
                } else {
                    cocosGameDialog.dismiss();
                }
            }
        });
        cocosGameDialog.show(getSupportFragmentManager(), "cocos_game_common");
    }

    private void updateRoomMode() {
        // The hour rank is shown only when the presenter is open, autoWidth is set and the room is
        // not landscape; otherwise the cover preview is shown.
        if (hoursRankPresenter.isOpen() && autoWidth && !isLandscapeStreamRoom()) {
            showHoursRank();
        } else {
            showCoverPreview();
        }
    }

    private void showCaaPanel(int page) {
        // Any existing panel is dismissed first so that only one is shown.
        dismissCaAPanelDialog();
        this.caAPanel = CaAPanel.newInstance(getLiveUid(), getStreamFeedId());
        caAPanel.updateIds(getLiveUid(), getStreamFeedId());
        caAPanel.setViewerAgent(this.liveControlManager);
        caAPanel.setInitialPage(page);
        caAPanel.show(getSupportFragmentManager(), "caa_panel");
    }

    private boolean isUserInCooldown(long uid) {
        long currentTimeMillis = System.currentTimeMillis();
        // The key combines the current RTM group id and the uid, so the same user gets a separate
        // cooldown in each group.
        StringBuilder sb = new StringBuilder();
        sb.append(RtmConnectionManager.getGroupId());
        sb.append("_");
        sb.append(uid);
        String sb2 = sb.toString();
        boolean inCooldown = this.lastTimestamps.containsKey(sb2)
                && currentTimeMillis - this.lastTimestamps.get(sb2).longValue() < TimeUnit.SECONDS.toMillis(60);
        // The logged-in user is never reported as cooling down, whatever the map holds.
        return uid != PersonalInfoHandler.getUserInfo().getUid() ? inCooldown : false;
    }

    private void loadContributorRank() {
        (new BaseRankPresenter(new BaseContract.BaseLifecycleListView<IRankUser>() {
            @Override
            public void onBusinessFailed(String error) {
            }

            @Override
            public void onBusinessSuccess(List<IRankUser> data) {
                if (guestAdapter != null) {
                    ArrayList<RankUserInfo> rankUserInfos = null;
                    if (data != null && data.size() > 0) {
                        rankUserInfos = new ArrayList<>(data.size());

                        for (IRankUser user : data) {
                            // Every item is cast to RankUser, so the presenter must return
                            // RankUser instances.
                            RankUser rankUser = (RankUser) user;
                            RankUserInfo rankUserInfo = new RankUserInfo();
                            rankUserInfo.uid = rankUser.getUid();
                            rankUserInfo.avatar = rankUser.getAvatar();
                            rankUserInfo.isInvisible = rankUser.getInvisible();
                            rankUserInfo.viewerUrl = rankUser.getViewerUrl();
                            rankUserInfo.value = rankUser.getContributions();
                            rankUserInfos.add(rankUserInfo);
                        }
                    }

                    // Null is passed when the result is null or empty.
                    guestAdapter.setTopThree(rankUserInfos);
                }

            }

            @Override
            public Lifecycle getLifecycle() {
                return LiveShowActivity.this.getLifecycle();
            }

        }, 3)).getNormalRankList(this, this.getLiveUid(), ChartType.TYPE_LIVE_CONTRIBUTOR);
    }

    private void shareToQq() {
        if (streamInfo == null) {
            Logger.error("curStreamInfo is null");
            return;
        }
        String broadcasterCoverUrl;
        String contentDesc;
        String shareUrl;
        if (streamFeed2 == null) {
            broadcasterCoverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            broadcasterCoverUrl = ImageLoader.getFullUrl(streamFeed2.getCoverUrl());
        }

        String title = streamInfo.getTitle();
        shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        String weChatShareUrl =
                PrettyPreloader.getInstance().getShareLiveUrlWeChat(streamInfo != null ? streamInfo.getUid() : 0L);
        // A non-empty WeChat link takes precedence over the plain live link.
        if (!TextUtils.isEmpty(weChatShareUrl)) {
            shareUrl = weChatShareUrl;
        }
        if (!isCast()) {
            contentDesc = getResources().getString(R.string.share_text, streamFeed2 == null ? "" : streamFeed2.getNickname());
        } else {
            contentDesc = getResources().getString(R.string.share_text, PersonalInfoHandler.getUserInfo().getNickName());
        }
        // The room title is the share text; when the title is empty, the descriptive text is used.
        String shareText = TextUtils.isEmpty(title) ? contentDesc : title;
        // The destination stays QQ until onShareResult2 resets it to CopyLink.
        shareDestination = ShareBottomViewManager.ShareDestination.QQ;
        // The transaction id is built before the room type is appended.
        shareUrl = appendRoomType(ShareUrlUtils.buildTransactionId(shareUrl));
        ShareUtil.shareViaSocialPlatform(this, shareUrl,
                shareText, broadcasterCoverUrl, contentDesc);
        // This reports completion as soon as the share is launched, before any platform result.
        notifyShareDone(true);
    }

    private void loadGameOperateList() {
        // Nothing is loaded while the mic switch is off, so roomActBeans2 keeps its previous
        // value.
        if(!cloudControlVM.isMicSwitchOn()) return;
        new GameTogglePresenter(new BaseContract.BaseLifecycleView<GameList>() {
            @Override
            public void onBusinessSuccess(GameList gameList) {

                // Any successful load turns auto-play off, even an empty one, and replaces
                // roomActBeans2 with a fresh list.
                autoPlayEnabled = false;
                roomActBeans2 = new ArrayList<>();
                if (null != gameList && null != gameList.getGameList() && gameList.getGameList().size() > 0) {
                    for (GameList.GameEntity entity : gameList.getGameList()) {

                        // Closed games never become operate entries.
                        if(!entity.isOpen()) continue;

                        LiveRoomActBean bean = new LiveRoomActBean();
                        bean.code = RoomOperateCode.LIVE_ROOM_GAME.toString();
                        bean.url = entity.getPlayCoverUrl();
                        bean.targetUrl = entity.getTarget();
                        bean.id = entity.getGameId();
                        roomActBeans2.add(bean);
                    }
                }

                // The bottom dialog is refreshed only if it is showing; otherwise the new list is
                // used the next time the acts are collected.
                if (null != operateBottomDialog && operateBottomDialog.isShowing()) {
                    operateBottomDialog.updateOperates(collectRoomActs());
                }
            }

            @Override
            public void onBusinessFailed(String errorMsg) {

            }

            @Override
            public Lifecycle getLifecycle() {
                return LiveShowActivity.this.getLifecycle();
            }
        }).loadToggleList(getLiveUid(), getStreamFeedId(), getRoomType());
    }

    private void updateOperateBean(String content, int code, long id, boolean isSuccess) {
        // Without a current act bean, nothing is updated.
        if (null == temp2) return;
        temp2.content = content;
        // The small looper view takes precedence; the right view is updated only when the small
        // one is missing or not visible.
        if (roomSmallRightOperateView != null && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.onOperateUpdate(temp2, code, id, isSuccess);
        } else{
            if(roomRightOperateView != null && roomRightOperateView.getVisibility() == View.VISIBLE) {
                roomRightOperateView.handleActivityUpdate(temp2, code, id, isSuccess);
            }
        }
        // The outer panel is updated whenever it exists, regardless of which side view was
        // updated.
        if(null != btnOutOperateContainer) {
            btnOutOperateContainer.updateBingoState(temp2, code, id, isSuccess);
        }
    }

    private TextView createIconTextView(int colorId) {
        TextView textView = new TextView(this);
        @ColorInt
        int i = -436207617;

        textView.setTextColor(i);
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 2.0f));
        textView.setTextSize(2, 10.0f);
        textView.setMaxLines(1);
        textView.setSingleLine();
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // colorId is used as the right-hand drawable resource; -1 means no drawable.
        if (colorId != -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, colorId, 0);
        }
        return textView;
    }


    private void handleChatRtm(JSONObject json, String type, byte shouldBroadcast, String text) {
        // Only "chat" messages are handled; the shouldBroadcast and text arguments are not read.
        if (!"chat".equals(type)) {
            return;
        }
        try {
            String operate = json.optString("operate");

            // In landscape guest rooms, updates go to the guest adapter. If the adapter is null,
            // the message is dropped.
            if (isLandGuestRoom()) {
                if (guestAdapter == null) return;
                if (TextUtils.equals("contributorUpdate", operate)) {
                    // 贡献榜数据更新
                    List<ChatRoomResp.ContributorData> data = JsonUtils.getGson().fromJson(json.optJSONArray("list").toString(),
                    new TypeToken<List<ChatRoomResp.ContributorData>>() {
                    }.getType());
                    guestAdapter.setContributors(json.optLong("uid"), data);
                } else if (TextUtils.equals("ticketUpdate", operate)) {
                    // 送票数据更新
                    guestAdapter.setTicket(json.optLong("uid"), json.optLong("ticket"));
                }
            } else {
                // In other rooms, only contributor updates are handled and ticket updates are
                // ignored. An update for a different broadcaster clears the cached ranks instead
                // of applying them.
                if (TextUtils.equals("contributorUpdate", operate)) {
                    if (json.optLong("uid") == getLiveUid()) {
                        List<RankUserInfo> rankUserInfos = JsonUtils.getGson().fromJson(json.optJSONArray("list").toString(),
                            new TypeToken<List<RankUserInfo>>() {
                            }.getType());
                        updateRankList(rankUserInfos);
                    } else {
                        if (rankMap != null) {
                            rankMap.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToWeibo() {
        if (streamInfo == null) {
            Logger.error("curStreamInfo is null");
            return;
        }
        String broadcasterCoverUrl;
        String contentDesc;
        if (streamFeed2 == null) {
            broadcasterCoverUrl = PersonalInfoHandler.getUserInfo().getCoverUrl();
        } else {
            broadcasterCoverUrl = ImageLoader.getFullUrl(streamFeed2.getCoverUrl());
        }
        String shareUrl;
        shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        contentDesc = getResources().getString(R.string.twitter_live_share,
                PersonalInfoHandler.getUserInfo().getNickName(), streamInfo.getTitle(), appendRoomType(ShareUrlUtils.buildTransactionId(shareUrl)));
        shareDestination = ShareBottomViewManager.ShareDestination.WeiBo;

        ShareUtil.shareImageToPlatform(this, streamInfo.getTitle(), contentDesc, "", broadcasterCoverUrl);
        notifyShareDone(true);
    }

    private RTMMessage buildRtmMessage(UserInfo loginUser, String text, EditText published) {
        RTMMessage rtmMessage = new RTMMessage<>(
                loginUser.getUid(),
                loginUser.getNickName(),
                loginUser.getLevel(),
                loginUser.getCustomId(),
                loginUser.getUserRole(), text
        );
        rtmMessage.isFirst = loginUser.isSevenDayInNewUser();
        rtmMessage.noble = loginUser.getNoble();
        rtmMessage.invisible = loginUser.getInvisible();
        rtmMessage.portraitUrl = loginUser.getPortraitUrl();
        // Only viewers send the magic guard flag; the broadcaster's message never sets it.
        if (!isCast() && magicGuardView != null) {
            rtmMessage.isMagicGuard = magicGuardView.complete;
        }

        applyAtTagToMessage(rtmMessage, published);
        rtmMessage.activeBadgeId = loginUser.activeBadgeId;
        // Border ids are set only when positive, so zero or negative comment ids leave the
        // defaults.
        if (loginUser.getCommentId() > 0) {
            rtmMessage.setBorderId(loginUser.getCommentId());
        }
        if (loginUser.getCommentId2() > 0) {
            rtmMessage.setBorderId2(loginUser.getCommentId2());
        }

        rtmMessage.identitys = getLiveRoomIdentitys();
        if (PersonalInfoHandler.getUserInfo().isShowReactionMePet() && isNormalOrPkRoom()) {
            rtmMessage.petDressList = PersonalInfoHandler.getUserInfo().petDressList;
            // When pets are shown in a normal or PK room, the list is never null, though it may be
            // empty.
            if (rtmMessage.petDressList == null) {
                rtmMessage.petDressList = new ArrayList<>();
            }
        }
        return rtmMessage;
    }

    private String appendRoomType(String url) {
        if (isCast()) {
            // The parameter is appended with '&', so the URL must already carry a query, e.g.
            // "...?t=1" becomes "...?t=1&liveRoomType=2". If the matching info or feed is null,
            // the URL is returned unchanged.
            return streamInfo != null ? url + "&liveRoomType=" + streamInfo.newLiveRoomType : url;
        } else {
            return streamFeed2 != null ? url + "&liveRoomType=" + streamFeed2.newLiveRoomType : url;
        }

    }

    private void requestBoxingPk(String promotionId) {
        new BoxingPkPresenter().getBoxPkStatus(promotionId, boxPkInitModel -> {
            // This value is stored before the null check, so it is recorded even when there is no
            // last term.
            lastHeartbeatTime = boxPkInitModel.getGiftId();
            if (boxPkInitModel.getLastBoxPKTerm() == null) return;
            UserLiteInfo loginUser;
            PkUserInfo selfInfo;
            // The broadcaster from the feed is used when available; otherwise the logged-in user
            // stands in as self.
            if (streamFeed2 != null) {
                selfInfo = new PkUserInfo(streamFeed2.getNickname(), streamFeed2.getPortraitUrl(),
                streamFeed2.getUid(), null, null, 0);
            } else {
                loginUser = PersonalInfoHandler.getUserInfo();
                selfInfo = new PkUserInfo(loginUser.getNickName(), loginUser.getPortraitUrl(), loginUser.getUid(), null, null, 0);
            }
            dispatchPkPhase(selfInfo, boxPkInitModel.getLastBoxPKTerm());
        });
    }

    private void onShareResult2(ShareBottomViewManager.ShareDestination shareType, boolean isSuccess, String desc, String shareId, boolean needToast) {
        // The share destination is handled and the push guide is offered only for a successful
        // share while accumulatedBeansEnabled is off.
        if (!accumulatedBeansEnabled && isSuccess) {
            onShareDestinationChosen(desc, shareType);

            if (streamFeed2 != null && !isLandscapeStreamRoom()) {
                PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed2.getPortraitUrl());
            }
        }

        if (needToast) {
            new CustomToast(this, getString(isSuccess ? R.string.share_success : R.string.share_cancel)).show();
        }

        if (isSuccess) {
            ShareUtil.reportShareEvent(0, desc);
            shareLiveRoomSuccess(shareId);
        }
        // The destination always returns to the CopyLink default, whatever the result.
        shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    }

    private void handleHourRankRtm(JSONObject json) throws Exception {
        if (json == null || !hoursRankPresenter.isOpen()) return;
        // Landscape-screen rooms ignore hour-rank messages.
        if (streamFeed2 != null && streamFeed2.isLandScreenRoom())
            return;
        int type = json.optInt("type");
        // An absent "hourRtm" object throws to the caller; a null parse result returns without
        // updating anything.
        HoursRankStatus status = JsonUtils.fromJson(json.optJSONObject("hourRtm").toString(), HoursRankStatus.class);
        if (status == null) return;
        status.setType(type);
        hoursRankPresenter.updateStatus(status);
        hoursRankPresenter.updateCurrentRid(status.getRid());

        // Types 1 and 2 update the live message only when autoWidth is set; any other type shows
        // the first real message as a floating label.
        if (type == 1 || type == 2) {
            if (autoWidth) {
                hoursRankPresenter.updateRealMsg(status);
            }
        } else {
            String[] msg = hoursRankPresenter.getRealMsg(status);
            if (msg != null && msg.length > 0) {
                showFloatLabel(msg[0]);
            }
        }
        if (hoursRankSheet != null) {
            DialogFragment dialogFragment = hoursRankSheet;
            // The open sheet is refreshed only while its dialog is actually showing.
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                hoursRankSheet.updateHotStatus(status.getHotScore(), status.getRank());
            }
        }
    }


}
