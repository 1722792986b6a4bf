/*
 * Callback that reports a coin amount before and after a grab, as floats.
 */
package chat.meme.inke.grab_popular;

public interface OnGrabHotRankMcoinListener {

    void onGrabMCoin(float beforeGrab, float afterGrab);
}
