/*
 * Snaps the lyric list to a page boundary the way PagerSnapHelper does, but fling-driven snaps use
 * a scroller with a fixed speed and a capped duration. attachToRecyclerView must run before any
 * fling snap, because the scroller takes its context and layout manager from the stored view.
 */
package chat.meme.inke.party.karaoke.lrc;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LrcSnapHelper extends PagerSnapHelper {
    private RecyclerView recyclerView;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected LinearSmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            // Returns null when the layout manager cannot report a scroll direction. No snap
            // scroller is built in that case.
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel, so any screen density scrolls one inch of
                // distance in 500 ms.
                return 500f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Caps each scroll step at 500 ms, so long jumps do not drag.
                return Math.min(500, super.calculateTimeForScrolling(dx));
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // Times the deceleration from the longer of the two snap distances. A zero time
                // means the view is already aligned, so the action is left as it is.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }
}
