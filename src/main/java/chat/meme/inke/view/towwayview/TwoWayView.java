/*
 * RecyclerView with no behaviour of its own; each constructor passes straight through, so the
 * layout manager set on it decides placement and scrolling.
 */
package chat.meme.inke.view.towwayview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that hosts the TwoWayLayoutManager grids, such as the gift page's
 * SpannableGridLayoutManager.
 */
public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
