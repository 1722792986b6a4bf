/*
 * Static fallbacks for IProp queries that ignore their argument and return false, 0, 0 and an
 * empty string.
 */
package chat.meme.inke.prop;

public final class PropDefaults {

    public static boolean isProp(IProp prop) {
        return false;
    }

    public static long getEndTime(IProp prop) {
        return 0;
    }

    public static int getPropType(IProp prop) {
        return 0;
    }

    public static String getShowUrl(IProp prop) {
        return "";
    }
}
