package chat.meme.inke.live.core.layer;

/**
 * A layer that may take the back press or hold the room's close dialog; both are optional
 * (bodies in CloseInterceptorDefaults).
 */
public interface CloseInterceptor {

    default boolean onBackPressed() {
        return CloseInterceptorDefaults.onBackPressed(this);
    }

    default boolean onInterceptCloseDialog(Runnable closeRunnable) {
        return CloseInterceptorDefaults.onInterceptCloseDialog(this, closeRunnable);
    }
}
