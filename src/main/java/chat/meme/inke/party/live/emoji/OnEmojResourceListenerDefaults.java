package chat.meme.inke.party.live.emoji;

/**
 * Both defaults are empty, so emoji completion and failure are ignored unless overridden.
 */
public final class OnEmojResourceListenerDefaults {
    /**
     * Default (generated) implementation of {@link OnEmojResourceListener#onEmojComplete()}.
     */
    public static void onEmojComplete(OnEmojResourceListener onEmojResourceListener) {
    }

    /**
     * Default (generated) implementation of {@link OnEmojResourceListener#onEmojiFailed()}.
     */
    public static void onEmojiFailed(OnEmojResourceListener onEmojResourceListener) {
    }
}
