/*
 * Sets the gaps in a grid RecyclerView by column. Outer columns get edgeSpacing on their outer
 * side and half of itemSpacing on inner sides, and every item gets bottomSpacing below it. When
 * dividerDrawable is set, onDraw paints it behind each visible child's spaced area. The column is
 * the position modulo spanCount, which assumes each item fills one span, in order.
 */
package chat.meme.inke.moments.photo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置GridView的边界值
 */
public class StaggeredGridSpace extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int itemSpacing;
    private int bottomSpacing;
    private int spanCount;
    private Drawable dividerDrawable;

    public StaggeredGridSpace(int edgeSpacing, int itemSpacing, int bottomSpacing, int spanCount) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.bottomSpacing = bottomSpacing;
        this.spanCount = spanCount;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Example with spanCount 3, edgeSpacing 12 and itemSpacing 8: position 4 is column 1, so
        // left and right are both 4; position 3 is column 0, so left is 12 and right is 4.
        int column = position % spanCount; // item column

        outRect.left = column == 0 ? edgeSpacing : itemSpacing / 2;
        outRect.right = column == spanCount - 1 ? edgeSpacing : itemSpacing / 2;
        // First-row items get no top gap. Other rows keep the top value passed in, and the space
        // between rows comes from bottomSpacing.
        if (position < spanCount) { // top edge
            outRect.top = 0;
        }
        outRect.bottom = bottomSpacing; // item bottom
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (null == dividerDrawable) return;

        // Takes the column from the child's index among attached views, not from its adapter
        // position.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Rect outRect = new Rect();
            int position = i; // item position
            int column = position % spanCount; // item column
            View child = parent.getChildAt(i);
            outRect.left = child.getLeft() - (column == 0 ? edgeSpacing : itemSpacing / 2);
            outRect.right = child.getRight() + (column == spanCount - 1 ? edgeSpacing : itemSpacing);
            if (column < spanCount) {
                outRect.top = child.getTop();
            } else {
                outRect.top = child.getTop() - bottomSpacing;
            }
            outRect.bottom = child.getBottom() + bottomSpacing;

            dividerDrawable.setBounds(outRect);
            dividerDrawable.draw(c);
        }
    }
}
