package chat.meme.inke.moments.video_photo;

/**
 * Static counterparts of the OnScrollListener defaults; both do nothing.
 */
public final class OnScrollListenerDefaults {
    public static void $default$onScrollStateChanged(VideoAutoPreview.OnScrollListener $this, int newState) {
    }

    public static void $default$onAdapterChange(VideoAutoPreview.OnScrollListener $this) {
    }
}
