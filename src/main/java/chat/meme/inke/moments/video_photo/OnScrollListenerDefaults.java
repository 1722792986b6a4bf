/*
 * Static no-op bodies matching the two default methods of VideoAutoPreview.OnScrollListener; both
 * ignore their arguments.
 */
package chat.meme.inke.moments.video_photo;

public final class OnScrollListenerDefaults {
    public static void onScrollStateChanged(VideoAutoPreview.OnScrollListener $this, int newState) {
    }

    public static void onAdapterChange(VideoAutoPreview.OnScrollListener $this) {
    }
}
