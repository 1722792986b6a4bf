/*
 * Single no-argument callback run when a guide is dismissed.
 */
package chat.meme.inke.feedhot;

public interface OnDismissGuideListener {
    void onDismissGuide();
}
