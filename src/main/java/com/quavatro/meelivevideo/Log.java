package com.quavatro.meelivevideo;

/**
 * The video engine's log: android.util.Log under the engine's tags, switchable as a whole.
 */
public class Log {
    public static boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(tag, msg);
        }
    }
}
