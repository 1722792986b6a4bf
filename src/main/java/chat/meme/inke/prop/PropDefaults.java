package chat.meme.inke.prop;

/**
 * Static fallbacks for IProp: not a prop, end time 0, type 0, and an empty show URL.
 */
public final class PropDefaults {

    public static boolean $default$isProp(IProp thiz) {
        return false;
    }

    public static long $default$getEndTime(IProp thiz) {
        return 0;
    }

    public static int $default$getPropType(IProp thiz) {
        return 0;
    }

    public static String $default$getShowUrl(IProp thiz) {
        return "";
    }
}
