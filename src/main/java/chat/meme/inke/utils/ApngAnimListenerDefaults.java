/*
 * Each method takes the listener instance first, then the callback's own arguments, and does
 * nothing, so delegating to it ignores the callback.
 */
package chat.meme.inke.utils;

import com.github.sahasbhop.apngview.ApngDrawable;

// Empty default implementations of the ApngUtil.ApngAnimListener callbacks.
public final class ApngAnimListenerDefaults {

    public static void defaultOnGotApngDrawable(ApngUtil$ApngAnimListener listener, ApngDrawable drawable) {
    }

    public static void defaultOnStop(ApngUtil$ApngAnimListener listener) {
    }

    public static void defaultOnError(ApngUtil$ApngAnimListener listener, Throwable throwable) {
    }
}
