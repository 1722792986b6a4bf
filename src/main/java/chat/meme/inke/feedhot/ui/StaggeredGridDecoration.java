package chat.meme.inke.feedhot.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridDecoration extends RecyclerView.ItemDecoration {

    // column spacing
    private final int spacing;
    // top spacing of the first row
    private final int firstRowTopSpacing;
    // the count of columns
    private final int spanCount;


    /**
     * Constructor to provide the required data for the decoration
     *
     * @param spacing         Spacing between items
     * @param firstRowSpacing Top spacing of the first row
     * @param spanCount       Number of columns
     */
    public StaggeredGridDecoration(int spacing, int firstRowSpacing, int spanCount) {
        this.spacing = spacing;
        this.firstRowTopSpacing = firstRowSpacing;
        this.spanCount = spanCount;
    }


    /**
     * set decoration
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     */
    private void computeOffsets(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Every side gets spacing, so neighbouring items end up 2 × spacing apart while the outer
        // edges get spacing once.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // The first spanCount adapter positions count as the top row, e.g. spanCount 2 gives items
        // 0 and 1 firstRowTopSpacing. NO_POSITION (-1) also falls into this branch.
        if (itemPosition < spanCount) {
            // top edge items need a larger top margin
            outRect.top = firstRowTopSpacing;
        } else {
            outRect.top = spacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a vertical StaggeredGridLayoutManager gets offsets; with any other layout manager
        // outRect is left as passed in.
        if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                computeOffsets(outRect, view, parent);
            }
        }
    }
}
