/*
 * Adds spacing around items in a grid or a single-column list. Outer edges get edgeSpacing, each
 * gap between columns gets spacing split half to each neighbour, and every item gets spacing below
 * it; no top offset is set.
 */
package chat.meme.inke.feedhot.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * 热门item 间距
 */

public class HotItemColumnDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final int edgeSpacing;

    public HotItemColumnDecoration(int spacing, int spanCount, int edgeSpacing) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount <= 1) {
            outRect.left = edgeSpacing;
            outRect.right = edgeSpacing;
            outRect.bottom = spacing;
        } else {
            // The column is the layout position modulo spanCount. With spanCount 2, spacing 10 and
            // edgeSpacing 12, position 0 gets left 12 and right 5, and position 1 gets left 5 and
            // right 12. Odd spacing loses a pixel to integer division: 9 gives 4 on each side.
            int column = parent.getChildLayoutPosition(view) % spanCount;

            if (column == 0) {
                outRect.left = edgeSpacing;
                outRect.right = spacing / 2;
            } else if (column == spanCount - 1) {
                outRect.left = spacing / 2;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
            outRect.bottom = spacing;
        }

    }
}
