/*
 * Replaces a run of text with a drawable drawn at the span's x position and centred vertically in
 * the line. A null drawable takes no width and draws nothing.
 */
package chat.meme.inke.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.Nullable;

public class DrawableSpan extends ReplacementSpan {
    private final Drawable drawable;
    /**
     * Captured once in the constructor and used for the drawn bounds, while getSize reads the
     * drawable's current intrinsic width.
     */
    private int drawableWidth;

    public DrawableSpan(final Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        final Drawable drawable = getDrawable();
        if (drawable == null) return;
        int drawableHeight = drawable.getIntrinsicHeight();
        int height = Math.min(drawableWidth, drawableHeight);
        int transX = (int) x;
        // Centring example: a 40 by 40 drawable on a line with top 0 and bottom 60 gives transY =
        // (60 - 0 - 40) / 2 = 10, so the bounds run from 10 to 50.
        int transY =  top + (bottom - top - height) / 2;
        drawable.setBounds(transX, transY, transX + drawableWidth, transY + drawableHeight);
        drawable.draw(canvas);
    }

    /**
     * Leaves the font metrics untouched, so the drawable does not change the line height.
     */
    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final @Nullable Paint.FontMetricsInt fontMetricsInt) {
        final Drawable drawable = getDrawable();
        if (drawable == null) return 0;
        return drawable.getIntrinsicWidth();
    }
}
