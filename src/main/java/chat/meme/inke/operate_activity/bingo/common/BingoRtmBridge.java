package chat.meme.inke.operate_activity.bingo.common;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.operate_activity.bingo.model.UserJoinRTM;

import java.util.ArrayList;

/**
 * Bridge for communicating between the Bingo game and the RTM/broadcast views.
 */
public interface BingoRtmBridge extends IBroadcastBridge {

    /**
     * Called when a Bingo RTM status message is received.
     */
    default void onBingoStatusChanged(int status, long value, String data) {
        BingoRtmBridgeDefaults.defaultOnBingoStatusChanged(this, status, value, data);
    }

    /**
     * Called when Bingo status changes with full game info and winners.
     *
     * @param status      the Bingo status constant
     * @param info        the game info
     * @param bonusUsers  list of winners
     */
    void onBingoStatusChanged(int status, BingoGameInfo info, ArrayList<BingoBonusUser> bonusUsers);

    /**
     * Called when a user joins via RTM.
     */
    void onUserJoined(UserJoinRTM rtm);

    /**
     * Called to send a virtual gift.
     *
     * @return the gift item, or null
     */
    default IGiftItem onSendVirtualGift(IntPair giftData) {
        return BingoRtmBridgeDefaults.defaultOnSendVirtualGift(this, giftData);
    }

    /**
     * Whether this bridge should skip local Bingo-related RTM/status handling.
     */
    boolean skipStatusRtm();

    /**
     * Whether this bridge wants extra handling in the RTM parse loop.
     */
    boolean onRtmParseMore();
}
