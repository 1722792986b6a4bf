package chat.meme.videosdk.pk;

/**
 * Static default bodies for the two OnPkRetryListener methods; both do nothing.
 */
public final class OnPkRetryListenerDefaultsKt {
    public static void $default$retryJoinChannel(OnPkRetryListener onPkRetryListener) {
    }

    public static void $default$joinChannelFail(OnPkRetryListener onPkRetryListener) {
    }
}
