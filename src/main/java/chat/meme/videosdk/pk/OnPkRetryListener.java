/*
 * Callback pair for requesting another channel join attempt or reporting that a join failed.
 */
package chat.meme.videosdk.pk;

public interface OnPkRetryListener {
    void retryJoinChannel();

    void joinChannelFail();
}
