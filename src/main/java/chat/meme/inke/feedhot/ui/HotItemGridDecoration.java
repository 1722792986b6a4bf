/*
 * Gives each cell of a RecyclerView grid its spacing by filling the offsets rectangle from the
 * item's layout position. The column picks the left and right insets, and, unless the edge-spacing
 * flag is off, the row picks top and bottom. Both flags are read on every offset pass, so a setter
 * call takes effect at the next layout. When the header flag is set, position 0 gets zero insets
 * and every later position is shifted down by one before the column and row arithmetic.
 */
package chat.meme.inke.feedhot.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public class HotItemGridDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final int edgeSpacing;
    /**
     * When true, position 0 is treated as a header with no insets and is left out of the column
     * count.
     */
    private boolean headerEnabled = false;
    private boolean edgeSpacingEnabled = true;

    public HotItemGridDecoration(int spacing, int spanCount, int edgeSpacing) {
        super();
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.edgeSpacing = edgeSpacing;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setEdgeSpacingEnabled(boolean edgeSpacingEnabled) {
        this.edgeSpacingEnabled = edgeSpacingEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);

        if (headerEnabled && position == 0) {
            outRect.top = outRect.bottom = 0;
            outRect.right = outRect.left = 0;
            return;
        }

        if (headerEnabled) {
            // The shift puts the first grid item in column 0. With spanCount 2, adapter position 1
            // becomes 0 and gets the outer left inset.
            position--;
        }

        // Outer columns take edgeSpacing on their outside edge and half of spacing inward, so two
        // neighbours add up to one full gap. With spanCount 3, spacing 10 and edgeSpacing 16,
        // position 5 is column 2 and gets left 5, right 16. With spanCount 1 every item takes this
        // first branch.
        if (position % spanCount == 0) {
            outRect.left = edgeSpacing;
            outRect.right = spacing / 2;
            Timber.d("HotItemGridDecoration " + outRect.left + " , " + outRect.right + " position is " + position);
        } else if (position % spanCount == spanCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = edgeSpacing;
            Timber.d("HotItemGridDecoration " + outRect.left + " , " + outRect.right + " position is " + position);
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            Timber.d("HotItemGridDecoration " + outRect.left + " , " + outRect.right + " position is " + position);
        }

        // With the flag off, top and bottom are not written here.
        if (!edgeSpacingEnabled) {
            return;
        }

        // The first row gets top = spacing and bottom = spacing / 2. The next branch compares
        // against the start of the last row in the adapter, excluding the header. With 9 items and
        // spanCount 3, positions 3 to 5 get half top and full bottom.
        int itemCount = state.getItemCount() - (headerEnabled ? 1 : 0);
        if (position < spanCount) {
            outRect.top = spacing;
            outRect.bottom = outRect.top / 2;
        } else if (position < (itemCount - 1) / spanCount * spanCount) {
            outRect.top = spacing / 2;
            outRect.bottom = spacing;
        } else {
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }

}
