/*
 * Lays out RecyclerView items as a stack of centered children drawn over each other, showing at
 * most five items. Each layout pass scraps every attached view and rebuilds the stack from the
 * highest shown position down to 0.
 */
package chat.meme.inke.pk.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverlayLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Highest position laid out, so up to visibleCount + 1 items show at once.
     */
    private int visibleCount = 4 ;

    public OverlayLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all views first lets each pass rebuild the stack from nothing.
        detachAndScrapAttachedViews(recycler);

        final int itemCount = getItemCount();
        // Example: 10 items give topPosition 4, so positions 4 to 0 (five views); 3 items give 2,
        // so positions 2 to 0; 0 items give -1 and nothing is laid out.
        if(itemCount > visibleCount){
            layoutViews(recycler, visibleCount);
        }else{
            layoutViews(recycler, itemCount-1);
        }
    }

    // Stacks the views centered, from topPosition down to 0
    private void layoutViews(RecyclerView.Recycler recycler, int topPosition) {
        // Lower positions are added later and so drawn on top, leaving position 0 uppermost.
        for (int position = topPosition; position >= 0; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            // Half the free space on each side centers the child; a child larger than the
            // RecyclerView gets negative space and spills out equally on both sides.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(child);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(child);
            layoutDecoratedWithMargins(child, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(child),
                    heightSpace / 2 + getDecoratedMeasuredHeight(child));
        }
    }

}
