/*
 * Hides and shows a bottom bar under a CoordinatorLayout by watching nested vertical scrolls. Each
 * pre-scroll delta goes to handleScroll, which changes the hidden flag only when the scroll
 * direction disagrees with the current state. It then calls setHidden, which slides the bar down
 * by its height plus its bottom margin, or back to zero. The hidden flag is the only state, so
 * repeated scrolls in one direction start no new slide.
 */
package chat.meme.inke.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a bottom bar out of sight while the content scrolls up (finger moving up) and back in
 * while it scrolls down.
 */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Duration of each slide, in milliseconds.
     */
    private static final long ANIMATION_MILLIS = 200;

    /**
     * Holds the last state set through setHidden, whether or not its slide has finished.
     */
    private boolean hidden;

    public BottomNavigationBehavior() {
    }

    /**
     * Inflation constructor, used when the behavior is named in a layout attribute.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted; returning false for a horizontal one means
        // this behavior gets no later callbacks for that scroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
            @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The bar only moves; consumed is left untouched, so the scrolling view still gets the
        // whole delta.
        handleScroll(child, dy);
    }

    /**
     * Returns whether this scroll changed the bar's visibility.
     */
    protected boolean handleScroll(View child, int deltaY) {
        if (child == null) {
            return false;
        }
        // A positive delta hides the bar only while it is shown, so a steady scroll does not
        // restart the slide on every event.
        if (deltaY > 0 && !hidden) {
            setHidden(child, true, true);
            return true;
        }
        if (deltaY < 0 && hidden) {
            setHidden(child, false, true);
            return true;
        }
        return false;
    }

    public void setHidden(View view, boolean hide, boolean animate) {
        hidden = hide;
        float offset = 0;
        if (hide) {
            // Example: a 56 px bar with an 8 px bottom margin is moved 64 px down.
            offset = view.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                offset += ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            }
        }
        // Cancelling first stops a slide still running in the other direction, so the new target
        // wins.
        view.animate().cancel();
        if (animate) {
            view.animate().translationY(offset).setDuration(ANIMATION_MILLIS).start();
        } else {
            view.setTranslationY(offset);
        }
    }
}
