package chat.meme.inke.activity;

/**
 * Default answers for LiveShowInterface: portrait mode on, the other two checks off.
 */
public final class LiveShowDefaults {
    public static boolean $default$isPortraitMode(LiveShowInterface _this) {
        return true;
    }

    public static boolean $default$isNormalOrPkRoom(LiveShowInterface _this) {
        return false;
    }

    public static boolean $default$checkIsNeedHideOpera(LiveShowInterface _this) {
        return false;
    }
}
