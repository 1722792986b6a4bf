/*
 * getSize reserves room so the drawable's middle can sit on the middle of the text's ascent and
 * descent, growing the line metrics when the image is taller than the text; draw then places it at
 * that same centre.
 */
package chat.meme.inke.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on the line's text instead of sitting on the baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Ascent is negative, so the centre lies above the baseline: ascent -28 and descent 8
            // give -10.
            int textCenter = (metrics.descent + metrics.ascent) / 2;
            // Metrics only grow: a 40 px image centred at -10 spans -30 to 10, giving ascent -30
            // and descent 10.
            fm.ascent = Math.min(metrics.ascent, textCenter - height / 2);
            fm.descent = Math.max(metrics.descent, textCenter + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Width is bounds.right, so the drawable's bounds must start at 0 for this to equal its
        // width.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // y is the baseline, so this is the same centre getSize used.
        int textCenter = y + (metrics.descent + metrics.ascent) / 2;
        canvas.save();
        canvas.translate(x, textCenter - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
