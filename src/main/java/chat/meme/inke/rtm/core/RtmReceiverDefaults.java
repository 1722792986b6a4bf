package chat.meme.inke.rtm.core;

import com.google.gson.reflect.TypeToken;

/**
 * No-op fallbacks for RTMReceiver; the null TypeToken leaves callers with no type to parse into.
 */
public final class RtmReceiverDefaults {
    public static void $default$onReceiveRtmText(RTMReceiver rTMReceiver, String str, String str2, int i, long j) {
    }

    public static void $default$onReceiveRtmObj(RTMReceiver rTMReceiver, Object obj, String str, int i, long j) {
    }

    public static TypeToken $default$getTypeToken(RTMReceiver rTMReceiver) {
        return null;
    }
}
