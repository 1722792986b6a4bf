package chat.meme.inke.activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.beauty.sticker.model.StickerAction;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.MessageEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.rtmmessage.CustomEffectRtm;
import chat.meme.inke.gift.rtmmessage.CustomTicketRtm;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.share.model.ShareAwardInfo;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.wheel.AwardInfo;
import chat.meme.inke.manager.wheel.WheelWinner;
import chat.meme.inke.me_pet.lieveroom.MePetLiveRoomFragment;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.TaskRtmProcessor;
import chat.meme.inke.operate_activity.caster_task.entry.TaskEntry;
import chat.meme.inke.operate_activity.caster_task.model.rtm.TaskUpdateAct;
import chat.meme.inke.operate_activity.gift_fast_crit.RtmToastBean;
import chat.meme.inke.operate_activity.golf.GolfNodeData;
import chat.meme.inke.operate_activity.golf.GolfResourceModel;
import chat.meme.inke.operate_activity.golf.RtmGolfBean;
import chat.meme.inke.operate_activity.guessing.operate.HandlerGuessMessage;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.poke.PokeDialog;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.LevelGiftBroadCastView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.CustomToast;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.List;

import ludoking.chat.R;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback,
        ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge,
        LiveRoomCommunication, IGiftCommunication, Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    public HandlerGuessMessage.NettyMessageGuessListener guessMessageListener = new GuessMessageListener(this);

    @BindView(R.id.level_gift_broadcast_view)
    LevelGiftBroadCastView levelGiftBroadCastView;

    public StreamFeed streamFeed2;
    public MePetLiveRoomFragment mePetFragment;

    protected StickerLabelManager stickerManager;

    protected ActivityMessageHandler adapterHolder;
    protected long roomId;
    protected volatile long liveUid;
    protected GiftPanelRoot giftPanelRoot;
    protected boolean isResumed;
    public AudienceCounter audienceCounter;
    protected boolean autoPlayEnabled = true;

    protected UserInfoDialog userInfoDialog;
    RelativeLayout redEnvelopeLayout;
    MeMeDraweeView redEnvelopeImage;
    private List<LiveRoomActBean> roomActBeans;
    @BindView(R.id.activity_bingo_operate_view_left)
    RoomBingoOperateView roomLeftBingoOperateView;
    protected PokeBean pokeBean;
    protected PokeDialog pokeDialog;
    protected TaskEntry taskEntry;
    String pendingText = "";
    Runnable pendingRunnable;

    public static boolean accumulatedBeansEnabled;

    /**
     * Handles the room's RTM traffic for this activity. It owns the red-envelope consumer and the
     * lazily built task processor.
     */
    protected class ActivityMessageHandler extends com.obterex.d_2 {

        private MessageListener messageListener;
        private TaskRtmProcessor taskRtmProcessor;
        LiveRedEnvelopeCache.MessageConsumer redEnvelopeConsumer = new LiveRedEnvelopeCache.MessageConsumer() {
            @Override
            public void processMessages(RtmActivityMessage message) {
                // Null messages are skipped. Otherwise the pool id, ttl and PK flag are passed
                // straight through to showRedEnvelope.
                if (message == null) return;
                showRedEnvelope(message.getPoolId(), message.getTtl(), message.isPK);
            }
        };

        /**
         * Routes one raw RTM JSON string by its "action" field. Unknown actions go to
         * dispatchActivityMessage together with the sender uid. A return inside a case ends run(),
         * and nothing follows the switch, so it has the same effect as break.
         */
        private void handleRtmAction(final long uid, final byte status, final String rtm) {
            // Every branch runs on the main thread. This includes the lazy creation of
            // taskRtmProcessor and the writes to pokeBean, so only that thread touches them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One try covers the whole switch. A required key that getString, getLong,
                    // getInt or getJSONObject cannot find throws, which drops the rest of that
                    // message. The exception is logged at the catch below.
                    try {

                        JSONObject jsonObject = new JSONObject(rtm);
                        String action = jsonObject.optString("action");
                        switch (action) {
                            case "get_egg":
                                if (jsonObject.getJSONObject("actData") != null) {
                                    JSONObject actData = jsonObject.getJSONObject("actData");
                                    long streamId = actData.optLong("streamId");
                                    String nickName = actData.getString("nick");
                                    long numUid = actData.optLong("uid");
                                    int strLevel = actData.optInt("level");
                                    int invisible = actData.optInt("invisible");
                                    String msgBody = getResources().getString(R.string.goldenegg_chat_get);
                                    // Hidden senders show the generic hidden nickname and level 0,
                                    // so neither their name nor their level reaches the chat.
                                    if (NobleUtils.isBaron(invisible)) {
                                        nickName = StreamingApplication.getMultiLangContext().getString(R.string.noble_hidesetting_nickname);
                                        strLevel = 0;
                                    }
                                    // The role comes from the local user's cached info, not from
                                    // the message.
                                    RTMMessage rtmMessage = new RTMMessage(numUid, nickName, strLevel, "", PersonalInfoHandler.getCachedUserInfo().getUserRole(), msgBody);
                                    rtmMessage.clientEgg = true;
                                    rtmMessage.invisible = invisible;
                                    dispatchRtmMessage(rtmMessage);
                                }
                                break;
                            case "update_egg_list":
                                updateRightOperate(action, rtm);
                                f.a.a.d("egg:::RTM_ACTION_UPDATE_EGG_LIST");
                                break;
                            case "action_oklamp":
                                updateRightOperate(action, rtm);
                                break;
                            case "action_red_packet":
                                showRedPacketDialog(rtm);
                                break;
                            case "action_race_lamp":
                                // The race-lamp message goes only to the listener currently set on
                                // RedPackageManager. With none set, it is dropped.
                                if (RedPackageManager.getInstance().actListener != null) {
                                    RedPackageManager.getInstance().actListener.onRaceLampMessage(rtm);
                                }
                                break;
                            case "activity_achievement":
                                if (jsonObject.getJSONObject("actData") != null) {
                                    JSONObject actData = jsonObject.getJSONObject("actData");
                                    long numUid = actData.optLong("uid");
                                    // Only the user the achievement belongs to gets the right-side
                                    // update and the EventBus post. Types 2 and 3 show the notice
                                    // to everyone in the room, masked for hidden senders.
                                    if (numUid == PersonalInfoHandler.getUserInfo().getUid()) {
                                        updateRightOperate(action, rtm);
                                        EventBus.c().m(new MessageEvent(rtm));
                                    }
                                    int type = actData.optInt("type", 0);
                                    if (type == 2 || type == 3) {
                                        String portrait = actData.optString("portrait");
                                        String nick = actData.optString("nick", "");
                                        int invisible = actData.optInt("invisible");
                                        if (NobleUtils.isBaron(invisible)) {
                                            portrait = NobleUtils.getInvisibleAvatarUrl();
                                            nick = NobleUtils.getNicknameText(getApplicationContext(), numUid);
                                        }
                                        showAchievementNotice(nick, portrait);
                                    }
                                }
                                break;
                            case "activity_toast":
                                RtmToastBean toastBean = JsonUtils.fromJson(rtm, RtmToastBean.class);
                                // The toast is shown only when text exists for the exact current
                                // language tag. There is no fallback to another language, and
                                // empty text shows nothing.
                                if (toastBean != null && toastBean.actData != null && toastBean.actData.localizedTexts != null && !toastBean.actData.localizedTexts.isEmpty()) {
                                    String toastContent = toastBean.actData.localizedTexts.get(LocaleUtils.getCurrentLanguageTag());
                                    if (!TextUtils.isEmpty(toastContent)) {
                                        CustomToast.makeText(LiveShowActivity.this, toastContent, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case "activity_bingo":
                                // Bingo updates are ignored while the bingo view is unbound or not
                                // visible.
                                if (roomLeftBingoOperateView != null && roomLeftBingoOperateView.getVisibility() == View.VISIBLE) {
                                    roomLeftBingoOperateView.onRtmMessage(rtm);
                                }
                                break;
                            case "sticker_message":
                                if (stickerManager != null) {
                                    StickerAction stickerAction = JsonUtils.fromJson(rtm, StickerAction.class);
                                    stickerManager.updateLabels(stickerAction.data);
                                }
                                break;
                            case "activity_golfnext":
                                handleActivityData(jsonObject);
                                break;
                            case "action_wallet":
                                showGrabHotRankDialog(rtm);
                                break;
                            case "action_activity_hotrank":
                                updateRightOperate(action, rtm);
                                break;
                            // Golf results are dropped without notice unless golf resources are
                            // loaded, the message parses with actData, and the gift id is in
                            // GiftCache.
                            case "activity_golf": {
                                GolfResourceModel.GolfResouceData golfData = OperateResourceManager.getInstance().getGolfData();
                                if (null == golfData) {
                                    return;
                                }
                                RtmGolfBean golfBean = JsonUtils.fromJson(rtm, RtmGolfBean.class);
                                if (null == golfBean || golfBean.actData == null) {
                                    return;
                                }
                                GiftItem item = GiftCache.getInstance().getItem(golfBean.actData.giftId);
                                if (item == null) {
                                    return;
                                }

                                ChainNode node = new ChainNode();
                                node.payload = golfData.pickPath(golfBean.actData.isHole());
                                node.dockVertical = item.getVerticalDock();
                                node.dockHorizontal = item.getHorizontalDock();
                                node.scaleBy = item.getScaleBy();
                                node.extension = new GolfNodeData(golfBean.actData, golfData);

                                // The golf node is chained after the queued gift node whose
                                // GiftSenderInfo has the same sender uid and gift id. Nodes with
                                // any other extension type never match.
                                NodeManager.getInstance().attachAfterMatch(node, new NodeManager.NodeMatcher<NodeExtension>() {

                                    @Override
                                    public boolean isMatch(NodeExtension extension) {
                                        if (extension instanceof GiftSenderInfo) {
                                            GiftSenderInfo senderInfo = (GiftSenderInfo) extension;
                                            return senderInfo.uid == golfBean.actData.uid && senderInfo.giftId == golfBean.actData.giftId;
                                        }
                                        return false;
                                    }
                                });

                                boolean isHidden = NobleUtils.isBaron(golfBean.actData.invisible);
                                // yardageChat is formatted with the display nickname, the gift
                                // title and the yardage, in that order. Hidden senders get the
                                // generic nickname built for uid 0.
                                final StringBuffer content = new StringBuffer(String.format(
                                        golfData.yardageChat,
                                        isHidden ? NobleUtils.getNicknameText(LiveShowActivity.this, 0L) : golfBean.actData.nick,
                                        item.getTitle(), golfBean.actData.yardage));

                                // riseChat takes the new rank. holeChat takes the literal text
                                // "+1", so a hole always reads as one more, whatever the payload
                                // holds.
                                if (golfBean.actData.isRise()) {
                                    content.append(String.format(golfData.riseChat, golfBean.actData.rank));
                                }

                                if (golfBean.actData.isHole()) {
                                    content.append(String.format(golfData.holeChat, "+1"));
                                }
                                dispatchRtmMessage(new RTMMessage<>(2, content.toString()));
                                break;
                            }
                            // For chat and video, nothing is done once the activity is finishing.
                            // Some operates are handled here by calling room callbacks. result set
                            // to 1 marks that, and a handled operate is then not passed to
                            // GroupChatManager. handleChatRtm runs for every chat or video message
                            // either way.
                            case "chat":
                            case "video":
                                if (isFinishing())
                                    return;
                            {
                                int result=0;
                                // The 128 check comes first and uses else-if, so a room that
                                // matches both types takes the 128 branch, which handles four
                                // operates. Other rooms handle only the background image and title
                                // bulletin. Legacy rooms never set result, so they always reach
                                // GroupChatManager.
                                if(LiveShowActivity.this.isRoomTypeOf128()){
                                    String operateStr = jsonObject.getString("operate");
                                    if("setRoomBkImage".equals(operateStr)) {
                                        result=1;
                                        onRoomNotice(jsonObject.getString("bkImageUrl"), jsonObject.getLong("liveId"));
                                    }
                                    else if("setRoomTitleBulletin".equals(operateStr)) {
                                        result=1;
                                        onGiftNotice(jsonObject.getLong("liveId"), jsonObject.getString("title"), jsonObject.getString("bulletin") , jsonObject.getString("roomCoverUrl"));
                                    }
                                    else if("setRoomBanned".equals(operateStr)) {
                                        result=1;
                                        onFansChanged(jsonObject.getLong("liveId") , jsonObject.getInt("banned"));
                                    }
                                    else if("mute".equals(operateStr)) {
                                        result=1;
                                        long viewerUid = jsonObject.getLong("guestUid");
                                        int mute = jsonObject.getInt("status");
                                        onViewerChanged(viewerUid, mute);
                                    }
                                }
                                else if(LiveShowActivity.this.isRoomTypeOther())
                                {
                                    String operateStr = jsonObject.getString("operate");
                                    if("setRoomBkImage".equals(operateStr)) {
                                        result=1;
                                        onRoomNotice(jsonObject.getString("bkImageUrl"), jsonObject.getLong("liveId"));
                                    }
                                    else if("setRoomTitleBulletin".equals(operateStr)) {
                                        result=1;
                                        onGiftNotice(jsonObject.getLong("liveId"), jsonObject.getString("title"), jsonObject.getString("bulletin") , jsonObject.getString("roomCoverUrl"));
                                    }
                                }
                                // Errors from GroupChatManager are caught and logged here so that
                                // handleChatRtm below still runs for the same message.
                                try{
                                    if (isRoomTypeOther() || LiveShowActivity.this.isRoomTypeLegacy() || LiveShowActivity.this.isRoomTypeOf128())
                                    {
                                        if(0==result) {
                                            GroupChatManager.getInstance().dispatchAction(action, rtm);
                                        }
                                    }

                                }catch (Throwable tr){
                                    f.a.a.j("").e(tr);
                                }

                                handleChatRtm(jsonObject, action, status,rtm);
                            }
                            break;
                            case "hour_rank":
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    showHourRank(data);
                                }
                                break;
                            case "userShareForAward":
                                // Share results are shown only when shouldShowOperate() allows
                                // operate content in this room.
                                if (!shouldShowOperate()) return;
                                ShareAwardInfo shareResult = JsonUtils.fromJson(rtm, ShareAwardInfo.class);
                                if (shareResult == null) {
                                    return;
                                }
                                showShareResult(shareResult);
                                break;
                            // The two actions share this case. custom_effect is handled inside the
                            // if and breaks out of it. activity_custom_ticket skips the if and
                            // goes on to the ticket dispatch below.
                            case "custom_effect":
                            case "activity_custom_ticket":
                                if ("custom_effect".equals(action)) {
                                    CustomEffectRtm effectRtm = JsonUtils.fromJson(rtm, CustomEffectRtm.class);
                                    if (null == effectRtm || null == effectRtm.data) {
                                        return;
                                    }

                                    GiftItem sendGiftItem = GiftCache.getInstance().getItem(effectRtm.data.giftId);
                                    // Only gifts whose combo surprise effect is 3 get the centred,
                                    // fit-scaled combo picture. It is enqueued on its own rather
                                    // than chained after a matching node.
                                    if (sendGiftItem.getComboSurpriseEffect() == 3) {
                                        if (isFinishing()) {
                                            return;
                                        }

                                        ChainNode node = new ChainNode();
                                        node.payload = GiftUrls.comboPicUrl(sendGiftItem);
                                        node.dockVertical = "center";
                                        node.dockHorizontal = "center";
                                        node.scaleBy = "fit";
                                        NodeManager.getInstance().enqueue(node);
                                    }
                                    break;
                                }

                                CustomTicketRtm customTicketRtm = JsonUtils.fromJson(rtm, CustomTicketRtm.class);
                                GiftDockManager.getInstance().dispatchTicket(customTicketRtm);
                                break;
                            case "activity_anchor_task":
                                // The task processor is built on the first task message and kept
                                // for the life of this handler. isCast() is read once, at that
                                // moment.
                                if (taskRtmProcessor == null) {
                                    taskRtmProcessor = new TaskRtmProcessor(isCast(), new TaskRtmProcessor.TaskRtmCallback() {
                                        @Override
                                        public void onBroadCast(String message) {
                                            showMarqueeMessage(message, true);
                                        }

                                        @Override
                                        public void onTaskUpdate(int isCallerSender, TaskUpdateAct act) {
                                            if (taskEntry != null) {
                                                taskEntry.onTaskUpdated(isCallerSender, act);
                                            }
                                        }
                                    });
                                }
                                taskRtmProcessor.onRtmReceived(rtm);
                                break;
                            case "fansEffect":
                                // Only type 2 (heart) and type 1 (fans) are handled. Any other
                                // type is ignored.
                                int type = jsonObject.optInt("type");
                                if (type == 2) {//heart
                                    handleHeartMessage(jsonObject);
                                } else if (type == 1) {//fans
                                    handleIronFansMessage(jsonObject);
                                }
                                break;
                            case "mePetUpdate":
                                if (mePetFragment != null) mePetFragment.onRtmMessage(status, rtm);
                                break;
                            case "poke":
                                pokeBean = JsonUtils.fromJson(rtm, PokeBean.class);
                                handlePokeMessage(pokeBean);
                                // Poke type 1 is stored under two preference keys. For performer
                                // 12 and target 34, "12_34" holds the raw message and "12_chuo_34"
                                // holds "12_34". A later poke between the same pair overwrites
                                // both.
                                if (pokeBean.getPokeType() == 1) {
                                    long performUid = pokeBean.getPerformUid();
                                    long pokedUid = pokeBean.getPokedUid();
                                    PrefsManager.getInstance().putString(performUid + "_" + pokedUid, rtm);
                                    PrefsManager.getInstance().putString(performUid + "_chuo_" + pokedUid, performUid + "_" + pokedUid);
                                }
                                break;
                            case "giftLevelUp":
                                // This already runs on the main thread, where runOnUiThread
                                // executes the runnable at once. Its own catch handles only
                                // JSONException from re-parsing the message.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(rtm);
                                            long giftId = jsonObject1.optLong("giftId");
                                            GiftItem item = GiftCache.getInstance().getItem(giftId);
                                            if (item != null) {
                                                GiftSenderInfo senderInfo = new GiftSenderInfo(giftId,
                                                        jsonObject1.optLong("uid"), jsonObject1.optInt("invisible"),
                                                        "", jsonObject1.optString("nick"),
                                                        jsonObject1.optString("portrait"), item.getTitle(), null);
                                                levelGiftBroadCastView.enqueue(senderInfo);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                break;
                            case "luckyDrawNotify":
                                WheelWinner winner = JsonUtils.fromJson(rtm, WheelWinner.class);
                                if (null == winner) {
                                    return;
                                }

                                // Only award types 0 and 1 are broadcast. Any other wheel award is
                                // logged and dropped.
                                if (winner.awardType != 0L
                                        && winner.awardType != 1L) {
                                    f.a.a.j(LiveShowActivity.this.className).d("通知：忽略非礼物消息：" + winner.awardType);
                                    return;
                                }

                                // The second element of the wheel info pair becomes the third
                                // format argument, after the nickname and the award count.
                                Pair<?, ?> balance = AwardInfo.getWheelInfo(winner.awardType, winner.awardSubtype);
                                String nick = winner.nickname;
                                if (NobleUtils.isBaron(winner.hidden)) {
                                    nick = getResources().getString(R.string.noble_hidesetting_nickname);
                                }
                                // The nickname can be null when the sender is not hidden. It falls
                                // back to "" so that formatting and nick.length() below stay
                                // valid.
                                if (nick == null) {
                                    nick = "";
                                }

                                SpannableString ss = new SpannableString(getResources().getString(R.string.lottery_broadcast_msg,
                                        nick, String.valueOf(winner.awardNumber), balance.second));
                                // The colour span covers the first nick.length() characters. It
                                // lines up with the nickname only while lottery_broadcast_msg
                                // starts with that placeholder.
                                if (NobleUtils.isBaron(winner.hidden)) {
                                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ebb57f)),
                                            0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                showBroadcastMessage(ss);
                                break;
                            default:
                                dispatchActivityMessage(rtm, uid);
                                break;
                        }

                    } catch (Exception e) {
                        f.a.a.e(e);
                    }
                }
            });
        }


    }

}
