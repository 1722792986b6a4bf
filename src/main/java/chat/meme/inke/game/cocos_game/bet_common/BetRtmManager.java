/*
 * Routes incoming Netty datagrams for betting games either to the text chat or to game panels
 * registered per group. onReceiveMsg splits traffic by message type: chat traffic is accepted only
 * for the group RtmConnectionManager currently reports, while game traffic needs a group
 * registered with registerGroup and a callback registered under the same int id with
 * registerCallback. Bet and win lists are filtered by the thresholds the payload carries, turned
 * into RTMMessage objects and queued on TextRTMManager. Panel init, bet and win updates are parsed
 * on the receiving thread and handed to IRtmCallback through the application's single executor.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseRtmBet;
import chat.meme.inke.game.cocos_game.bet_common.model.BetWinUser;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.DtFinger;
import chat.meme.inke.game.cocos_game.rb_cat.model.RbCatFinger;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiFinger;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ludoking.chat.R;

/**
 * 处理下注游戏相关的RTM消息（下注、中奖、状态）
 */
@Deprecated
public class BetRtmManager implements NettyMessageListener {
    /**
     * Created lazily by getInstance, and reached only through it because the constructor is
     * private.
     */
    private static BetRtmManager instance;
    private static final String TAG = "m";
    /**
     * Maps a datagram group id to the int game id given to registerGroup. handleGameMessage uses
     * it to find the callback, and unregisterCallback removes the entry whose value matches.
     */
    private final ArrayMap<Long, Integer> groupStreams = new ArrayMap<>();
    /**
     * Callbacks keyed by the same int id that groupStreams stores as values; the two maps are tied
     * only by that shared id.
     */
    private final ArrayMap<Integer, IRtmCallback> callbacks = new ArrayMap<>();

    private TypeToken<NettyMsgBody<BaseBattleResult<String, DtFinger>>> mTKBaseBattleResultVoid = new TypeToken<NettyMsgBody<BaseBattleResult<String, DtFinger>>>() {
    };
    /**
     * Gson type tokens for battle-result payloads, keyed by game id; the keys are exactly the
     * values getWinMsgType returns, so a chat win resolves to the same token as a panel win for
     * that game.
     */
    private final ArrayMap<Integer, TypeToken> typeTokens = new ArrayMap<>();
    {
        typeTokens.put(1, new TypeToken<NettyMsgBody<BaseBattleResult<String, RbCatFinger>>>() {});
        typeTokens.put(2, new TypeToken<NettyMsgBody<BaseBattleResult<String, DtFinger>>>() {});
        typeTokens.put(7, new TypeToken<NettyMsgBody<BaseBattleResult<List<String>, Void>>>() {});
        typeTokens.put(8, new TypeToken<NettyMsgBody<BaseBattleResult<String, TeenPattiFinger>>>() {});
        typeTokens.put(4, new TypeToken<NettyMsgBody<BaseBattleResult<String, Void>>>() {});
    }

    private BetRtmManager() {
    }

    /**
     * Handles chat-bound bet and win broadcasts, but only for the group the RTM connection is
     * currently in; anything for another group is logged and dropped.
     */
    private void handleChatMessage(DownLinkDatagram datagram, String body) {
        if (RtmConnectionManager.getGroupId() != datagram.getGroupId()) {
            Log.w(TAG, "onReceiveMsg: RtmHandler.getCurrentStreamId() != datagram.getGroupId(); streamId:"
                    + RtmConnectionManager.getGroupId() + ",groupId:" + datagram.getGroupId());
            return;
        }
        String action = ActionParser.parseAction(body);
        if (null == action) {
            return;
        }

        switch (action) {
            case "finger_guess_chat_bet":
            case "cat_chat_bet":
            case "number_guess_chat_bet":
                NettyMsgBody<BaseRtmBet> msg = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<BaseRtmBet>>() {
                }.getType());
                if (msg == null) {
                    return;
                }
                // The action picks the RTM message type, for example cat_chat_bet gives 100014;
                // the bet list itself does not identify the game.
                sendBetMessages(msg.getData(), getBetMsgType(action));
                break;
            case "finger_guess_chat_win":
            case "cat_chat_win":
            case "number_guess_chat_win":
            case "teenpatti_chat_win":
            case "cricket_chat_win":
                // Example: cricket_chat_win gives 4, and key 4 holds BaseBattleResult<String,
                // Void>. An unmapped action gives -1, which has no token, so the message is
                // dropped here.
                int type = getWinMsgType(action);
                TypeToken token = typeTokens.get(type);
                if (token == null) {
                    return;
                }
                NettyMsgBody winMsg = JsonUtils.fromJsonType(body, token.getType());
                if (winMsg == null) {
                    return;
                }
                // Raw types are used because each token has different generics; sendWinMessages
                // only reads fields common to every BaseBattleResult.
                sendWinMessages(type, (BaseBattleResult) winMsg.getData());
                break;
        }
    }

    /**
     * Handles panel traffic. The group must be registered and its game id must have a callback;
     * otherwise the message is dropped before any JSON is parsed.
     */
    private void handleGameMessage(DownLinkDatagram datagram, String body) {
        if (!groupStreams.containsKey(datagram.getGroupId())) {
            Log.w(TAG, "mGameGroupId not contain,datagram groupId:" + datagram.getGroupId());
            return;
        }
        String action = ActionParser.parseAction(body);
        if (null == action) {
            return;
        }
        Integer gameId = groupStreams.get(datagram.getGroupId());
        if (gameId == null) {
            return;
        }
        IRtmCallback callBack = getCallback(gameId);
        if (callBack == null) {
            return;
        }
        switch (action) {
            case "finger_guess_init":
            case "cat_init":
            case "number_guess_init":
            case "teenpatti_init":
            case "cricket_init":
                // All five init actions share the BaseBetState shape, so a single token covers
                // them.
                NettyMsgBody<BaseBetState> msg = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<BaseBetState>>() {}.getType());
                if (msg == null) {
                    return;
                }
                // Parsing stays on the calling thread, and only the callback call moves to the
                // executor. A null data field is checked there, and nothing is delivered in that
                // case.
                postToExecutor(() -> {
                    BaseBetState state = msg.getData();
                    if (state == null) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onStateByRTM(state);
                    }
                });
                break;
            case "finger_guess_pannel_win":
            case "cat_pannel_win":
            case "number_guess_pannel_win":
            case "teenpatti_pannel_win":
            case "cricket_pannel_win":
                // The token comes from the game id registered for this group, not from the action.
                // A registered id outside keys 1, 2, 4, 7 and 8 therefore never gets panel win
                // results.
                TypeToken typeToken = typeTokens.get(gameId);
                if (typeToken == null) {
                    return;
                }
                NettyMsgBody panelWinMsg = JsonUtils.fromJsonType(body, typeToken.getType());
                if (panelWinMsg == null) {
                    return;
                }
                postToExecutor(() -> {
                    BaseBattleResult result = (BaseBattleResult) panelWinMsg.getData();
                    if (result == null) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onBattleResultByRTM(result);
                    }
                });
                break;
            case "finger_guess_pannel_bet":
            case "cat_pannel_bet":
            case "number_guess_pannel_bet":
            case "teenpatti_pannel_bet":
            case "cricket_pannel_bet":
                NettyMsgBody<BaseRtmBet> panelBetMsg = JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<BaseRtmBet>>() {
                }.getType());
                if (panelBetMsg == null) {
                    return;
                }
                postToExecutor(() -> {
                    BaseRtmBet bet = panelBetMsg.getData();
                    if (bet == null) {
                        return;
                    }
                    if (callBack != null) {
                        callBack.onBetInfoChangeByRTM(bet);
                    }
                });
                break;
        }
    }

    /**
     * Every callback dispatch goes through the executor that StreamingApplication exposes as
     * getSingleExecutor.
     */
    private void postToExecutor(Runnable runnable) {
        StreamingApplication.getInstance().getAppExecutors().getSingleExecutor().execute(runnable);
    }

    private IRtmCallback getCallback(int gameId) {
        return callbacks.get(gameId);
    }

    /**
     * Maps a chat bet action to the RTMMessage type used in sendBetMessages; unknown actions give
     * -1.
     */
    private int getBetMsgType(String action) {
        if ("finger_guess_chat_bet".equals(action)) {
            return 100016;
        } else if ("cat_chat_bet".equals(action)) {
            return 100014;
        } else if ("number_guess_chat_bet".equals(action)) {
            return 100018;
        } else if ("teenpatti_chat_bet".equals(action)) {
            return 100020;
        }
        return -1;
    }

    /**
     * These values serve as keys in typeTokens and as the cases in the string-resource switch in
     * sendWinMessages, so changing one means changing all three.
     */
    private int getWinMsgType(String action) {
        if ("finger_guess_chat_win".equals(action)) {
            return 2;
        } else if ("cat_chat_win".equals(action)) {
            return 1;
        } else if ("number_guess_chat_win".equals(action)) {
            return 7;
        } else if ("teenpatti_chat_win".equals(action)) {
            return 8;
        } else if ("cricket_chat_win".equals(action)) {
            return 4;
        }
        return -1;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static BetRtmManager getInstance() {
        if (instance == null) {
            synchronized (BetRtmManager.class) {
                if (instance == null) {
                    instance = new BetRtmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes one groupStreams entry whose value is callbackId. When several groups share that id,
     * only the first one found is removed.
     */
    private void removeStreamEntry(int callbackId) {
        if (!groupStreams.containsValue(callbackId)) {
            return;
        }
        int index = -1;
        // Below Android Q the index is found by counting entries in entrySet iteration order,
        // which follows the ArrayMap's index order, so the count is a valid index for removeAt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int i = 0;
            Set<Map.Entry<Long, Integer>> entries = groupStreams.entrySet();
            for (Map.Entry<Long, Integer> entry : entries) {
                if (entry.getValue() == callbackId) {
                    index = i;
                    break;
                }
                i++;
            }
        } else {
            index = groupStreams.indexOfValue(callbackId);
        }
        if (index != -1) {
            groupStreams.removeAt(index);
        }
    }

    /**
     * Posts one chat line per qualifying winner. callbackId is always one of the five typeTokens
     * keys, because handleChatMessage returns earlier when no token exists, so res is always set.
     */
    private void sendWinMessages(int callbackId, BaseBattleResult<?, ?> battleResult) {
        if (battleResult == null) {
            return;
        }
        int awardCountThreshold = battleResult.getAwardChatLimit();
        List<BetWinUser> awardList = battleResult.getWinInfo();
        int res = -1;
        switch (callbackId) {
            case 1:
                res = R.string.RB_win_msg;
                break;
            case 2:
                res = R.string.ice_fire_win_msg;
                break;
            case 7:
                res = R.string.number_win_msg;
                break;
            case 4:
                res = R.string.Crecket_won;
                break;
            case 8:
                res = R.string.teenPatti_win_msg;
                break;
        }
        // Each winner is checked separately against the payload's awardChatLimit.
        for (BetWinUser award : awardList) {
            int betAwardCount = award.getAwardCount();
            // Example: with a limit of 1000, awards of 1000 and 1500 are posted and 999 is not.
            // Entries with a uid of 0 or less are skipped.
            if (betAwardCount >= awardCountThreshold && award.getUid() > 0) {
                // Type 61 carries the localized win text, with the formatted award count inserted;
                // sender fields come from the winner so the chat shows the winner as author.
                RTMMessage<String> message = new RTMMessage<>(61,
                        StreamingApplication.getInstance().getResources()
                                .getString(res, CommonUtils.formatInt(betAwardCount)));
                message.fromNickName = award.getNick();
                message.invisible = award.getIsInvisible();
                message.fromUid = award.getUid();
                message.fromLevel = award.getLevel();
                TextRTMManager.getInstance().enqueueMessage(message);
            }
        }
    }

    /**
     * Posts the user's bet entries to chat; gameId here is the message type from getBetMsgType,
     * not a key of callbacks.
     */
    private void sendBetMessages(BaseRtmBet baseRtmBet, int gameId) {
        if (baseRtmBet == null) {
            return;
        }
        int betCountThreshold = baseRtmBet.getBetChatLimit();
        List<BaseBetUserInfo> betCountList = baseRtmBet.getCurrBetInfo();
        try {
            for (BaseBetUserInfo betCount : betCountList) {
                // The comparison is strict: with a limit of 500, a bet of 500 is skipped and 501
                // is posted. Entries from other streams than the current group are also skipped.
                if (betCount.getBetCount() > betCountThreshold
                        && betCount.getStreamId() == RtmConnectionManager.getGroupId()) {
                    RTMMessage message = new RTMMessage<>(gameId, null);
                    // The whole BaseBetUserInfo becomes the payload and the text is null, so the
                    // chat renders the entry from the payload.
                    message.payload = betCount;
                    message.invisible = betCount.getIsInvisible();
                    TextRTMManager.getInstance().enqueueMessage(message);
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "showBetMsgToChat: ", exception);
        }
    }

    /**
     * Removing the callback and the group mapping together keeps handleGameMessage from finding a
     * group whose callback is gone.
     */
    public void unregisterCallback(int streamId) {
        callbacks.remove(streamId);
        removeStreamEntry(streamId);
    }

    /**
     * A later call with the same groupId replaces its game id. Different groups may share one id.
     */
    public void registerGroup(long groupId, int streamId) {
        groupStreams.put(groupId, streamId);
    }

    /**
     * A second registration under the same id replaces the first callback.
     */
    public void registerCallback(int streamId, IRtmCallback rtmCallback) {
        callbacks.put(streamId, rtmCallback);
    }


    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {
        String body = datagram.getBodyString();
        if (datagram.getMType() == -1) {
            handleChatMessage(datagram, body);
        } else if (datagram.getMType() == 0){
            handleGameMessage(datagram, body);
        }
    }
}
