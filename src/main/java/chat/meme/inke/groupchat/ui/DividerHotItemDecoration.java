/*
 * Adds horizontal spacing around RecyclerView items without drawing anything. Every item gets a
 * left and a right offset equal to the divider's intrinsic width, so neighbours end up two widths
 * apart. The empty onDraw leaves those gaps unpainted.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ludoking.chat.R;

public class DividerHotItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerHotItemDecoration(final Context ctx) {
        divider = ctx.getResources().getDrawable(R.drawable.bg_group_chat_divider);
    }

    /**
     * Only the drawable's intrinsic width is used here, and the new value applies to offsets
     * computed after this call.
     */
    public void setDivider(final Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
    }
}
