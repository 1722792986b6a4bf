/*
 * Fallbacks that never intercept: both return false, so back presses and the close dialog go
 * ahead.
 */
package chat.meme.inke.live.core.layer;

final public class CloseInterceptorDefaults {
    public static boolean onBackPressed(CloseInterceptor interceptor) {
        return false;
    }

    public static boolean onInterceptCloseDialog(CloseInterceptor interceptor, Runnable closeRunnable) {
        return false;
    }
}
