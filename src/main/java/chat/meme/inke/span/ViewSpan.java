/*
 * Shows an Android View inline in text as a replacement span. getSize measures the view with no
 * limits, lays it out at the origin and returns its width. draw then paints the view at the span's
 * x, centred vertically on the text line. getSize must run before draw, because draw relies on the
 * measured height.
 */
package chat.meme.inke.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

public class ViewSpan extends ReplacementSpan {
    protected View view;

    public ViewSpan(View v) {
        view = v;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Center the view vertically on the text line
        int daHeight = (metrics.descent + y + y + metrics.ascent) / 2 - view.getMeasuredHeight() / 2;

        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, daHeight);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        //Be layout
        int vSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(vSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (null != fm) {
            int height = view.getMeasuredHeight();
            // Splits the view's height evenly around the baseline, so a 20px view gives top and
            // ascent -10 and bottom and descent 10, and the line grows to fit it.
            fm.top = -height / 2;
            fm.ascent = fm.top;
            fm.bottom = height / 2;
            fm.descent = fm.bottom;
        }
        // getRight equals the measured width, because the view was laid out with left 0.
        return view.getRight();
    }
}
