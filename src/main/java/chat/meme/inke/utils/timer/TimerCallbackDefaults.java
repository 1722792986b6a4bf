/*
 * Gives a GlobalTimer callback a default ignore() answer of false, so it is never skipped.
 */
package chat.meme.inke.utils.timer;

public final class TimerCallbackDefaults {
    public static boolean ignore(GlobalTimer.Callback callback) {
        return false;
    }
}
