/*
 * Draws a bar anchored to the bottom edge whose height scales with a progress of 0 to 100 percent,
 * with an optional white label centered inside it. Each setter stores its value and then requests
 * a redraw. onDraw takes the bar height from getProgressHeight and draws nothing until the view
 * has a size and a drawable has been set.
 */
package chat.meme.inke.operate_activity.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;

public class VoteProgressView extends View {
    public int minHeight = DisplayUtils.dpToPxDefault(11);
    /**
     * Percent from 0 to 100, clamped by setProgress; starts at 1.
     */
    private float progress = 1;

    private Drawable progressDrawable;
    private String text = null;

    private Paint textPaint;
    private Rect textBounds = new Rect();

    public VoteProgressView(Context context) {
        super(context);
    }

    public VoteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgressHeight() {
        int maxHeight = getHeight();
        if (maxHeight <= 0) return 0;
        if (progressDrawable == null) return 0;
        int inc = maxHeight - minHeight;
        // The bar always keeps minHeight and grows across the rest: with height 200, minHeight 30
        // and progress 50 this gives 85 + 30 = 115.
        return (int) (inc * (progress / 100)) + minHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getProgressHeight();
        if (width <= 0 || height <= 0) return;
        int total = getHeight();
        // The bar grows upward from the bottom, so its top is the full height minus the bar
        // height.
        int top = total - height;
        progressDrawable.setBounds(0, top, width, total);
        progressDrawable.draw(canvas);
        if (text != null) {
            // Created once, on the first draw with text; size 28 is in raw pixels and is not
            // scaled for screen density.
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTextSize(28);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                textPaint.setStyle(Paint.Style.FILL);
            }
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline sits half the spare space below the bar top, plus the text height,
            // which centers the glyph bounds vertically within the bar.
            canvas.drawText(text, (width - textBounds.width()) / 2,
                    top + ((height - textBounds.height()) / 2) + textBounds.height(),
                    textPaint);
        }
    }

    public void setProgress(float percent, String title) {
        if (percent > 100) percent = 100;
        else if (percent < 0) percent = 0;
        text = title;
        progress = percent;
        // postInvalidate can be called from any thread, not only the UI thread.
        postInvalidate();
    }

    public void setMinHeight(int min) {
        minHeight = min;
        postInvalidate();
    }

    public void setPrgressDraw(Drawable draw) {
        progressDrawable = draw;
        postInvalidate();
    }
}
