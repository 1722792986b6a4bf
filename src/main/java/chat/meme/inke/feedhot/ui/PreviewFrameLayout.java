/*
 * Lets a listener veto or take over visibility changes. setVisibility asks the listener first and
 * applies the change itself only when onPreVisibilityChange returns false, or when no listener is
 * set. The following onVisibilityChanged callback is passed to the listener once per setVisibility
 * call, guarded by the pending flag.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.player.AspectRatioFrameLayout;

public class PreviewFrameLayout extends AspectRatioFrameLayout {
    public interface OnVisibilityChangeListener {
        default boolean onPreVisibilityChange(int newStatus) {
            return VisibilityChangeDefaults.onPreVisibilityChange(this, newStatus);
        }

        void onVisibilityChanged(int newStatus);
    }

    private OnVisibilityChangeListener visibilityListener;
    /**
     * Set by setVisibility and cleared when a callback is forwarded. If no callback arrives, as
     * when the listener took over, it stays set, and the next visibility callback, even one from
     * an ancestor, is forwarded.
     */
    private boolean visibilityChangePending;

    public PreviewFrameLayout(Context context) {
        super(context);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null && visibilityChangePending) {
            visibilityChangePending = false;
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        visibilityChangePending = true;
        if (visibilityListener != null) {
            if (!visibilityListener.onPreVisibilityChange(visibility)) {
                super.setVisibility(visibility);
            }
        } else {
            super.setVisibility(visibility);
        }
    }
}
