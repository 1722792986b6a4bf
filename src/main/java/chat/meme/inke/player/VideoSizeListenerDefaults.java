/*
 * Empty static bodies for the two video size listener callbacks; calling either does nothing.
 */
package chat.meme.inke.player;

public final class VideoSizeListenerDefaults {

    public static void onFirstFrame(Player.OnVideoSizeChangeListener listener) {
    }

    public static void onVideoSizeChanged(Player.OnVideoSizeChangeListener listener, int width, int height, float scale) {
    }

}
