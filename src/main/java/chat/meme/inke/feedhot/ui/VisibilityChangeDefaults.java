/*
 * Default pre-visibility hook: always returns false, ignoring both arguments.
 */
package chat.meme.inke.feedhot.ui;

public final class VisibilityChangeDefaults {
    public static boolean onPreVisibilityChange(PreviewFrameLayout.OnVisibilityChangeListener onVisibilityChangeListener, int i) {
        return false;
    }
}
