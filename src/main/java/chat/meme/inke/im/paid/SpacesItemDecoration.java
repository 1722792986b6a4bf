/*
 * Gives each RecyclerView item the same inset on all four sides, taken in pixels from the
 * constructor.
 */
package chat.meme.inke.im.paid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: a spacing of 8 puts 8 px around every item, so two neighbours end up 16 px
        // apart and edge items sit 8 px from the list border.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
