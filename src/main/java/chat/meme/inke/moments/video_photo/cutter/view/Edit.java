package chat.meme.inke.moments.video_photo.cutter.view;

/**
 * Callbacks of the media edit views.
 */
public final class Edit {

    private Edit() {
    }

    /**
     * Changes of the cut window: a handle or the strip was grabbed, released with the new window
     * (start and stop in ms of the media), or a handle moved to new x offsets in the slider.
     */
    public interface OnCutChangeListener {
        void onCutChangeKeyDown();

        void onCutChangeKeyUp(long start, long stop, int size);

        void onSelectorBarPositionChanged(float startOffset, float endOffset);
    }
}
