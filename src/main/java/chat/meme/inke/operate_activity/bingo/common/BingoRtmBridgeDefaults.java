/*
 * Supplies fallback behavior for BingoRtmBridge: the boolean queries answer false, the gift hook
 * returns null and the event handlers do nothing. The interface's default methods for the status
 * change that carries a long value and for sending a virtual gift call into this class.
 */
package chat.meme.inke.operate_activity.bingo.common;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.operate_activity.bingo.model.UserJoinRTM;

import java.util.ArrayList;

public final class BingoRtmBridgeDefaults {

    public static boolean defaultSkipStatusRtm(BingoRtmBridge bridge) {
        return false;
    }

    public static boolean defaultOnRtmParseMore(BingoRtmBridge bridge) {
        return false;
    }

    /**
     * Returning null means the default produces no gift item for the given pair.
     */
    public static IGiftItem defaultOnSendVirtualGift(BingoRtmBridge bridge, IntPair giftData) {
        return null;
    }

    public static void defaultOnBingoStatusChanged(BingoRtmBridge bridge, int status, long value, String data) {
    }

    /**
     * The overload for the full game info and winners does nothing, like the other handlers.
     */
    public static void defaultOnBingoStatusChanged(BingoRtmBridge bridge, int status, BingoGameInfo info,
            ArrayList<BingoBonusUser> bonusUsers) {
    }

    public static void defaultOnUserJoined(BingoRtmBridge bridge, UserJoinRTM rtm) {
    }
}
