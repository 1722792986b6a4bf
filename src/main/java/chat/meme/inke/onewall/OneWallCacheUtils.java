/*
 * Stores per-user boolean flags in PrefsManager: one records that the small-charge dialog was
 * shown, the other that support was closed. Each key joins a prefix, the two longs and the current
 * uid. For example, activityId 5, time 100 and uid 42 give "small_charge_5_100:42", so different
 * logged-in users get different keys.
 */
package chat.meme.inke.onewall;

import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

public class OneWallCacheUtils {

    private static String supportCloseKey(long activityId, long time) {
        return "support_close_" + activityId + "_" + time + ":" + LoginSessionManager.getUid();
    }

    private static String smallChargeKey(long activityId, long time) {
        return "small_charge_" + activityId + "_" + time + ":" + LoginSessionManager.getUid();
    }

    public static boolean isSmallChargeRecorded(long activityId, long time) {
        return PrefsManager.getInstance().getBoolean(smallChargeKey(activityId, time));
    }

    public static boolean isSupportClosed(long activityId, long time) {
        return PrefsManager.getInstance().getBoolean(supportCloseKey(activityId, time));
    }

    /**
     * Only true is ever written here; nothing in this class clears a flag.
     */
    public static void markSmallChargeRecorded(long activityId, long time) {
        PrefsManager.getInstance().putBoolean(smallChargeKey(activityId, time), true);
    }

    public static void markSupportClosed(long activityId, long time) {
        PrefsManager.getInstance().putBoolean(supportCloseKey(activityId, time), true);
    }

}
