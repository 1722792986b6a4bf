/*
 * Static helpers over the room_sp_operate preferences store. They read and write per-tip shown
 * flags keyed by tag and time window, plus a single stored "more" version string.
 */
package chat.meme.inke.operate_activity.op_presenter;

import com.fenvonor.meme.common.utils.PrefsManager;

public class OperatePrefs {
    private static final String SP_NAME = "room_sp_operate";
    private static final String KEY_MORE_VERSION = "room_more_version";

    private static String buildKey(long start, long end, String tag) {
        // For example, tag bubble with start 100 and end 200 gives bubble_100_200, so each time
        // window of the same tag gets its own flag.
        return tag + "_" + start + "_" + end;
    }

    public static boolean isShown(long start, long end, String tag) {
        return PrefsManager.getInstance(SP_NAME).getBoolean(buildKey(start, end, tag));
    }

    public static void markShown(long start, long end, String tag) {
        PrefsManager.getInstance(SP_NAME).put(buildKey(start, end, tag), true);
    }

    public static String getMoreVersion() {
        return PrefsManager.getInstance(SP_NAME).getString(KEY_MORE_VERSION);
    }

    /**
     * A single slot, so each call replaces the previously stored version.
     */
    public static void setMoreVersion(String version) {
        PrefsManager.getInstance(SP_NAME).putString(KEY_MORE_VERSION, version);
    }
}
