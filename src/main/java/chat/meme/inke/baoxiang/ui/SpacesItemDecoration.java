/*
 * Gives every item of a RecyclerView the same gap on all four sides; since each neighbour adds its
 * own gap, two adjacent items end up twice the spacing apart.
 */
package chat.meme.inke.baoxiang.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // 设置 间隔补丁
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;


    }
}
