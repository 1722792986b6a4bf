package chat.meme.inke.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.agent.AgentManager;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.AgentChangedInfo;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache$MessageConsumer;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.game.h5_game.H5GameDialog;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.fast.NormalFastGiftHelper;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.grab_popular.GrabHotRankDialogFragment;
import chat.meme.inke.guard_299.MagicGuardView;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.share.model.ShareAwardInfo;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.BarrageManager;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.TaskRtmProcessor;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.air_pk.AirPkDispatcher;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.prop.VipMarqueeController;
import chat.meme.inke.rtm.PropMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.rtm.UserNickInfo;
import chat.meme.inke.rtm.ViewerInfo;
import chat.meme.inke.rtm.ViewerListInfo;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.BroadcasterLevelChangeDialog;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.TouchEventDelegateView;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间的基类
 */
public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
        ReactionMessageCache$MessageConsumer,
        LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge,
        IBroadcastBridge, LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback,
        BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    /**
     * Static, so the value is shared by every live room instance in the process.
     */
    public static boolean accumulatedBeansEnabled;


    // 用户信息Dialog
    protected UserInfoDialog userInfoDialog;

    // 公告消息View
    @BindView
    GiftSenderInfoView giftSenderInfoView;
    String pendingText = "";

    // 主播端管理策略
    protected AgentManager liveControlManager;

    protected boolean hasShownAgentTip = false;
    protected long startTime = 0L;
    public AudienceCounter audienceCounter;

    protected long roomId;
    /**
     * volatile because the value is read across threads.
     */
    protected volatile long liveUid;

    public UserLiteInfo userLiteInfo;

    public StreamFeed streamFeed2;
    public StreamFeed pendingStreamFeed;


    // 幸运抢热点dialog
    GrabHotRankDialogFragment grabHotRankDialog;


    public String shareText;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;

    // 直播页面内运营活动
    private List<LiveRoomActBean> roomActBeans;

    @BindView
    RoomLooperOperateView roomLeftOperateView;

    protected AirPkDispatcher airPkDispatcher = new AirPkDispatcher(getLifecycle(), getSupportFragmentManager());
    protected boolean autoPlayEnabled = true;

    /**
     * Action-keyed handlers for activity messages not matched by a built-in action. A concurrent
     * map lets handlers be registered while push callbacks read it.
     */
    public final Map<String, RoomOperation> customMessageHandlers = new ConcurrentHashMap<>();

    public RoomOperateBottomDialog operateBottomDialog;

    protected PokeDialog pokeDialog;
    protected ActivityMessageHandler adapterHolder;
    protected NormalFastGiftHelper fastGiftHelper;
    protected StickerLabelManager stickerManager;
    VipMarqueeController propManager;
    private long lastHeartbeatTime;
    protected LandGuestVm landGuestVm;
    MagicGuardView magicGuardView;
    public LiveRedEnvelopeCache redEnvelopeCache;
    Runnable pendingTask;
    private String pendingNotice;
    public BarrageManager bulletManager;
    private H5GameDialog h5GameDialog;

    protected interface MessageListener {
        void receiveVipViewerMessage(long to, byte type, String data, long from, int seq);
    }

    /**
     * Receives room group pushes and routes them by message type, and by action for activity
     * messages. Callbacks may arrive off the UI thread, which is why view work is posted through
     * runOnUiThread.
     */
    protected class ActivityMessageHandler extends NoOpPushHandler {
        private MessageListener messageListener;
        private TaskRtmProcessor taskRtmProcessor;

        LiveRedEnvelopeCache.MessageConsumer redEnvelopeConsumer = new LiveRedEnvelopeCache.MessageConsumer() {
            @Override
            public void processMessages(RtmActivityMessage message) {
                // Null envelope messages are ignored.
                if (message == null) {
                    return;
                }
                showRedEnvelope(message.getPoolId(), message.getTtl(), message.isPK);
            }
        };

        /**
         * 运营活动的文案和特效
         */
        private void playActivityEffect(JSONObject jsonObject) {
            try {
                JSONObject actData = jsonObject.optJSONObject("actData");
                // A missing actData object makes the next line throw. The catch ends the method,
                // and nothing plays.
                String effectId = actData.optString("effectId");
                int type = actData.optInt("type", -1);
                long fromUid = actData.optLong("fromUid", -1L);
                long giftId = actData.optLong("giftId", -1L);
                // 2、3：带文案
                if (type == 2 || type == 3) {
                    JSONArray contentParams = actData.optJSONArray("contentParams");
                    if (contentParams != null) {
                        String resourceKey = actData.optString("resourceKey");
                        int length = contentParams.length();
                        String[] args = new String[length];
                        for (int i = 0; i < length; i++) {
                            // Every contentParams entry must be a JSON string. Any other type
                            // throws ClassCastException, which the catch below absorbs, so that
                            // message then shows neither text nor effect.
                            args[i] = (String) contentParams.opt(i);
                        }
                        String format = OperateResourceManager.getInstance().getText(resourceKey);
                        showNoticeText(String.format(format, args), true);
                    }
                }
                // 1、3：带特效
                if (type == 1 || type == 3) {
                    // The effect lookup and playback run on the UI thread. effectId, fromUid and
                    // giftId are captured as they were read when the message arrived.
                    runOnUiThread(() -> {
                        String effectPath = OperateResourceManager.getInstance().getEffectFile(effectId);
                        // The effect plays only if the resource manager returns a path, the file
                        // exists on disk, and giftId is positive. A missing giftId reads as -1 and
                        // is skipped.
                        if (effectPath != null && new File(effectPath).exists() && giftId > 0L) {
                            ChainNode node = new ChainNode<>();
                            node.payload = effectPath;
                            node.fitMode = "width";
                            node.alignX = "center";
                            node.alignY = "center";
                            NodeManager.getInstance().play(node, new GiftEffectCallback(this, fromUid, giftId));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showPokeCombo(PokeBean pokeBean) {
            if (pokeBean != null) {
                int pokeType = pokeBean.getPokeType();
                LiveRoomResourceHelper.ResourceInfo pokeAnim = LiveRoomResourceHelper.getInstance().getResourceInfo("pokeFlash");
                LiveRoomResourceHelper.ResourceInfo pokeRepluAnim = LiveRoomResourceHelper.getInstance().getResourceInfo("pokeBackFlash");

                // The group id overrides the poke's stream id only when it is positive.
                if (RtmConnectionManager.getGroupId() > 0L) {
                    pokeBean.setStreamId(RtmConnectionManager.getGroupId());
                }
                if (pokeType == 1) {
                    // A poke type 1 is dropped entirely when no poke cache key is stored.
                    String cacheKey = PrefsManager.getInstance().getString("poke_cache_key");
                    if (TextUtils.isEmpty(cacheKey)) {
                        return;
                    }

                    // For type 1, audience members see the flash only when they are the poked
                    // user. The caster sees it for every poke. Both need the pokeFlash resource to
                    // be a String.
                    if (!isCast()) {
                        // 只有被poke的人才会看到闪
                        if (LoginSessionManager.getUid() == pokeBean.getPokedUid() && pokeAnim != null && pokeAnim.resource instanceof String) {
                            playPokeFlash(pokeBean);
                        }
                    } else {
                        // 主播，自己的动画
                        if (pokeAnim != null && pokeAnim.resource instanceof String) {
                            playPokeFlash(pokeBean);
                        }
                    }
                } else if (pokeType == 2) { // poke消息，温柔
                    RTMMessage rtmMessage = new RTMMessage(pokeBean.getPokedUid(), pokeBean.getPokedNick(), pokeBean.getLevel(), "", pokeBean.getUserRole(), LiveShowActivity.this.getString(ludoking.chat.R.string.poke_poked_chat_polite, ""), "pokefree");
                    addChatMessage(rtmMessage);
                } else if (pokeType == 3) {
                    RTMMessage rtmMessage = new RTMMessage(pokeBean.getPokedUid(), pokeBean.getPokedNick(), pokeBean.getLevel(), "", pokeBean.getUserRole(), LiveShowActivity.this.getString(ludoking.chat.R.string.poke_poked_chat_passionate, ""), "pokepay");
                    addChatMessage(rtmMessage);
                    // For type 3, only the caster plays the face effect, and only when the
                    // pokeBackFlash resource is a String.
                    if (isCast() && pokeRepluAnim != null && pokeRepluAnim.resource instanceof String) {
                        ChainNode node = new ChainNode();
                        // The bundle path is built by plain concatenation. The sub-directory
                        // string must already end with a separator.
                        node.payload = Dir.getInstance().getCacheSubDir("poke_res") + "pokeface_face.bundle";
                        NodeManager.getInstance().enqueue(node);
                    }
                }
            }
        }

        /**
         * 分享获奖的广播通知
         *
         * @param shareAwardInfo 消息体
         */
        private void showShareResult(ShareAwardInfo shareAwardInfo) {
            // Only world-wide share awards are announced, and only while the notice view exists.
            if (shareAwardInfo.isWorldMessage() && giftSenderInfoView != null) {
                String nickName = shareAwardInfo.getNickName();
                // Baron-hidden users are shown under the hidden-nickname text instead of their own
                // name.
                if (NobleUtils.isBaron(shareAwardInfo.invisible)) {
                    nickName = getString(ludoking.chat.R.string.noble_hidesetting_nickname);
                }
                showBroadcastMessage(getString(ludoking.chat.R.string.sharet_advertising, nickName, Integer.valueOf(shareAwardInfo.getAwardAmount())));
            }
        }

        /**
         * 幸运抢热点
         */
        private void showGrabHotRankDialog(String msg) {
            if (!canShowDialog()) {
                return;
            }
            // One dialog instance is reused. An earlier showing is dismissed first, and a failure
            // there is logged so the new message still shows.
            if (grabHotRankDialog == null) {
                grabHotRankDialog = new GrabHotRankDialogFragment();
            } else {
                try {
                    grabHotRankDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            // region is left out of the arguments when user info is not loaded yet.
            if (userLiteInfo != null) {
                bundle.putString("region", userLiteInfo.region);
            }
            grabHotRankDialog.setArguments(bundle);
            grabHotRankDialog.showDialog(LiveShowActivity.this);
        }


        @SuppressLint("StringFormatInvalid")
        private void dispatchActivityMessage(String data, long msgGroupId) throws Exception {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            RtmActivityMessage message = JsonUtils.fromJson(data, RtmActivityMessage.class);
            if (message == null) {
                return;
            }
            // Messages for any group other than the current room are dropped. This happens only
            // after the JSON parse, so a malformed payload for another room still returns through
            // the null check.
            if (msgGroupId != roomId) {
                return;
            }
            //投票
            String action = message.getAction();
            if ("vote".equals(action)) {
                try {
                    // Vote messages are handled only in audience instances.
                    if (LiveShowActivity.this instanceof AudienceActivity) {
                        VoteController.getInstance().onRtmMessage((AudienceActivity) LiveShowActivity.this, action, data);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ("userGuard".equals(action)) {
                try {
                    GuardManager.getInstance().handleGuardMessage(LiveShowActivity.this, action, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ("activity_box".equals(action)) {
                // Late messages after finish are dropped before touching operate views.
                if (isFinishing()) {
                    return;
                }
                updateRightOperate(action, data);
            } else if ("pkFinished".equals(action)
                    || "pkInvite".equals(action)
                    || "pkMatched".equals(action)
                    || "pkRejected".equals(action)
                    || "pkResult".equals(action)
                    || "pkUpdate".equals(action)
                    || "pkStatus".equals(action)) {
                if (isFinishing()) {
                    return;
                }
                // All room PK events are ignored while an air PK is running, so the two PK flows
                // do not both react to one message.
                if (airPkDispatcher != null && airPkDispatcher.isInPk()) {
                    return;
                }

                // 主播 PK
                try {
                    NewPKManager.getInstance().onRtmEvent(action, data);
                } catch (Throwable e) {
                    f.a.a.j("MeMe-PK").e(e);
                }
            } else if ("openRedEnvelope".equals(message.getAction())) {
                showRedEnvelope(message.getPoolId(), message.getTtl(), message.isPK);
            } else if ("activity_giftcom".equals(action)) {
                updateRightOperate(action, data);
            } else if ("activity_ceremony".equals(action)) {
                // Ceremony data is applied only while the left operate view is visible. Updates
                // arriving while it is hidden are lost.
                if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
                    roomLeftOperateView.updateCeremony(message.ceremonyData, message.getActivityId());
                }
            } else if ("magicGuard".equals(action)) {
                // View updates run on the UI thread. The parsed message is captured by the
                // runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (magicGuardView != null) {
                            magicGuardView.refresh();
                        }
                        if (giftSenderInfoView != null) {
                            String nickName = message.nickName;
                            if (NobleUtils.isBaron(message.invisible)) {
                                nickName = getString(ludoking.chat.R.string.noble_hidesetting_nickname);
                            }
                            // A null nickname becomes "" so the formatted text and the span length
                            // below stay valid.
                            if (nickName == null) {
                                nickName = "";
                            }

                            SpannableString spannableString = new SpannableString(getString(ludoking.chat.R.string.magicguard_livereminder,
                                    nickName));
                            if (NobleUtils.isBaron(message.invisible)) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ludoking.chat.R.color.color_ebb57f)), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            showBroadcastMessage(spannableString.toString());
                        }
                    }
                });
            } else {
                // This is the fallback for any action not matched above. A handler registered
                // under a built-in action name, such as "vote", is never reached because the
                // earlier branch wins. Handler exceptions are logged and do not propagate.
                try {
                    RoomOperation operation = customMessageHandlers.get(action);
                    if (operation != null) {
                        operation.onPayload(new JSONObject(data), action, LiveShowActivity.this);
                    }
                } catch (Throwable e) {
                    f.a.a.e(e);
                }
            }
        }

        private void handleFreshPointMessage(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            RtmActivityMessage message = JsonUtils.fromJson(data, RtmActivityMessage.class);
            if (message == null) {
                return;
            }
            String action = message.getAction();
            if ("freshPoint".equals(action)) {
                // freshPoint messages matter only on the cast side. Audience instances ignore
                // them.
                if (isCast()) {
                    onRoomMessage(message);
                }
            } else if ("openRedEnvelope".equals(action)) {

                // The envelope cache is created on first use. The consumer is set again on every
                // envelope, so it always points at this handler's consumer.
                if (redEnvelopeCache == null) {
                    redEnvelopeCache = new LiveRedEnvelopeCache();
                }

                redEnvelopeCache.setConsumer(redEnvelopeConsumer);
                redEnvelopeCache.addEnvelope(message);
            }
        }

        void setMessageListener(MessageListener messageListener) {
            this.messageListener = messageListener;
        }

        @Override
        public void push_group_msg(long to, long from, byte type, String data, long msgGroupId, int seq) throws TException {
            // Nothing is handled once the activity is finishing. Within the switch, "return" and
            // "break" both end processing, since nothing follows the switch.
            if (isFinishing()) {
                return;
            }
            switch (type) {
                case 64: {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLiveState();
                            }
                        });
                    }
                    break;
                }
                case 65: { // 管理员变动
                    try {
                        AgentChangedInfo agentChangedInfo = AgentChangedInfo.fromJson(data);
                        if (agentChangedInfo == null) {
                            return;
                        }
                        final long myUid = LoginSessionManager.getUid();
                        // Cast-side instances ignore agent changes. The check comes after the
                        // parse, so a null result still returns first.
                        if (LiveShowActivity.this instanceof CastActivity) {
                            return;
                        }

                        if ("add".equals(agentChangedInfo.action)) {
                            // The "added as agent" tip shows at most once per activity instance,
                            // and only when the current user is the one added. The local agent
                            // list is still updated for every uid.
                            if (!hasShownAgentTip && agentChangedInfo.uid == myUid) {
                                hasShownAgentTip = true;
                                runOnUiThread(() ->
                                        new AlertDialog.Builder(LiveShowActivity.this)
                                                .setTitle(null)
                                                .setMessage(ludoking.chat.R.string.tip_added_toagent)
                                                .setPositiveButton(ludoking.chat.R.string.i_know, null)
                                                .show()
                                );
                            }
                            // An unknown action returns before touching the agent list. An
                            // exception here, including a null liveControlManager, is caught by
                            // the Throwable handler below.
                            liveControlManager.insertAgent(agentChangedInfo.toUserCard());
                        } else if ("remove".equals(agentChangedInfo.action)) {
                            liveControlManager.removeAgentLocal(agentChangedInfo.uid);
                        } else {
                            return;
                        }

                        // When the current user's own agent status changes, an open user card that
                        // has no user info is closed. The isFinishing check is repeated because
                        // the runnable may run after the activity has started finishing.
                        if (agentChangedInfo.uid == myUid) {
                            runOnUiThread(() -> {
                                if (isFinishing()) {
                                    return;
                                }
                                if (userInfoDialog != null &&
                                        userInfoDialog.isShowing() &&
                                        userInfoDialog.getUserInfo() == null) {
                                    userInfoDialog.dismiss();
                                }
                            });
                        }
                    } catch (Throwable e) {
                        f.a.a.f(e, "");
                    }
                    break;
                }
                case 101: {
                    handleSystemMessage(data);
                    break;
                }
                case 103: {
                    // The raw text is cached only for type-128 rooms, but the room status is
                    // handled for every room.
                    if (isType128Room()) {
                        RTMTextCache.getInstance().putText(type, data);
                    }
                    handleRoomStatus(data);
                    break;
                }
                case 109: {
                    handleGroupNotice(data);
                    break;
                }
                case 118:
                case 124: {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    PropMessage msg = JsonUtils.fromJson(data, PropMessage.class);
                    // Types 118 and 124 share this path. displayType 1 goes to the prop broadcast
                    // with sensitive words replaced. Everything else, including an unparsable
                    // message, falls to the barrage, which skips null.
                    if (msg != null && msg.displayType == 1) {
                        msg.content = SensiWordManager.getInstance().replaceSensiWords(msg.content);
                        // The broadcast line reads as nickname, a full-width colon, then the
                        // filtered content, e.g. "Anna：hello". Hidden (Baron) senders get the
                        // noble nickname text instead of their own name.
                        runOnUiThread(() -> showPropBroadcast(
                                (NobleUtils.isBaron(msg.invisible)
                                        ? NobleUtils.getNicknameText(LiveShowActivity.this, msg.nobleId)
                                        : msg.nickName) + "：" + msg.content)
                        );
                    } else {
                        BarrageManager barrageManager = bulletManager;
                        if (barrageManager != null && msg != null) {
                            barrageManager.showBarrage(msg);
                        }
                    }
                    break;
                }
                case 120: {
                    dispatchWebAction(data);
                    break;
                }
                case 121: { // 新鲜点与红包通知
                    handleFreshPointMessage(data);
                    break;
                }
                case 105: {
                    handleAccumulatedBeans(data);
                    break;
                }
                case 106: {
                    handleRtmAction(to, type, data);
                    break;
                }
                case 107: {
                    handleViewerMessage(data);
                    break;
                }
                case 115: { // 升级广播
                    // Guests never see level-up broadcasts.
                    if (TextUtils.isEmpty(data) || LoginSessionManager.isGuest()) {
                        return;
                    }
                    UserNickInfo userNickInfo = JsonUtils.fromJson(data, UserNickInfo.class);
                    // performLevelChange shows its dialog and returns before the own-uid filter
                    // below, so it shows even for the current user. Only the other level
                    // broadcasts are filtered for self.
                    if ("performLevelChange".equals(userNickInfo.getType())) {
                        showLevelChangedMessage(userNickInfo.getNickName(), userNickInfo.getLevel(), userNickInfo.portrait, userNickInfo.role);
                        BroadcasterLevelChangeDialog.newInstance((int) userNickInfo.getLevel(), 0).showDialog(LiveShowActivity.this);
                        return;
                    }
                    // The current user's own level-up broadcast is not added to chat.
                    if (LoginSessionManager.getUid() == userNickInfo.getUid()) {
                        f.a.a.l("过滤掉我的升级广播");
                        return;
                    }
                    addRtmMessage(userNickInfo.getUid(), userNickInfo.getNickName(), userNickInfo.getLevel());
                    break;
                }
                case 116: {

                    try {
                        if (TextUtils.isEmpty(data) || isFinishing()) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws if "action" is absent. The catch logs it and skips
                        // handling.
                        String action = jsonObject.getString("action");

                        handleActionMessage(action, jsonObject);
                    } catch (Exception e) {
                        f.a.a.f(e, "");
                    }

                    break;
                }
                case 117: { // 管理员列表
                    if (liveControlManager == null) {
                        return;
                    }
                    ViewerListInfo viewerListInfo = JsonUtils.fromJson(data, ViewerListInfo.class);
                    if (viewerListInfo == null) {
                        return;
                    }
                    List<ViewerInfo> viewerInfoList = viewerListInfo.getViewerList();
                    if (viewerInfoList == null) {
                        return;
                    }

                    // This only adds uids that are not already agents. Agents missing from this
                    // list are not removed here.
                    for (ViewerInfo viewerInfo : viewerInfoList) {
                        if (!liveControlManager.isAgent(viewerInfo.getUid())) {
                            liveControlManager.insertAgent(viewerInfo.toUserCard());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


}
