/*
 * Static versions of both retry listener methods; each takes the listener and does nothing with
 * it.
 */
package chat.meme.videosdk.pk;

public final class OnPkRetryListenerDefaultsKt {
    public static void retryJoinChannel(OnPkRetryListener onPkRetryListener) {
    }

    public static void joinChannelFail(OnPkRetryListener onPkRetryListener) {
    }
}
