/*
 * Static fallback answers that never read their LiveShowInterface argument: portrait mode is
 * always true, and both room checks always false.
 */
package chat.meme.inke.activity;

public final class LiveShowDefaults {
    public static boolean isPortraitMode(LiveShowInterface liveShowInterface) {
        return true;
    }

    public static boolean isNormalOrPkRoom(LiveShowInterface liveShowInterface) {
        return false;
    }

    public static boolean checkIsNeedHideOpera(LiveShowInterface liveShowInterface) {
        return false;
    }
}
