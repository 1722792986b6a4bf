/*
 * Base for layout managers that scroll along a single axis chosen at construction. Vertical grids
 * report only vertical scrolling and horizontal grids only horizontal scrolling.
 */
package chat.meme.inke.view.towwayview.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the TwoWayView layout managers: they scroll along one orientation only.
 */
public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Subclasses read this to decide which screen axis the scrolling runs along and which runs
     * across.
     */
    protected final boolean vertical;

    protected TwoWayLayoutManager(Orientation orientation) {
        vertical = orientation == Orientation.VERTICAL;
    }

    @Override
    public boolean canScrollVertically() {
        return vertical;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !vertical;
    }
}
