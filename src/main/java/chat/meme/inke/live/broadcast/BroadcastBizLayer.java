/*
 * Receives live-room broadcast messages from two channels and turns them into on-screen marquees,
 * chat lines and top-area exhibitions. RTM text arrives in onReceiveRtmText and Netty datagrams
 * arrive in onReceiveMsg. Both parse JSON and dispatch by action to per-action handlers, most of
 * which hand the work to executeOnBackground. Marquee output goes through a GlobalBroadcastManager
 * that ensureBroadcastViews builds lazily from two view stubs found in onViewReady. The liveReady
 * flag and the Netty listener registration are switched on in onLiveReady and off in onLeaveRoom,
 * so RTM text and Netty messages are handled only between those two calls.
 */
package chat.meme.inke.live.broadcast;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.HotRankInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.RtmClientEvent;
import chat.meme.inke.event.ShowEvent;
import chat.meme.inke.gift.TopAreaExhibitionView;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.live.core.layer.BaseRtmBizLayer;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.capsule.CapsuleActivityManager;
import chat.meme.inke.operate_activity.capsule.CapsuleActivityRTM;
import chat.meme.inke.operate_activity.capsule.CapsuleAwardBannerView;
import chat.meme.inke.operate_activity.capsule.OnCapsuleActivityCallback;
import chat.meme.inke.operate_activity.capsule.WelfareDrawRTM;
import chat.meme.inke.rtm.BaseRtm;
import chat.meme.inke.rtm.GameBroadcastActData;
import chat.meme.inke.rtm.GiftDanmakuMessage;
import chat.meme.inke.rtm.GlobalBroadcastData;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RedEnvelopeBroadcastModel;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class BroadcastBizLayer extends BaseRtmBizLayer implements NettyMessageListener, OnCapsuleActivityCallback {
    private ViewStub broadcastStub;
    private ViewStub gameBroadcastStub;
    private TopAreaExhibitionView topAreaView;
    /**
     * Built lazily by ensureBroadcastViews and dropped in onViewReady, so it stays null until the
     * first broadcast after the stubs are found.
     */
    GlobalBroadcastManager globalBroadcast;
    /**
     * Gates onReceiveRtmText; true only between onLiveReady and onLeaveRoom.
     */
    private boolean liveReady;
    /**
     * Created on the first activity_rtm message with this layer passed in, and released in
     * onReleaseResource.
     */
    private CapsuleActivityManager capsuleManager;
    /**
     * Inflated from its stub on the first reward banner and reused for every later one.
     */
    private CapsuleAwardBannerView capsuleBannerView;

    public BroadcastBizLayer(FragmentActivity activity) {
        // The pairs mirror the dispatch in onReceiveRtmText: four named actions under type 106,
        // and "ANY_ACTION" under 119 and 122, which are routed by type alone.
        super(activity, new Pair[]{
                Pair.create(106, "game_broadcast_list"),
                Pair.create(106, "hot_rank"),
                Pair.create(106, "activity_rtm"),
                Pair.create(106, "user_task_broadcast"),
                Pair.create(119, "ANY_ACTION"),
                Pair.create(122, "ANY_ACTION")
        });

        // Stays registered until onReleaseResource unregisters it, so RtmClientEvent posts reach
        // OnEvent for the layer's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the stubs and the exhibition view from the new root. Any manager built against earlier
     * stubs is reset and discarded, so that ensureBroadcastViews rebuilds it from these.
     */
    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        broadcastStub = rootView.findViewById(R.id.broadcast_stub);
        gameBroadcastStub = rootView.findViewById(R.id.game_broadcast_stub);
        topAreaView = rootView.findViewById(R.id.top_area_exhibition_view);
        if (globalBroadcast != null) {
            globalBroadcast.reset();
            globalBroadcast = null;
        }
    }

    /**
     * The RTM game list is shown only when the system config reports the game link as unavailable
     * or is missing. A message that fails to parse is dropped.
     */
    private void handleGameBroadcastList(String rtmMessage) {
        if (isGameLinkAvailable()) {
            return;
        }

        BaseRtm<GameBroadcastActData> info = JsonUtils.fromJsonType(rtmMessage, new TypeToken<BaseRtm<GameBroadcastActData>>() {
        }.getType());
        if (info == null) {
            return;
        }
        showGameBroadcasts(info.getActData());
    }

    /**
     * Parses a gift message and, on the background executor, builds a marquee for premium special
     * gifts. Every parsed message, lamp or not, is then passed to the top-area view.
     */
    private void handleGiftLampRtm(String rtmMessage) {
        if (TextUtils.isEmpty(rtmMessage)) {
            return;
        }
        GiftDanmakuMessage giftDanmakuMessage = JsonUtils.fromJson(rtmMessage, GiftDanmakuMessage.class);
        executeOnBackground(() -> {
            // Checked inside the task because the activity may finish between posting and running.
            if (isActivityFinishing()) {
                return;
            }
            if (giftDanmakuMessage != null && giftDanmakuMessage.isPremiumGift() &&
                    giftDanmakuMessage.isSpecialDanmaku()) {//跑马灯
                EventBus.getDefault().post(new ShowEvent());

                GiftItem entryGiftItem = GiftCache.getInstance().getItem(giftDanmakuMessage.origGiftId);
                GiftItem lightGiftItem = GiftCache.getInstance().getItem(giftDanmakuMessage.giftId);
                SpanBuilder builder = new SpanBuilder();
                // originColor colors the sender name and connecting phrases, while both gift
                // titles use opaque white.
                int originColor = Color.parseColor("#99ffffff");
                builder.openSpan(new ForegroundColorSpan(originColor));

                String name = giftDanmakuMessage.nickname;

                // For baron-level invisibility, the real nickname is replaced by the text
                // NobleUtils supplies for the sender uid.
                if(NobleUtils.isBaron(giftDanmakuMessage.invisible)){
                    name = NobleUtils.getNicknameText(getContext(),giftDanmakuMessage.senderUid);
                }

                // Spans alternate: sender plus send phrase, entry gift title, turn-up phrase,
                // resulting gift title. A gift missing from GiftCache shows the no-name string.
                builder.appendString(name)
                        .appendString(getString(R.string.randomgift_scrollbar_send))
                        .closeSpan()

                        .openSpan(new ForegroundColorSpan(Color.WHITE))
                        .appendString(entryGiftItem == null ? getString(R.string.no_name_gift) : entryGiftItem.getTitle())
                        .closeSpan()

                        .openSpan(new ForegroundColorSpan(originColor))
                        .appendString(getString(R.string.randomgift_scrollbar_turnup))
                        .closeSpan()

                        .openSpan(new ForegroundColorSpan(Color.WHITE))
                        .appendString(lightGiftItem == null ? getString(R.string.no_name_gift) : lightGiftItem.getTitle())
                        .closeSpan();
                String localeTag = LocaleUtils.getLocaleTag();
                // Only for the ja-jp locale tag, compared case-insensitively, a trailing phrase is
                // appended after the last gift title.
                if ("ja-jp".equalsIgnoreCase(localeTag)) {
                    builder.openSpan(new ForegroundColorSpan(originColor))
                            .appendString(getString(R.string.randomgift_scrollbar_turnup_jp))
                            .closeSpan();
                }

                // The lamp is queued only when ensureBroadcastViews returns false. Its link opens
                // the performer's live room through the watch-live schema.
                if (!ensureBroadcastViews()) {
                    globalBroadcast.enqueueBroadcast(
                            builder.build(),
                            SchemaType.SCHEMA_WATCH_LIVE.getString() + giftDanmakuMessage.performer,
                            10,
                            getString(R.string.randomgift_lamp_button),
                            R.drawable.notice_global_ic_xiaome);
                }
            }
            topAreaView.addExhibition(giftDanmakuMessage);
        });
    }

    @SuppressWarnings("unchecked")
    private boolean handleActivityRtm(CapsuleActivityRTM activityRTM) {
        if (ensureBroadcastViews()) {
            return true;
        }
        if (null == capsuleManager) {
            return true;
        }
        String content = capsuleManager.buildMessageText(activityRTM);
        String imageUrl = "";
        LiveRoomResourceHelper.ResourceInfo resInfo = LiveRoomResourceHelper.getInstance().getResourceInfo(activityRTM.actData.targetTitleKey);
        // The resource found for targetTitleKey supplies the marquee image only when its value is
        // a String; otherwise imageUrl stays empty.
        if (resInfo != null && resInfo.value instanceof String) {
            imageUrl = (String) resInfo.value;
        }
        // The broadcast mode picks the output: 1 sends a chat message, 2 a marquee text, and 3
        // both. Any other value shows nothing but still returns false.
        switch (activityRTM.actData.broadcast) {
            case 1:
                RTMMessage<Object> rtmMessage = new RTMMessage(2, content);
                rtmMessage.action = "activity_rtm";
                onShowCapsuleRewardMessage(rtmMessage);
                break;
            case 2:
                globalBroadcast.addTextBroadcast(content, activityRTM.actData.target, activityRTM.actData.playSeconds, imageUrl);
                break;
            case 3:
                rtmMessage = new RTMMessage(2, content);
                rtmMessage.action = "activity_rtm";
                onShowCapsuleRewardMessage(rtmMessage);
                globalBroadcast.addTextBroadcast(content, activityRTM.actData.target, activityRTM.actData.playSeconds, imageUrl);
                break;
        }
        return false;
    }

    /**
     * Runs on the background executor. "down" changes go to the chat queue, "up" changes go to the
     * top-area view, and any other type is ignored.
     */
    private void handleHotRankChange(RankChange rankChange) {
        if (rankChange != null) {
            if (rankChange.getHotRankInfo() != null) {
                HotRankInfo rankInfo = rankChange.getHotRankInfo();
                String num = rankInfo.convertRankNumToStr(getContext());
                if ("down".equals(rankChange.getType())) {
                    // Names longer than 8 characters are cut to 7 plus an ellipsis, so
                    // "abcdefghij" becomes "abcdefg...".
                    if (rankInfo.nickname != null && rankInfo.nickname.length() > 8) {
                        rankInfo.nickname = rankInfo.nickname.substring(0, 7).concat("...");
                    }
                    // The formatted rank number is passed twice to fill two placeholders in
                    // hot_rank_down.
                    String msgSpanned = String.format(getContext().getString(R.string.hot_rank_down), rankInfo.nickname, num, num);
                    RTMMessage<String> message = new RTMMessage<>(msgSpanned);
                    message.setType(-100);
                    TextRTMManager.getInstance().enqueueMessage(message, false);
                } else if ("up".equals(rankChange.getType())) {
                    String reactionStr = String.format(getContext().getString(R.string.hot_rank_up), rankInfo.nickname, num);
                    rankInfo.reactionStr = String.format(getContext().getString(R.string.hot_rank_up), rankInfo.nickname, num);
                    rankInfo.reactionInfo = new HotRankInfo.ReactionInfo(-100, reactionStr);
                    topAreaView.addExhibition(rankInfo);
                }
            }
        }
    }

    /**
     * Skipped in review mode. Otherwise it queues the envelope model on the background executor,
     * then a GameCastData carrying the formatted notice as its grab message, which
     * GameGlobalBroadcast shows verbatim in place of game text.
     */
    private void showRedEnvelope(RedEnvelopeBroadcastModel model) {
        if (AppHelper.isReviewMode()) {
            return;
        }
        if (model != null) {
            executeOnBackground(() -> {
                if (ensureBroadcastViews()) {
                    return;
                }

                globalBroadcast.queueBroadcast(model);

                GameBroadcastActData.GameCastData data = new GameBroadcastActData.GameCastData();
                // envelope_notice is filled with the receiver nickname, the sender nickname and
                // the amount formatted by CommonUtils.formatInt.
                data.setGrabMessage(getContext().getResources().getString(R.string.envelope_notice,
                        model.getToNick(),
                        model.getFromNick(),
                        CommonUtils.formatInt(model.getAmount())));
                if (globalBroadcast != null) {
                    globalBroadcast.queueBroadcast(data);
                }
            });
        }
    }

    /**
     * When the message's room type is one of the operate room types known to
     * liveRoomCommunication, extraFlag is set to 1 before queueing.
     */
    private void handleOperateRtm(String rtmMessage) {
        GlobalBroadcastData broadcastData = JsonUtils.fromJson(rtmMessage, GlobalBroadcastData.class);
        if (broadcastData != null) {
            executeOnBackground(new Runnable() {
                @Override
                public void run() {
                    if (liveRoomCommunication != null && liveRoomCommunication.isInOperateRoomTypes(broadcastData.roomType)) {
                        broadcastData.extraFlag = 1;
                    }
                    showOperateBroadcast(broadcastData);
                }
            });
        }
    }

    /**
     * Returns true when broadcast views are unavailable and false otherwise, including when the
     * user is null, a case that is logged rather than shown.
     */
    private boolean showWelfareDraw(final WelfareDrawRTM welfareDraw) {
        if (ensureBroadcastViews()) {
            return true;
        }
        if (welfareDraw.actData.user == null) {
            LogBuilder builder = LogBuilder.create("welfare_broadcast");
            builder.putTag("sub-flow", "user==null")
                    .send();
            return false;
        }
        String nameLang = "";
        // The prize name follows the build: alpha uses zhcn and beta uses zhtw. Any other build,
        // or an empty result, falls back to en. With no prizeNameLang the name stays empty.
        if (welfareDraw.actData.prizeNameLang != null) {
            if (AppHelper.isAlphaBuild()) {
                nameLang = welfareDraw.actData.prizeNameLang.zhcn;
            } else if (AppHelper.isBetaBuild()) {
                nameLang = welfareDraw.actData.prizeNameLang.zhtw;
            }
            if (TextUtils.isEmpty(nameLang)) {
                nameLang = welfareDraw.actData.prizeNameLang.en;
            }
        }
        String nick = welfareDraw.actData.user.nick;
        // Baron-invisible users are shown with the hidden-nickname string instead of their own
        // name.
        if (NobleUtils.isBaron(welfareDraw.actData.user.invisible)) {
            nick = getString(R.string.noble_hidesetting_nickname);
        }

        String msgSpanned = String.format(getString(R.string.usertask_points_luckydraw_broadcast), nick == null ? "" : nick, nameLang);
        SpannableString msgSpannableString = new SpannableString(msgSpanned);
        if (NobleUtils.isBaron(welfareDraw.actData.user.invisible)) {
            // Colors the first nick.length() characters, which covers the name when the format
            // string starts with it.
            msgSpannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_ebb57f)), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        globalBroadcast.addTextBroadcast(msgSpannableString, "", 10, "user_task_broadcast");

        return false;
    }

    /**
     * A missing config or missing config data counts as unavailable.
     */
    private boolean isGameLinkAvailable() {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        if (systemConfig != null && systemConfig.configData != null) {
            return systemConfig.configData.isGameLinkAvailable();
        }
        return false;
    }

    /**
     * Skipped in review mode. Each non-null entry is queued on the background executor, and a null
     * list queues nothing.
     */
    private void showGameBroadcasts(final GameBroadcastActData broadcastActData) {
        if (AppHelper.isReviewMode()) {
            return;
        }
        List<GameBroadcastActData.GameCastData> broadCastList = broadcastActData.getBroadCastList();
        if (!ensureBroadcastViews() && broadCastList != null) {
            executeOnBackground(() -> {
                for (GameBroadcastActData.GameCastData data : broadCastList) {
                    if (globalBroadcast != null && data != null) {
                        globalBroadcast.queueBroadcast(data);
                    }
                }
            });
        }
    }

    /**
     * Returns true, meaning callers must skip, while onViewReady has not yet found both stubs.
     * Otherwise it builds the manager if needed, refreshes its live id to the current stream on
     * every call, and returns false.
     */
    private boolean ensureBroadcastViews() {
        if (globalBroadcast == null) {
            if (broadcastStub == null || gameBroadcastStub == null) {
                return true;
            }
            globalBroadcast = new GlobalBroadcastManager(broadcastStub, gameBroadcastStub);
            globalBroadcast.setCurrentLiveId(getStreamId());
        }
        globalBroadcast.setCurrentLiveId(getStreamId());
        return false;
    }

    private void showOperateBroadcast(final GlobalBroadcastData broadcastData) {
        if (ensureBroadcastViews()) {
            return;
        }

        globalBroadcast.queueBroadcast(broadcastData);
    }

    /**
     * Drops everything until onLiveReady. Type 106 dispatches by action, while 119 and 122 go
     * straight to their handlers.
     */
    @Override
    public void onReceiveRtmText(String rtmMessage, String action, int resourceType, long sequence) {
        if (!liveReady) {
            return;
        }
        if (resourceType == 106) {
            switch (action) {
                case "hot_rank":
                    RankChange rankChange = JsonUtils.fromJson(rtmMessage, RankChange.class);
                    executeOnBackground(() -> handleHotRankChange(rankChange));
                    break;
                case "game_broadcast_list":
                    handleGameBroadcastList(rtmMessage);
                    break;
                case "activity_rtm":
                    CapsuleActivityRTM activityRTM = JsonUtils.fromJson(rtmMessage, CapsuleActivityRTM.class);
                    // Created before the type check so that handleActivityRtm, which bails out
                    // without a manager, has one on this path.
                    if (null == capsuleManager) {
                        capsuleManager = new CapsuleActivityManager(getContext(), this);
                    }
                    // Only type 3 takes the local broadcast path. All other activity messages,
                    // including null ones, go to capsuleManager.handleRtm.
                    if (activityRTM != null && activityRTM.actData != null
                            && activityRTM.actData.type == 3) {
                        executeOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                handleActivityRtm(activityRTM);
                            }
                        });
                        break;
                    }
                    executeOnBackground(() -> capsuleManager.handleRtm(activityRTM));
                    break;
                case "user_task_broadcast":
                    final WelfareDrawRTM welfareRtm = JsonUtils.fromJson(rtmMessage, WelfareDrawRTM.class);
                    if (welfareRtm != null && welfareRtm.actData != null) {
                        executeOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                showWelfareDraw(welfareRtm);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else if (resourceType == 119) {
            handleGiftLampRtm(rtmMessage);
        } else if (resourceType == 122) {
            handleOperateRtm(rtmMessage);
        }
    }

    /**
     * Called only while registered between onLiveReady and onLeaveRoom. The action is read from
     * the raw body before the body is parsed into a typed NettyMsgBody.
     */
    @Override
    public void onReceiveMsg(DownLinkDatagram downLinkDatagram) {
        if (isActivityFinishing()) {
            return;
        }
        String body = downLinkDatagram.getBodyString();
        String action = ActionParser.parseAction(body);
        if (action == null) {
            return;
        }
        switch (action) {
            case "game_broadcast_list":
            case "game_big_broadcast_list":
                // game_big_broadcast_list is shown only when the game link is available, while
                // game_broadcast_list always passes. Both then share the parse-and-show path.
                if (!isGameLinkAvailable() && TextUtils.equals(action, "game_big_broadcast_list")) {
                    return;
                }
                NettyMsgBody<GameBroadcastActData> binary = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<GameBroadcastActData>>() {
                }.getType());

                if (binary == null) {
                    return;
                }
                showGameBroadcasts(binary.getData());
                break;
            case "user_send_red_bag":
                NettyMsgBody<RedEnvelopeBroadcastModel> binary1 = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<RedEnvelopeBroadcastModel>>() {
                }.getType());
                if (binary1 == null) {
                    return;
                }
                showRedEnvelope(binary1.getData());
                break;
        }
    }

    /**
     * Unregisters from EventBus and releases the exhibition view and the capsule manager. The
     * Netty listener is removed separately, in onLeaveRoom.
     */
    @Override
    public void onReleaseResource() {
        super.onReleaseResource();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (topAreaView != null) {
            topAreaView.release();
        }
        if (capsuleManager != null) {
            capsuleManager.release();
        }
    }

    /**
     * Delivered on the main thread. It fills in the performer nickname from the current stream
     * feed before handing the client to the top-area view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RtmClientEvent event) {
        if (event.rtmClient != null && streamFeed != null) {
            event.rtmClient.performerNick = streamFeed.getNickname();
        }
        topAreaView.addExhibition(event.rtmClient);
    }

    /**
     * Undoes onLiveReady: clears and hides the exhibition view, resets the manager, stops RTM
     * handling and removes the Netty listener.
     */
    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        if (topAreaView != null) {
            topAreaView.clear();
            topAreaView.setVisibility(View.INVISIBLE);
        }

        if (globalBroadcast != null) {
            globalBroadcast.reset();
        }
        liveReady = false;
        NettyGroupManager.getInstance().removeMessageListener(this);
    }

    /**
     * Enables RTM handling, clears any marquee left from a previous room, and starts listening for
     * Netty messages.
     */
    @Override
    public void onLiveReady(StreamFeed streamFeed, StreamInfo streamInfo) {
        super.onLiveReady(streamFeed, streamInfo);
        liveReady = true;
        if (globalBroadcast != null) {
            globalBroadcast.reset();
        }
        NettyGroupManager.getInstance().addMessageListener(this);
    }

    /**
     * Inflates the award banner from the activity's stub on first use. If the stub is absent,
     * nothing is shown.
     */
    @Override
    public void onShowCapsuleRewardBanner(boolean isCustom, String tar, String title, String desc, boolean showDraw) {
        if (capsuleBannerView == null) {
            ViewStub capsuleStub = getActivity().findViewById(R.id.capsule_award_banner_stub);
            if (capsuleStub != null) {
                capsuleBannerView = (CapsuleAwardBannerView) capsuleStub.inflate();
            }
        }
        if (capsuleBannerView != null) {
            capsuleBannerView.addAward(isCustom, tar, title, desc, showDraw);
        }
    }

    /**
     * Chat lines from the capsule manager and from handleActivityRtm go into the shared text
     * queue.
     */
    @Override
    public void onShowCapsuleRewardMessage(RTMMessage message) {
        TextRTMManager.getInstance().enqueueMessage(message);
    }
}
