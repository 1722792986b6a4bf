/*
 * Holds a no-op default for the destroy-intercepted callback.
 */
package chat.meme.inke.pip;

public final class PipCallbackDefaults {

    /**
     * 默认不执行任何操作.
     */
    public static void onIntercepted(PipPanel.OnDestroyInterceptCallback callback) {
    }
}
