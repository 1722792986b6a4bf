/*
 * Spaces and paints grid dividers for a RecyclerView, using one drawable loaded from resources.
 * getItemOffsets leaves a gap one divider high under every item and a gap one divider wide to its
 * right, except that the last column of a GridLayoutManager gets no right gap. onDraw then paints
 * a horizontal bar under each visible child and a vertical bar beside it, inside those gaps. The
 * span count is read from the layout manager on each call, so a changed span count takes effect at
 * the next layout.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ludoking.chat.R;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Its intrinsic width and height set both the size of the gaps and the thickness of the
     * painted bars.
     */
    private Drawable divider;

    public DividerGridItemDecoration(final Context ctx) {
        divider = ctx.getResources().getDrawable(R.drawable.bg_group_chat_divider);
    }

    // Span count of a grid layout manager, -1 for any other layout manager
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Returns true when the position ends a grid row. With 3 spans, positions 2, 5 and 8 give
     * (position + 1) % 3 == 0. For any other layout manager it returns false, so every item gets a
     * right gap.
     */
    private boolean isLastInRow(final RecyclerView parent, int position, int spanCount,
                                int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if ((position + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Widened by one divider width so the bar also covers the corner where it meets the
            // vertical bar to the right.
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            // Starts just below the bottom margin, inside the gap that getItemOffsets left under
            // the child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Sits just past the right margin, in the right-hand gap. A bar is drawn beside every
            // visible child.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        // With 3 spans and divider size w by h, item 4 gets (0, 0, w, h) and item 5 gets (0, 0, 0,
        // h), so each row ends flush on the right.
        if (isLastInRow(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the children: horizontal bars first, then vertical bars over them.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }
}
