/*
 * A linear layout manager that lays out children as usual but catches IndexOutOfBoundsException
 * thrown during layout, so such a failure ends that layout pass instead of crashing the app. Both
 * constructors pass their arguments straight through.
 */
package chat.meme.inke.operate_activity.bingo.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // No retry is made after the exception is swallowed; the next layout pass runs
            // normally.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // swallow index errors thrown during layout
        }
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
