/*
 * Static no-op fallbacks for RTMReceiver that take the receiver as first argument. Both receive
 * methods ignore the message, and getTypeToken returns null.
 */
package chat.meme.inke.rtm.core;

import com.google.gson.reflect.TypeToken;

public final class RtmReceiverDefaults {
    public static void onReceiveRtmText(RTMReceiver receiver, String msg, String action, int rtmType, long seq) {
    }

    public static void onReceiveRtmObj(RTMReceiver receiver, Object data, String action, int rtmType, long seq) {
    }

    public static TypeToken getTypeToken(RTMReceiver receiver) {
        return null;
    }
}
