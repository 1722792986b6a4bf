/*
 * Static fallbacks for TextRTMManager.LiveRoomListener callbacks, each taking the listener as
 * first argument. They do nothing: the gift message is reported as not handled (false), and the
 * cast user is null.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.response.UserLiteInfo;

public final class LiveRoomListenerDefaults {
    public static boolean dispatchGiftMessage(final TextRTMManager.LiveRoomListener liveRoomListener, GiftSendMessage giftSendMessage) {
        return false;
    }

    public static void handleOnceGift(final TextRTMManager.LiveRoomListener liveRoomListener, long j) {
    }

    public static UserLiteInfo getCastUserInfo(final TextRTMManager.LiveRoomListener liveRoomListener) {
        return null;
    }
}
