/*
 * Turns incoming real-time messaging payloads into chat-list entries for a live room. Each payload
 * arrives as a byte type plus a JSON string. dispatchMessage and handleP2PMessage are the entry
 * points: they switch on the type (and, for type 106, on the JSON "action") and pass the text to a
 * handler. Each handler parses it, filters it by room id, sender or room type, and builds an
 * RTMMessage with its own display type. Every finished entry leaves through the Operator, which
 * also supplies room state such as the room type and guest info. Gift payloads take a longer path
 * through the show dispatcher, the chat list and the dock, and a per-day counter kept in
 * preferences limits the "gift loading" notice.
 */
package chat.meme.inke.rtm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.AgentChangedInfo;
import chat.meme.inke.bean.GrabRedEnvelopeInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.GiftSendChecker;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.GiftShowDispatcher;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.live.guest.AnchorGuestInfo;
import chat.meme.inke.live.share.model.ShareAwardInfo;
import chat.meme.inke.operate_activity.redpackege.bean.CereConfigResp;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.Random;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers run on whatever thread calls the entry points; the only explicit thread switch here is
 * the dock update. The only state kept across messages is the one-time first-notice flag and the
 * cached red-packet configuration.
 */
class TextRTMProcessor {

    private static final String TAG = "TextRTMProcessor";

    /**
     * Receives every built chat entry and supplies room state. Most handlers call it without a
     * null check, while the gift paths test it for null first.
     */
    private final Operator operator;

    /**
     * Holds the language tag captured once at construction. Inline promotion texts are looked up
     * with this value, so a locale change later in the processor's life is not seen there;
     * handleActivityMessage reads the tag fresh on each call instead.
     */
    private final String roomKey;
    /**
     * Decides whether a gift also gets a plain chat line. processGiftMessage adds that line only
     * when checkGiftAllowed returns false.
     */
    private final GiftSendChecker giftFilter;
    /**
     * Receives one GiftDispatchRequest per incoming gift, built by fillGiftShowInfo.
     */
    private final GiftShowDispatcher giftShowQueue;

    /**
     * Set once the first type-63 message has been replaced by the type-100001 entry. Nothing
     * clears it, so each processor instance emits that entry at most once.
     */
    private boolean sentFirstNotice;

    /**
     * Last red-packet configuration taken from RedPackageManager. handleRedPacketResult keeps this
     * copy while the manager returns null, so an earlier copy can still serve later messages.
     */
    private CereConfigResp cereConfig;

    TextRTMProcessor(Operator operator) {
        this.operator = operator;
        this.roomKey = LocaleUtils.getLanguageTag();
        this.giftFilter = new GiftSendChecker();
        this.giftShowQueue = new GiftShowDispatcher();
    }

    /**
     * Builds a type-108 chat entry from a badge payload, carrying the sender's badge id,
     * invisibility and longData. Empty or unparsable data is dropped, and so are badge messages
     * from the logged-in user.
     */
    private void handleBadgeMessage(String data) {

        if (TextUtils.isEmpty(data)) {
            return;
        }

        LevelCountMessage levelActiveBadgeMsg = JsonUtils.fromJson(data, LevelCountMessage.class);
        if (levelActiveBadgeMsg == null) {
            return;
        }

        /* ignore user self */
        if (levelActiveBadgeMsg.getUid() == LoginSessionManager.getUid()) {
            return;
        }

        // The content text is empty. Beyond the sender fields, the entry carries only the badge
        // id, invisibility and longData set below.
        RTMMessage text = new RTMMessage(levelActiveBadgeMsg.getUid(),
                levelActiveBadgeMsg.getNickname(),
                levelActiveBadgeMsg.getLevel(),
                levelActiveBadgeMsg.customId,
                levelActiveBadgeMsg.userRole, "");
        text.invisible = levelActiveBadgeMsg.invisible;
        text.longData = levelActiveBadgeMsg.longData;

        text.setType(108);
        text.activeBadgeId = levelActiveBadgeMsg.activeBadgeId;
        operator.enqueueMessage(text);
    }

    /**
     * Splits level payloads by type. "performLevelChange" becomes a broadcast hint naming the
     * user; any other type becomes a level-up entry for another user. Guests get neither, and any
     * parsing or runtime failure is printed and swallowed.
     */
    private void dispatchLevelMessage(String data) {

        try {
            if (TextUtils.isEmpty(data) || LoginSessionManager.isGuest()) {
                return;
            }

            UserNickInfo nick = JsonUtils.fromJson(data, UserNickInfo.class);
            if ("performLevelChange".equals(nick.getType())) {
                handleLevelChanged(nick.getNickName(), nick.getLevel(),
                        nick.customId, nick.userRole);
            } else {
                // Own level-ups are skipped here; handleP2PMessage type 112 is the path that shows
                // a level-up for the logged-in user.
                if (LoginSessionManager.getUid() == nick.getUid()) {
                    return;
                }
                enqueueLevelUp(nick.getUid(), nick.getNickName(), nick.getLevel());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a type-101 entry when a viewer enters the current live. Entries for other lives are
     * dropped, as are viewers whose invisibility counts as baron.
     */
    @SuppressLint("StringFormatInvalid")
    private void handleViewerEnter(String data) {

        RTMSingleViewer singleViewer = JsonUtils.fromJson(data, RTMSingleViewer.class);
        if (singleViewer == null) {
            return;
        }

        if (singleViewer.liveId != getCurrentLiveId()) {
            return;
        }

        if (NobleUtils.isBaron(singleViewer.getInvisible())) {
            return;
        }

        String[] intoRooms = BaseApplication
                .getContext()
                .getResources()
                .getStringArray(R.array.come_into);
        // Picks a greeting at random from the come_into array on each call. For an array of 4
        // strings, nextInt(4) yields an index from 0 to 3.
        String hint = intoRooms[new Random().nextInt(intoRooms.length)];
        String message = hint;

        //alerts you that someone is poking you
        int self = RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid() ? 1 : 0;
        // The poke text replaces the greeting only when all three hold: the viewer is potential,
        // the viewer is poked, and the connection's current uid equals the logged-in user's own
        // uid.
        if (singleViewer.isPotential == 1) {
            if (singleViewer.isPoke == 1 && self == 1) {
                // The format receives an empty string as its single argument.
                message = String.format(getString(R.string.poke_receiving), "");
            }
        }

        RTMMessage rtmMessage = new RTMMessage(
                singleViewer.getUid(),
                singleViewer.getNick(),
                singleViewer.getLevel(),
                singleViewer.customId,
                singleViewer.userRole,
                message);
        rtmMessage.setType(101);
        // customId is set again here although the constructor already received it. The remaining
        // lines copy the viewer's first-entry, badge, noble, poke and identity fields.
        rtmMessage.customId = singleViewer.customId;
        rtmMessage.isFirst = singleViewer.isFirst();
        rtmMessage.activeBadgeId = singleViewer.activeBadgeId;
        rtmMessage.noble = singleViewer.getNoble();
        rtmMessage.invisible = singleViewer.getInvisible();

        rtmMessage.isPoke = singleViewer.isPoke;
        rtmMessage.isPotentials = singleViewer.isPotential;
        rtmMessage.identitys = singleViewer.identitys;

        operator.enqueueMessage(rtmMessage);
    }

    /**
     * Handles chat payloads of types 61 to 63. A message is kept only when its fromUid equals
     * msgReceiveUid, which dispatchMessage passes as selfUid. The first type-63 message seen by
     * this instance is swapped for a type-100001 entry and is not shown itself. Later messages
     * keep their content and take the incoming type. Both branches use the two-argument enqueue
     * with true.
     */
    private void handleTypedMessage(byte type, String data, long msgReceiveUid) {
        RTMMessage newMessage = JsonUtils.fromJson(data, RTMMessage.class);
        if (newMessage == null) {
            return;
        }

        if (!CommonUtils.isEqual(msgReceiveUid, newMessage.fromUid)) {
            return;
        }

        if (!sentFirstNotice && newMessage.getType() == 63) {
            // The marker entry is built with null content; only its type is set.
            RTMMessage newMsgRTMMessage = new RTMMessage<>(null);
            newMsgRTMMessage.setType(100001);

            sentFirstNotice = true;
            operator.enqueueMessage(newMsgRTMMessage, true);
        } else {
            newMessage.setType(type);
            operator.enqueueMessage(newMessage, true);
        }
    }

    /**
     * Announces a red-packet win as a type-2 system line, formatted from the nickname, count and
     * prize name. Room type 16 gets nothing. When no configuration is available, a load is started
     * and this message is dropped rather than retried. Exceptions, including JSON errors, are
     * printed and swallowed.
     */
    private void handleRedPacketResult(String data) {
        try {
            if (operator.getRoomType() == 16) {
                return;
            }

            // Refreshes the cache from the manager whenever the manager has a config or nothing is
            // cached yet. When a copy is cached and the manager returns null, the old copy is
            // kept.
            if (RedPackageManager.getInstance().getConfig() != null || cereConfig == null) {
                cereConfig = RedPackageManager.getInstance().getConfig();
                if (cereConfig == null) {
                    RedPackageManager.getInstance().loadConfig(null);
                }
            }

            if (cereConfig == null || cereConfig.data == null) {
                return;
            }

            JSONObject mainLevelMsg = new JSONObject(data);
            JSONObject actData = mainLevelMsg.optJSONObject("actData");
            if (actData == null) {
                return;
            }
            // Looks up the prize by the actData pid; optLong yields 0 when pid is missing.
            CereConfigResp.PrizeInfo info = cereConfig.data.getPrizeInfo(actData.optLong("pid"));
            String nickNameMsg;
            int invisibleInfo = actData.optInt("invisible");
            // Baron-level invisibility replaces the real nick with a fixed string resource.
            if (NobleUtils.isBaron(invisibleInfo)) {
                nickNameMsg = getString(R.string.noble_hidesetting_nickname);
            } else {
                nickNameMsg = actData.optString("nick");
            }
            String text = formatString(R.string.hourtop_sys_msg2,
                    nickNameMsg,
                    actData.optInt("count"), info.name
            );

            RTMMessage message = new RTMMessage(text);
            message.setType(2);
            operator.enqueueMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "openRedEnvelope" operate produces an entry: type 121, with the payload content as
     * its text. Other operates are ignored.
     */
    private void handleOpenRedEnvelope(String data) {
        RtmActivityMessage msg = JsonUtils.fromJson(data, RtmActivityMessage.class);
        if (msg == null) {
            return;
        }

        if ("openRedEnvelope".equals(msg.getOperate())) {
            RTMMessage text = new RTMMessage(msg.getUid(),
                    msg.getNickName(), msg.getLevel(), msg.customId, msg.userRole, msg.getContent());
            text.setType(121);
            text.invisible = msg.invisible;
            operator.enqueueMessage(text);
        }
    }

    /**
     * Posts two lines for a share award in the current live, in this order: the award text as type
     * 2, then the sharet_new2 string as type 100006. Award type 1 picks the sharet_news_bb format
     * and any other value picks the wish format; the amount is passed through
     * CommonUtils.formatInt.
     */
    private void handleShareNews(ShareAwardInfo shareAwardInfo) {

        boolean isInLive = shareAwardInfo.getStreamId() == getCurrentLiveId();

        if (!isInLive) {
            return;
        }

        String nick = shareAwardInfo.getNickName();
        // Hidden senders are shown with the generic nickname text for uid 0 rather than their own.
        if (NobleUtils.isBaron(shareAwardInfo.invisible)) {
            nick = NobleUtils.getNicknameText(
                    BaseApplication.getContext(), 0);
        }
        String message = String.format(getString(shareAwardInfo.getAwardType() == 1 ?
                R.string.sharet_news_bb : R.string.sharet_wish), nick, CommonUtils.formatInt(shareAwardInfo.getAwardAmount()));

        RTMMessage text1 = new RTMMessage(message);
        text1.setType(2);

        RTMMessage text2 = new RTMMessage(getString(R.string.sharet_new2));
        text2.setType(100006);

        operator.enqueueMessage(text1);
        operator.enqueueMessage(text2);
    }

    /**
     * Only payloads whose action is "shareReward" yield an entry, of type 111. It carries the
     * social network and long data in place of text; failures are printed and swallowed.
     */
    private void handleShareReward(String data) {
        try {
            RewardInfo info = JsonUtils.fromJson(data, RewardInfo.class);
            if (info == null) {
                return;
            }

            if (!"shareReward".equals(info.getAction())) {
                return;
            }

            RTMMessage message = new RTMMessage(
                    info.getUid(),
                    info.getNickname(),
                    info.getLevel(),
                    info.customId,
                    info.userRole,
                    "");
            message.setSocialNetwork(info.getSocialNetwork());
            message.setLongData(info.getLongData());
            message.setType(111);
            operator.enqueueMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the parsed message as is and overwrites its type with the dispatch type, which is 106
     * when called from dispatchMessage.
     */
    private void forwardImageMessage(String data, byte type) {
        RTMMessage message = JsonUtils.fromJson(data, RTMMessage.class);
        if (message == null) {
            return;
        }
        message.setType(type);
        operator.enqueueMessage(message);
    }

    /**
     * The dock update runs on the main thread, where the dock's views live. It receives the same
     * message object after its count has been set for fight gifts.
     */
    private void dispatchGiftToDock(GiftSendMessage giftSendMessage) {
        StreamingApplication.getInstance()
                .getAppExecutors()
                .getMainExecutor()
                .execute(() -> GiftDockManager.getInstance().addDock(giftSendMessage));
    }

    /**
     * Maps the promotion's audience to the join flag. Everyone always matches; audience matches
     * when the flag is false; streamer matches when it is true. Any other value does not match.
     */
    private boolean matchesTarget(PromotionInfo2 info) {
        switch (info.getApplicable()) {
            case TYPE_EVERYONE:
                return true;
            case TYPE_AUDIENCE:
                return !RtmConnectionManager.isJoinFlag();
            case TYPE_STREAMER:
                return RtmConnectionManager.isJoinFlag();
        }
        return false;
    }

    private Context getAppContext() {
        return BaseApplication.getContext();
    }

    /**
     * Reads the room type fresh from the operator on each call, so every room check follows the
     * current value.
     */
    private int getRoomType() {
        return operator.getRoomType();
    }

    /**
     * The live id used by the current-live filters is the connection's group id.
     */
    private long getCurrentLiveId() {
        return RtmConnectionManager.getGroupId();
    }

    private String getString(int res) {
        return BaseApplication.getContext().getString(res);
    }

    /**
     * Formats a resource with positional arguments; handleLevelChanged, for example, passes the
     * nick and the new level.
     */
    private String formatString(int resId, Object... formatArgs) {
        return getAppContext().getString(resId, formatArgs);
    }

    /**
     * Builds a type-4 hint with no sender uid or nick, only customId and role. While the operator
     * reports a great gift showing, the hint is dropped, not deferred.
     */
    private void handleLevelChanged(String nick, long newLevel, String customId, int role) {
        RTMMessage message = new RTMMessage(
                0,
                null,
                0,
                customId,
                role,
                formatString(R.string.broadcast_level_changed_hint, nick, newLevel)
        );
        message.setType(4);
        if (hasGreatGiftShowing()) {
            return;
        }
        operator.enqueueMessage(message);
    }

    private boolean hasGreatGiftShowing() {
        return operator.hasGreatGiftShowing();
    }

    /**
     * Builds a level-up entry with empty customId and role 0. Like handleLevelChanged, it is
     * discarded while a great gift is showing.
     */
    private void enqueueLevelUp(long uid, String nick, long level) {
        RTMMessage message = new RTMMessage(
                uid,
                nick,
                level,
                "", 0, ""
        );
        message.setType(1);
        if (hasGreatGiftShowing()) {
            return;
        }
        operator.enqueueMessage(message);
    }

    /**
     * Shows an inline promotion as a type-0 text line when the promotion targets this user's side
     * and has a non-empty description for roomKey. Other promotion types leave the switch with no
     * effect.
     */
    private void handleInlineMessage(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            PromotionInfo2 info = JsonUtils.fromJson(data, PromotionInfo2.class);
            if (info == null) {
                return;
            }

            switch (info.getPromotionType()) {
                case TYPE_INLINE_MESSAGE: {
                    if (!matchesTarget(info)) {
                        return;
                    }

                    String message = info.getLocalizedDescription(roomKey);
                    if (!TextUtils.isEmpty(message)) {
                        RTMMessage text = new RTMMessage(message);
                        text.setType(0);
                        operator.enqueueMessage(text);
                    }
                }
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the animation request for the show queue. With no operator, the avatar stays null and
     * the room type is 0. withAnimation is true only for a won lucky gift. The text is the first
     * of the message's words, or null when there are none. The giftId argument goes into
     * request.giftId.
     */
    private void fillGiftShowInfo(GiftSendMessage msg, boolean isMine, long playLevel, IGiftItem giftItem) {
        String castUserAvatar = null;
        int playType = 0;
        if (operator != null) {
            UserLiteInfo userInfo = operator.getCastUserInfo();
            castUserAvatar = userInfo != null ? userInfo.getPortraitUrl() : null;
            playType = operator.getRoomType();
        }
        GiftShowDispatcher.GiftDispatchRequest request = new GiftShowDispatcher.GiftDispatchRequest();
        request.giftItem = giftItem;
        request.count = msg.count;
        request.isMine = isMine;
        request.withAnimation = msg.isLuckyGiftWon();
        request.origGiftId = msg.getOrigGiftId();
        request.senderUid = msg.getSenderUid();
        request.senderLevel = msg.invisible;
        request.senderName = msg.receiverNick;
        request.senderAvatar = castUserAvatar;
        request.senderExtra = msg.getNickname();
        request.receiverName = msg.getPortaitUrl();
        request.fansBorder = msg.getFansBorderInfo();
        request.textMessage = (msg.words != null && msg.words.length > 0) ? msg.words[0] : null;
        request.roomType = playType;
        request.giftId = playLevel;
        request.seatIndex = msg.giftLevel;  //礼物级别
        request.fightRoomId = msg.otherGiftId;
        request.fightResult = msg.fightCowStatus;
        giftShowQueue.dispatch(request);
    }

    /**
     * Shows an activity assistant text for the current live only. A missing liveId reads as -1 and
     * fails the positive check. The text is looked up in actData under the current language tag,
     * falling back to the "en" key; an empty result adds nothing.
     */
    private void handleActivityMessage(JSONObject mainLevelMsg) {
        if (mainLevelMsg == null) {
            return;
        }

        try {
            long hostId = mainLevelMsg.optLong("liveId", -1);
            if (hostId <= 0 || hostId != getCurrentLiveId()) {
                return;
            }

            JSONObject actJson = mainLevelMsg.optJSONObject("actData");
            if (actJson != null) {
                String message = actJson.optString(LocaleUtils.getLanguageTag());
                if (TextUtils.isEmpty(message)) {
                    message = actJson.optString("en");
                }
                if (!TextUtils.isEmpty(message)) {
                    RTMMessage msg = new RTMMessage(message);
                    msg.setType(2);
                    operator.enqueueMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the grab result code to a reward label for VCURRENCY, MCOIN or EXPERIENCE; a null or
     * other code adds nothing. The entry is type 106 with the amount in longData. Baron-level
     * invisibility swaps the nick for the generic text of the sender's uid.
     */
    private void handleReceiveReward(RtmActivityMessage msg) {
        GrabRedEnvelopeInfo.ResultCode resultCode = msg.getResultCode();
        String reward = null;
        if (resultCode != null) {
            switch (resultCode) {
                case VCURRENCY:
                    reward = getString(R.string.wish);
                    break;
                case MCOIN:
                    reward = getString(R.string.m_coin_bb);
                    break;
                case EXPERIENCE:
                    reward = getString(R.string.experience_txt);
                    break;
            }
        }
        if (reward == null) {
            return;
        }
        boolean invisible = NobleUtils.isBaron(msg.invisible);
        RTMMessage message = new RTMMessage(msg.getUid(), (invisible ?
                NobleUtils.getNicknameText(BaseApplication.getContext(), msg.getUid()) : msg.getNickName()), msg.getLevel(), msg.customId,
                msg.userRole, reward);
        message.longData = msg.getAmount();
        message.customId = msg.customId;
        message.invisible = msg.invisible;
        message.setType(106);
        operator.enqueueMessage(message);
    }

    /**
     * Turns prop messages with msgType 1, 2 or 3 and state 0 into chat entries: msgTypes 1 and 3
     * become type 61, and msgType 2 becomes type 66. Any other msgType or state is dropped.
     */
    private void handleBorderMessage(String data) {

        if (TextUtils.isEmpty(data)) {
            return;
        }

        PropMessage propMessage = JsonUtils.fromJson(data, PropMessage.class);
        if (propMessage == null) {
            return;
        }
        RTMMessage messageObj = new RTMMessage(propMessage.content);

        if (propMessage.msgType == 1 || propMessage.msgType == 2 || propMessage.msgType == 3) {
            if (propMessage.state == 0) {

                if (propMessage.msgType == 1) {
                    messageObj.setType(61);
                } else if (propMessage.msgType == 3) {
                    messageObj.setType(61);
                } else {
                    messageObj.setType(66);
                }

                // borderInfo is a JSON string, and missing keys read as 0 through optInt. A parse
                // failure leaves both border ids unset, but the entry is still enqueued.
                if (!TextUtils.isEmpty(propMessage.borderInfo)) {
                    try {
                        JSONObject idJson = new JSONObject(propMessage.borderInfo);
                        messageObj.setBorderId(idJson.optInt("commentId"));
                        messageObj.setBorderId2(idJson.optInt("commentId2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                messageObj.activeBadgeId = propMessage.activeBadgeId;
                // The sender fields are copied one by one because the entry was built from its
                // content alone.
                messageObj.fromUid = propMessage.senderUid;
                messageObj.fromLevel = propMessage.level;
                messageObj.fromNickName = propMessage.nickname;
                messageObj.invisible = propMessage.invisible;
                messageObj.portraitUrl = propMessage.portaitUrl;

                messageObj.identitys = propMessage.identitys;

                operator.enqueueMessage(messageObj, true);
            }
        }

    }

    /**
     * Only the "add" action gets a line: type 2, sender uid -1, formatted with the new agent's
     * nick. Other actions and parse failures add nothing.
     */
    private void handleAgentChanged(String data) {
        try {
            AgentChangedInfo info = AgentChangedInfo.fromJson(data);
            if (info == null) {
                return;
            }
            boolean setAgent = "add".equals(info.action);
            if (setAgent) {
                String text = String.format(getString(R.string.fmt_set_agent), info.nick);
                RTMMessage message = new RTMMessage(
                        -1, null, 0,
                        info.customId,
                        info.userRole,
                        text
                );
                message.setType(2);
                operator.enqueueMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles kick and ban notices. A kick naming the logged-in user calls onKickMeOut and posts
     * no line; a kick of anyone else posts fmt_ticked_out. A ban posts fmt_banned, but only when
     * its liveId matches the current live, a check that kicks do not make. Hidden nobles appear
     * under the generic nickname for uid 0.
     */
    private void handleKickOrBan(String data) {
        LiveStatusMessage msg = JsonUtils.fromJson(data, LiveStatusMessage.class);
        if (msg == null) {
            return;
        }

        String action = msg.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if ("kickOutUser".equals(action)) {
            if (msg.getUid() == LoginSessionManager.getUid()) {
                operator.onKickMeOut();
            } else {
                String nick = msg.nick;
                if (NobleUtils.isBaron(msg.invisible)) {
                    nick = NobleUtils.getNicknameText(
                            BaseApplication.getContext(),
                            0);
                }
                String message = String.format(getString(R.string.fmt_ticked_out), nick);
                RTMMessage text = new RTMMessage(
                        -1, null, 0,
                        msg.customId,
                        msg.userRole,
                        message
                );
                text.setType(2);
                operator.enqueueMessage(text);
            }
        } else if ("banViewer".equals(action)) {
            if (msg.getLiveId() != getCurrentLiveId()) {
                return;
            }
            if ("banViewer".equals(action)) {
                String nick = msg.nick;
                if (NobleUtils.isBaron(msg.invisible)) {
                    nick = NobleUtils.getNicknameText(getAppContext(), 0);
                }
                String message = String.format(getString(R.string.fmt_banned), nick);
                RTMMessage text = new RTMMessage(
                        -1, null, 0,
                        msg.customId,
                        msg.userRole,
                        message
                );
                text.setType(2);
                operator.enqueueMessage(text);
            }
        }
    }

    /**
     * Serves as the fallback for type-106 actions with no dedicated case. It keeps only payloads
     * whose roomId equals the group id, then routes by operate: "userGuard" to the guardian
     * notice, "chat" or "video" to handleMultiSelect, "receive" to the reward line. Any exception,
     * such as a missing key read with getString, is reported to Crashlytics rather than printed.
     */
    private void handleJsonMessage(long roomId, String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            RtmActivityMessage msg = JsonUtils.fromJson(data, RtmActivityMessage.class);
            if (msg == null) {
                return;
            }

            if (roomId != RtmConnectionManager.getGroupId()) {
                return;
            }

            String operate = msg.getOperate();
            // The same text is parsed again as a JSONObject because the guardian and multi-select
            // handlers read raw keys from it.
            JSONObject object = new JSONObject(data);
            if ("userGuard".equals(operate)) {
                handleGuardianComment(object);
            } else if ("chat".equals(operate) || "video".equals(operate)) {
                handleMultiSelect(object);
            } else if ("receive".equals(operate)) {
                handleReceiveReward(msg);
            }
        } catch (Exception ignored) {
            try {
                FirebaseCrashlytics.getInstance().recordException(ignored);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Processes a parsed gift after its show request has gone out. It stamps the room type and
     * fixes the receiver nick for guest rooms, attaches the gift items, then lets the operator
     * claim the message. If the operator does not claim it, the chat line, batch line, loading tip
     * and fight-gift lines are added as their conditions allow.
     */
    private void processGiftMessage(GiftSendMessage giftSendMessage, IGiftItem userGift) {

        if (giftSendMessage == null) {
            return;
        }

        giftSendMessage.cachedState = getRoomType();

        try {
            if (operator != null && operator.getGuestInfo() != null) {
                // With one or more guests, a gift to the anchor takes the anchor's nickname from
                // guest info in place of the payload's receiverNick. Failures here are only
                // logged, so the gift continues.
                giftSendMessage.playState = operator.getGuestInfo().guestSize;
                if (giftSendMessage.playState > 0) {
                    if (giftSendMessage.receiverUid
                            == operator.getGuestInfo().anchorUid) {
                        giftSendMessage.receiverNick = operator.getGuestInfo().anchorNickName;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "processGiftMessage: ", e);
        }

        giftSendMessage.setGiftItem(userGift);

        // A won lucky gift also carries the original gift, fetched from the cache; a cache miss
        // leaves the extra item unset.
        if (giftSendMessage.isLuckyGiftWon()) {
            GiftItem origGift = GiftCache.getInstance().fetchItem(giftSendMessage.getOrigGiftId(), true);
            if (origGift != null) {
                giftSendMessage.setExtraGiftItem(origGift);
            }
        }

        // When dispatchGiftMessage returns true, nothing below runs: no chat line, batch line,
        // loading tip or fight text.
        boolean consumed = operator != null ?
                operator.dispatchGiftMessage(giftSendMessage) : false;
        /* this has been processed by gift party module */
        if (consumed) {
            Log.w(TAG, "processGiftMessage: msg has been consumed!");
            return;
        }


        RTMMessage rtmMessage;

        // A gift missing from the cache gets a generic multi_gift2_bb text with the receiver nick
        // and diamond count. A known gift uses its description's action, or null when it has no
        // description.
        if (userGift == null) {

            String message = formatString(R.string.multi_gift2_bb,
                    giftSendMessage.receiverNick,
                    String.valueOf(giftSendMessage.diamond)
            );

            rtmMessage = new RTMMessage<>(
                    giftSendMessage.getSenderUid(),
                    giftSendMessage.getNickname(),
                    giftSendMessage.getLevel(),
                    message,
                    giftSendMessage);
        } else {
            GiftDesc desc = userGift.getDesc();
            rtmMessage = new RTMMessage<>(
                    giftSendMessage.getSenderUid(),
                    giftSendMessage.getNickname(),
                    giftSendMessage.getLevel(),
                    desc == null ? null : desc.getAction(),
                    giftSendMessage);
        }

        rtmMessage.identitys = giftSendMessage.identitys;

        // A chat line is added only when checkGiftAllowed returns false. In a cast room it is also
        // limited to link or special rooms. For example, a cast room of type 32 adds no line
        // whatever the check returns.
        boolean allowed = giftFilter.checkGiftAllowed(giftSendMessage, false);

        if (operator != null && operator.isCastRoom()) {
            boolean permitted = isLinkRoom() || isSpecialRoom();
            if (permitted && !allowed) {
                rtmMessage.noble = giftSendMessage.noble;
                rtmMessage.invisible = giftSendMessage.invisible;
                operator.enqueueMessage(rtmMessage);
            }
        } else if (operator != null) {
            if (!allowed) {
                rtmMessage.noble = giftSendMessage.noble;
                rtmMessage.invisible = giftSendMessage.invisible;
                operator.enqueueMessage(rtmMessage);
            }
        }

        // For a count above 1, a second entry flagged isBatchRTM shows the item's batch text for
        // that count. It carries a clone with addOneFlag false, so the original message's flag is
        // untouched. A failed clone only skips this line.
        if (operator != null && userGift != null && giftSendMessage.count > 1) {
            String message = userGift.getSendBatchMessage(giftSendMessage.count);
            if (!TextUtils.isEmpty(message)) {
                try {
                    GiftSendMessage clone = (GiftSendMessage) giftSendMessage.clone();
                    clone.addOneFlag = false;
                    RTMMessage time = new RTMMessage(
                            giftSendMessage.getSenderUid(),
                            giftSendMessage.nickname,
                            giftSendMessage.getLevel(),
                            message,
                            clone);
                    time.isBatchRTM = true;
                    operator.enqueueMessage(time);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        // The loading tip is considered only when the connection's current uid differs from the
        // logged-in uid and the gift has a screen URL. shouldThrottle then decides whether to show
        // it and counts it per day.
        if (RtmConnectionManager.getCurrentUid() != LoginSessionManager.getUid()) {
            if (rtmMessage.giftItem != null && userGift != null && !TextUtils.isEmpty(userGift.getScreenUrl())) {
                if (shouldThrottle(userGift, rtmMessage.giftItem.giftLevel)) {
                    operator.enqueueMessage(new RTMMessage(2,
                            BaseApplication.getContext().getString(R.string.gift_load_tips2)));
                }
            }
        }

        //斗牛内部显示逻辑
        if (operator != null && userGift != null && userGift.isFightGift()) {
            // Fight status 1 announces the logged-in user's fight with the operation name,
            // receiver, count and gift title. Statuses 2 and 3 are shown only to the sender: 2
            // names both gifts, and 3 uses a fixed string.
            if (giftSendMessage.fightCowStatus == 1) {
                String selfNick = "";
                if (NobleUtils.isBaron(giftSendMessage.invisible)) {
                    selfNick = NobleUtils
                            .getNicknameText(StreamingApplication.getInstance(), LoginSessionManager.getUid());
                } else if (PersonalInfoHandler.getUserInfo() != null) {
                    selfNick = PersonalInfoHandler.getUserInfo().getNickName();
                }
                String message = StreamingApplication.getInstance()
                        .getString(R.string.bull_bro2, selfNick, userGift.getFightRes().getOperationName()
                                , giftSendMessage.receiverNick, String.valueOf(giftSendMessage.count), userGift.getTitle());
                operator.enqueueMessage(new RTMMessage<>(2, message));
            } else if (giftSendMessage.fightCowStatus == 2 || giftSendMessage.fightCowStatus == 3) {
                if (LoginSessionManager.getUid() == giftSendMessage.getSenderUid()) {
                    // The opposing gift comes from the cache by otherGiftId; if it is absent, its
                    // title is empty.
                    GiftItem otherGift = GiftCache.getInstance().getItem(giftSendMessage.otherGiftId);
                    String message = StreamingApplication.getInstance()
                            .getString(R.string.bull_bro4, userGift.getTitle(), otherGift != null ? otherGift.getTitle() : "");
                    if (giftSendMessage.fightCowStatus == 3) {
                        message = StreamingApplication.getInstance().getString(R.string.bull_bro3);
                    }
                    operator.enqueueMessage(new RTMMessage<>(2, message));
                }
            }
        }
    }

    /**
     * Entry point for gift payloads (type 104). Parse failures and gifts sent by this user are
     * logged to the gift-process channel and dropped. Order matters here: the show request is sent
     * before processGiftMessage, and a fight gift's count is zeroed only after both have read it,
     * just before the dock update.
     */
    private void handleGiftMessage(String data) {

        GiftSendMessage giftSendMessage = JsonUtils.fromJson(data, GiftSendMessage.class);

        // isSelfUd compares the connection's current uid with the user's own uid. It becomes the
        // isCast log tag and the isMine flag of the show request.
        boolean isSelfUd = RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid();
        if (giftSendMessage == null) {
            LogBuilder logBuilder = LogBuilder.create("gift-process");
            logBuilder.putTag("isCast", isSelfUd);
            logBuilder.putDetail("gift-json", data);
            logBuilder.putDetail("process-flow", "parse gift message");
            logBuilder.putDetail("flow-result", "null obj after parse");
            logBuilder.send();
            return;
        }

        if (giftSendMessage.getSenderUid() == PersonalInfoHandler.getUserInfo().getUid()) {
            LogBuilder logBuilder = LogBuilder.create("gift-process");
            logBuilder.putTag("isCast", isSelfUd);
            logBuilder.putDetail("gift-json", data);
            logBuilder.putDetail("process-flow", "check user");
            logBuilder.putDetail("flow-result", "from ui equals self uid.");
            logBuilder.send();
            return;
        }

        // A stored send time from today clears addOneFlag before any consumer sees the message.
        long userSendGiftTime = PrefsManager.getInstance("sp_logout_not_clear")
                .getLong("USER_SEND_GIFT_TIME");
        if (userSendGiftTime > 0) {
            //超过一天的缓存就无效了
            if (DateUtils2.isSameDay(userSendGiftTime, System.currentTimeMillis())) {
                //不显示gift + 1
                giftSendMessage.addOneFlag = false;
            }
        }

        long giftId = giftSendMessage.getGiftId();
        // A cache miss yields null, which processGiftMessage treats as a gift unknown to the
        // cache.
        GiftItem userGift = GiftCache.getInstance().fetchItem(giftId, true);

        fillGiftShowInfo(giftSendMessage, isSelfUd, giftId, userGift);
        processGiftMessage(giftSendMessage, userGift);

        if (userGift != null && userGift.isFightGift()) {
            //斗牛礼物 连击数需要置0
            giftSendMessage.count = 0;
        }
        //dock 巨星荣誉值册
        dispatchGiftToDock(giftSendMessage);
        if (operator != null) {
            // handleOnceGift runs for every gift that got this far, whether or not the operator
            // consumed it.
            operator.handleOnceGift(giftId);
        }

        // A gift whose resources are not ready adds a gift_downloading line naming the sender and
        // gift title; a gift with no description adds no line.
        if (operator != null && userGift != null && !userGift.isReady()) {
            GiftDesc desc = userGift.getDesc();
            if (desc != null) {
                String nick = giftSendMessage.getNickname();
                if (NobleUtils.isBaron(giftSendMessage.invisible)) {
                    nick = NobleUtils.getNicknameText(
                            BaseApplication.getContext(), 0);
                }
                operator.enqueueMessage(new RTMMessage(2,
                        formatString(R.string.gift_downloading, nick, desc.getTitle())));
            }
        }
    }

    /**
     * Announces an accepted chat or video invite, in link or connect rooms only. getString throws
     * when operate or nick is missing, and handleJsonMessage records that exception.
     */
    private void handleMultiSelect(JSONObject jsonMessage) throws JSONException {
        if (!isLinkRoom() && !isConnectRoom()) {
            return;
        }
        String operate = jsonMessage.getString("operate");
        if ("accept".equals(operate)) {
            String nick = jsonMessage.getString("nick");
            operator.enqueueMessage(new RTMMessage(2,
                    BaseApplication.getContext().getString(R.string.multi_select, nick)));
        }
    }

    /**
     * Shows a guardian notice only when perform equals the connection's current uid. The replaced
     * wording is used when preGuardUid (0 if absent) equals the logged-in uid. Hidden guardians
     * appear under the generic nickname for guardUid, which must then be present.
     */
    @SuppressLint("StringFormatInvalid")
    private void handleGuardianComment(JSONObject jsonMessage) throws JSONException {
        long realUid = jsonMessage.getLong("perform");
        if (realUid != RtmConnectionManager.getCurrentUid()) {
            return;
        }

        String nick = jsonMessage.getString("nick");
        int invisible = jsonMessage.optInt("invisible");
        long oUid = jsonMessage.optLong("preGuardUid", 0);
        boolean repl = (oUid == LoginSessionManager.getUid());

        if (NobleUtils.isBaron(invisible)) {
            long uid = jsonMessage.getLong("guardUid");
            nick = NobleUtils.getNicknameText(BaseApplication.getContext(), uid);
        }
        String message = repl
                ? String.format(BaseApplication.getContext().getString(R.string.guardian_commentreplaced), nick)
                : String.format(BaseApplication.getContext().getString(R.string.guardian_comment), nick);

        operator.enqueueMessage(new RTMMessage(2, message));
    }

    /**
     * Entry point for peer-to-peer payloads. Type 106 with action "firstDeposite" shows the
     * payload msg as a type-2 line; other actions are ignored. Type 112 shows a level-up for the
     * logged-in user only, and not when their own invisibility counts as baron; an empty payload
     * nick falls back to the profile nickname. Errors in either branch are logged or printed and
     * swallowed.
     */
    void handleP2PMessage(byte type, String data) {
        switch (type) {
            case 106:
                //First Charge Accumulated success.
                try {
                    JSONObject object = new JSONObject(data);
                    String action = object.getString("action");
                    switch (action) {
                        case "firstDeposite":
                            String message = object.optString("msg");
                            RTMMessage label = new RTMMessage(message);
                            label.setType(2);
                            operator.enqueueMessage(label);
                            break;

                    }

                } catch (Throwable tw) {
                    Log.w(TAG, "processP2PMsg: ", tw);
                }
                break;
            case 112: {
                try {
                    UserNickInfo nick = JsonUtils.fromJson(data, UserNickInfo.class);
                    long selfUid = LoginSessionManager.getUid();
                    if (nick != null && nick.getUid() == selfUid) {
                        if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())) {
                            return;
                        }
                        String messageContent = nick.getNickName();
                        if (TextUtils.isEmpty(messageContent)) {
                            UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
                            if (userLiteInfo != null) {
                                messageContent = userLiteInfo.getNickName();
                            }
                        }
                        enqueueLevelUp(nick.getUid(), messageContent, nick.getLevel());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            break;
        }
    }

    /**
     * Room types 4 and 8 count as link rooms. Used by the gift chat-line rule and by
     * handleMultiSelect.
     */
    public boolean isLinkRoom() {
        int roomType = getRoomType();
        return 4 == roomType || 8 == roomType;
    }

    /**
     * Room type 32. It allows multi-select notices but not gift chat lines in cast rooms.
     */
    public boolean isConnectRoom() {
        int roomType = getRoomType();
        return 32 == roomType;
    }

    /**
     * Room type 128. Along with link rooms, it allows gift chat lines in cast rooms.
     */
    public boolean isSpecialRoom() {
        int playType = getRoomType();
        return playType == 128;
    }

    //根据当天提示次数和礼物级别确定是否提示礼物加载中
    public boolean shouldThrottle(IGiftItem item, int giftLevel) {
        // Returns true when the gift-loading tip should be shown, and records that it was. Nothing
        // is shown when downloads are enabled or this level's screen is cached. The preference
        // holds "time#count" and allows three tips per day. An empty value becomes now#1 and
        // returns true. A same-day #1 becomes #2, and #2 becomes #3, both returning true. A
        // same-day #3 returns false. A stored day other than today resets to now#1 and returns
        // true.
        if (item == null) {
            return false;
        }

        if (GiftDownloadGate.getInstance().isDownloadEnabled()) {
            return false;
        }

        //已缓存
        GiftDownloadTracker downloadGuard = new GiftDownloadTracker();
        if (downloadGuard.isLevelScreenCached((GiftItem) item, giftLevel)) {
            return false;
        }
        String historyStr = PrefsManager.getInstance("sp_logout_not_clear")
                .getString("LIVE_MESSAGE_HIGH_EMPTY_TIME");
        if (TextUtils.isEmpty(historyStr)) {
            String saveStr = System.currentTimeMillis() + "#1";
            PrefsManager.getInstance("sp_logout_not_clear")
                    .putString("LIVE_MESSAGE_HIGH_EMPTY_TIME", saveStr);
            return true;
        } else {
            // A value without "#", or with parts that do not parse, returns false without
            // rewriting the stored value.
            String[] history = historyStr.split("#");
            if (history.length < 2) {
                return false;
            }
            long lastTime = 0;
            int lastCount = -1;
            try {
                // A parse failure keeps the sentinels 0 and -1, which the next check turns into
                // false.
                lastTime = Long.valueOf(history[0]);
                lastCount = Integer.parseInt(history[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (lastTime == 0 || lastCount == -1) {
                return false;
            } else if (!DateUtils2.isSameDay(lastTime, System.currentTimeMillis())) {
                String saveStr = System.currentTimeMillis() + "#1";
                PrefsManager.getInstance("sp_logout_not_clear")
                        .putString("LIVE_MESSAGE_HIGH_EMPTY_TIME", saveStr);
                return true;
            } else if (lastCount >= 3) {
                //历史记录 连续三次
                return false;
            } else {
                String saveStr = System.currentTimeMillis() + "#" + (lastCount + 1);
                PrefsManager.getInstance("sp_logout_not_clear")
                        .putString("LIVE_MESSAGE_HIGH_EMPTY_TIME", saveStr);
                return true;
            }
        }
    }

    /**
     * Main entry point for room messages. needRtmfId is the room id that handleJsonMessage checks,
     * and selfUid is the uid that chat messages of types 61 to 63 must come from. Types not listed
     * in the switch are ignored.
     */
    void dispatchMessage(long needRtmfId, byte type, String msgData, long selfUid) {

        switch (type) {
            case 106: {
                try {
                    JSONObject mainLevelMsg = new JSONObject(msgData);
                    // Type 106 is routed by its "action". custom_effect, hour_rank,
                    // activity_custom_ticket and action_red_packet are matched but do nothing; any
                    // other action goes to handleJsonMessage.
                    switch (mainLevelMsg.optString("action")) {
                        case "activity_assistant": {
                            handleActivityMessage(mainLevelMsg);
                            break;
                        }
                        case "action_red_packet_get": {
                            handleRedPacketResult(msgData);
                            break;
                        }
                        case "custom_effect": {

                        }
                        break;
                        case "hour_rank": {

                        }
                        break;
                        case "userShareForAward": {
                            // Share awards are skipped when the operator disables them. The return
                            // ends dispatch, which here has the same effect as break.
                            if (!operator.isShareAwardEnable()) {
                                return;
                            }
                            ShareAwardInfo obj = JsonUtils.fromJson(msgData, ShareAwardInfo.class);
                            if (obj == null) {
                                return;
                            }
                            handleShareNews(obj);
                        }
                        break;
                        case "msg_type_image": {
                            forwardImageMessage(msgData, type);
                        }
                        break;
                        case "activity_custom_ticket": {

                        }
                        break;
                        case "action_red_packet": {

                        }
                        break;
                        default: {
                            handleJsonMessage(needRtmfId, msgData);
                        }
                        break;
                    }
                } catch (Exception e) {
                    // Malformed JSON for type 106 is printed and dropped.
                    e.printStackTrace();
                }

            }

            break;
            case 62:
            case 63:
                handleTypedMessage(type, msgData, selfUid);
                break;
            case 61: {

                try {
                    // A type-61 payload with an extensionType is handled here and never reaches
                    // the plain path. Emoji goes to group chat, with operate defaulting to
                    // "emoji_client"; image goes to handleTypedMessage; other extension types are
                    // dropped. Without an extensionType, or when parsing fails, the payload is
                    // handled as plain chat below.
                    JSONObject obj = new JSONObject(msgData);
                    if (!TextUtils.isEmpty(obj.optString("extensionType"))) {

                        if (TextUtils.equals(obj.optString("extensionType"), "msg_type_emoji")) {

                            if (!obj.has("operate")) {
                                obj.put("operate", "emoji_client");
                            }

                            GroupChatManager.getInstance().dispatchAction("chat", obj.toString());

                        } else if (TextUtils.equals(obj.optString("extensionType"), "msg_type_image")) {
                            handleTypedMessage(type, msgData, selfUid);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleTypedMessage(type, msgData, selfUid);
            }
            break;
            case 108: {
                handleBadgeMessage(msgData);
            }
            break;
            case 104: {
                handleGiftMessage(msgData);
            }
            break;
            case 115: {
                dispatchLevelMessage(msgData);
            }
            break;
            case 101: {
                handleViewerEnter(msgData);
            }
            break;
            case 118:
            case 124: {
                handleBorderMessage(msgData);
            }
            break;
            case 120:
                handleKickOrBan(msgData);
                break;
            case 109:
                handleInlineMessage(msgData);
                break;
            case 121:
                handleOpenRedEnvelope(msgData);
                break;
            case 65:
                handleAgentChanged(msgData);
                break;
            case 111:
                handleShareReward(msgData);
                break;
        }
    }

    /**
     * Callbacks the processor needs from its owner. A true result from dispatchGiftMessage stops
     * further gift processing, a true result from hasGreatGiftShowing makes level messages drop,
     * and getRoomType feeds every room check here.
     */
    public interface Operator {

        void handleOnceGift(long giftId);

        boolean dispatchGiftMessage(GiftSendMessage giftSendMessage);

        boolean hasGreatGiftShowing();

        /**
         * Called with true for typed chat and border entries; the single-argument form is used
         * everywhere else.
         */
        void enqueueMessage(RTMMessage message, boolean p);

        void enqueueMessage(RTMMessage message);

        boolean isCastRoom();

        UserLiteInfo getCastUserInfo();

        void onKickMeOut();

        int getRoomType();

        boolean isShareAwardEnable();

        AnchorGuestInfo getGuestInfo();
    }
}
