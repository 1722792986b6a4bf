/*
 * Places items on a grid of square cells and scrolls it along one axis. onLayoutChildren fetches
 * every adapter item and finds its place with an occupancy table. It records each item's cells and
 * the number of lines used, clamps the scroll offset, then lays out only the items that meet the
 * viewport. Scrolling moves offset within 0 to maxOffset and lays the visible items out again from
 * scratch. Cell side is the padded cross-axis size divided by laneCount, so every span is a whole
 * number of cells.
 */
package chat.meme.inke.view.towwayview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.view.towwayview.core.TwoWayLayoutManager;

/**
 * Grid of square cells. A vertical grid has numColumns lanes across and scrolls down; a
 * horizontal one has numRows lanes and scrolls sideways. Each item covers colSpan x rowSpan cells
 * (from its LayoutParams) and goes, in adapter order, to the first free spot at or after the
 * previous item's.
 */
public class SpannableGridLayoutManager extends TwoWayLayoutManager {

    /**
     * At least 1, so the cellSize division never divides by zero.
     */
    private final int laneCount;
    /** Per position: lane, line, lanes spanned, lines spanned. */
    private int[][] cells = new int[0][];
    /**
     * Lines the grid uses; it sets how far the grid can scroll.
     */
    private int lineCount;
    private int cellSize;
    /** Scrolled distance in pixels along the orientation. */
    private int offset;

    public SpannableGridLayoutManager(Orientation orientation, int numColumns, int numRows) {
        super(orientation);
        // Vertical grids take numColumns and ignore numRows; horizontal grids do the reverse.
        laneCount = Math.max(1, orientation == Orientation.VERTICAL ? numColumns : numRows);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        // A width of 1080 with no padding and 4 lanes gives 270 px cells; the remainder of the
        // integer division is left empty.
        cellSize = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / laneCount;
        cells = new int[count][];
        View[] views = new View[count];
        List<boolean[]> taken = new ArrayList<>();
        // The cursor is kept across items, so each search resumes at the previous item's spot and
        // a later small item never fills a gap before it.
        int line = 0, lane = 0;
        lineCount = 0;
        for (int i = 0; i < count; i++) {
            views[i] = recycler.getViewForPosition(i);
            LayoutParams lp = (LayoutParams) views[i].getLayoutParams();
            // The lane span is clamped to 1 to laneCount, so an item that is too wide still fits a
            // line. The line span has only a lower bound.
            int laneSpan = Math.max(1, Math.min(laneCount, vertical ? lp.colSpan : lp.rowSpan));
            int lineSpan = Math.max(1, vertical ? lp.rowSpan : lp.colSpan);
            // With 3 lanes, the cursor at lane 2 and a 2-lane item: 2 + 2 > 3 fails, the cursor
            // moves to lane 3, and 3 + 2 > 3 wraps it to lane 0 of the next line.
            while (!isFree(taken, line, lane, lineSpan, laneSpan)) {
                if (++lane + laneSpan > laneCount) {
                    lane = 0;
                    line++;
                }
            }
            for (int l = line; l < line + lineSpan; l++) {
                // Rows are added only as placements reach them.
                while (taken.size() <= l) {
                    taken.add(new boolean[laneCount]);
                }
                for (int k = lane; k < lane + laneSpan; k++) {
                    taken.get(l)[k] = true;
                }
            }
            cells[i] = new int[]{lane, line, laneSpan, lineSpan};
            lineCount = Math.max(lineCount, line + lineSpan);
        }
        // Keeps the offset in range when the content has shrunk since the last layout.
        offset = Math.max(0, Math.min(offset, maxOffset()));
        for (int i = 0; i < count; i++) {
            if (isVisible(i)) {
                layoutItem(views[i], i);
            } else {
                // Items off screen go back to the pool at once.
                recycler.recycleView(views[i]);
            }
        }
    }

    private boolean isFree(List<boolean[]> taken, int line, int lane, int lineSpan, int laneSpan) {
        if (lane + laneSpan > laneCount) {
            return false;
        }
        // Lines past the table's end hold nothing yet and count as free.
        for (int l = line; l < line + lineSpan && l < taken.size(); l++) {
            for (int k = lane; k < lane + laneSpan; k++) {
                if (taken.get(l)[k]) {
                    return false;
                }
            }
        }
        return true;
    }

    private int viewport() {
        return vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        // With 10 lines of 270 px and a 1600 px viewport, the grid can scroll 1100 px; content
        // shorter than the viewport gives 0.
        return Math.max(0, lineCount * cellSize - viewport());
    }

    private boolean isVisible(int position) {
        int start = cells[position][1] * cellSize - offset;
        // An item counts as visible when any part of it lies between 0 and viewport along the
        // scroll axis.
        return start + cells[position][3] * cellSize > 0 && start < viewport();
    }

    private void layoutItem(View view, int position) {
        addView(view);
        int[] c = cells[position];
        // along comes from the line and across from the lane. Lines run downward in a vertical
        // grid and sideways in a horizontal one.
        int along = c[1] * cellSize - offset, across = c[0] * cellSize;
        int width = (vertical ? c[2] : c[3]) * cellSize, height = (vertical ? c[3] : c[2]) * cellSize;
        int left = getPaddingLeft() + (vertical ? across : along);
        int top = getPaddingTop() + (vertical ? along : across);
        Rect insets = new Rect();
        calculateItemDecorationsForChild(view, insets);
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Measured exactly to its cell box minus decoration insets and margins, then placed with
        // those added back.
        view.measure(exactly(width - insets.left - insets.right - lp.leftMargin - lp.rightMargin),
                exactly(height - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin));
        layoutDecoratedWithMargins(view, left, top, left + width, top + height);
    }

    private static int exactly(int size) {
        // Negative sizes, from large insets or margins, become 0.
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, size), View.MeasureSpec.EXACTLY);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // The return is the distance actually moved, so at either end RecyclerView sees less than
        // it asked for, down to 0.
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int moved = target - offset;
        offset = target;
        if (moved != 0) {
            // Every visible item is laid out again, not only the ones that scroll in.
            detachAndScrapAttachedViews(recycler);
            for (int i = 0; i < cells.length; i++) {
                if (isVisible(i)) {
                    layoutItem(recycler.getViewForPosition(i), i);
                }
            }
            // Views still scrapped were not reused on this pass. Iterating backwards keeps the
            // indices valid as recycling takes each one out of the scrap list.
            List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
            for (int i = scrap.size() - 1; i >= 0; i--) {
                recycler.recycleView(scrap.get(i).itemView);
            }
        }
        return moved;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // RecyclerView converts other params through generateLayoutParams, which keeps the casts
        // in onLayoutChildren and layoutItem valid.
        return lp instanceof LayoutParams;
    }

    /** Cells an item covers: rowSpan down, colSpan across; one each by default. */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * A vertical grid reads colSpan as lanes and rowSpan as lines; a horizontal grid swaps
         * them.
         */
        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Spans are copied only from params of this type; any other source stays 1 x 1.
            if (source instanceof LayoutParams) {
                rowSpan = ((LayoutParams) source).rowSpan;
                colSpan = ((LayoutParams) source).colSpan;
            }
        }
    }
}
