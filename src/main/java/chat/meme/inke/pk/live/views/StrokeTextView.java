/*
 * Draws text with a coloured outline by keeping a second TextView, built from the same attributes,
 * that paints the same text in stroke-only style. onMeasure copies this view's text into that
 * overlay, and onLayout and setLayoutParams keep its size in step with this view. onDraw paints
 * the overlay first and then the normal text over it. The outline colour comes from the first
 * StrokeTextView styleable attribute and defaults to white.
 */
package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import chat.meme.inke.StyleableAttrs;

public class StrokeTextView extends TextView {
    /**
     * Never placed in a layout; it is only measured, laid out and drawn by this view.
     */
    private TextView overlayTextView = null;
    private int strokeColor;

    public StrokeTextView(Context context) {
        super(context);
        overlayTextView = new TextView(context);

        // With null attributes, only theme or default values apply, so this constructor usually
        // ends up with the white default.
        TypedArray a = getContext().obtainStyledAttributes(null, StyleableAttrs.StrokeTextView, 0, 0);
        strokeColor = a.getColor(0, Color.parseColor("#ffffff"));
        a.recycle();

        applyStroke();
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        overlayTextView = new TextView(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.StrokeTextView, 0, 0);
        strokeColor = a.getColor(0, Color.parseColor("#ffffff"));
        a.recycle();

        applyStroke();
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayTextView = new TextView(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.StrokeTextView, defStyleAttr, 0);
        strokeColor = a.getColor(0, Color.parseColor("#ffffff"));
        a.recycle();

        applyStroke();
    }

    /**
     * A 4-pixel stroke width in STROKE style paints only glyph outlines. Gravity is copied only
     * when this method runs, so a later setGravity on this view does not reach the overlay until
     * it is called again.
     */
    public void applyStroke() {
        TextPaint paint = overlayTextView.getPaint();
        paint.setStrokeWidth(4.0f);

        paint.setStyle(Paint.Style.STROKE);
        overlayTextView.setTextColor(strokeColor);
        overlayTextView.setGravity(getGravity());
    }

    protected void onDraw(Canvas canvas) {
        // The overlay is drawn first so that the filled text covers the inner half of the outline.
        overlayTextView.draw(canvas);
        super.onDraw(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the overlay the same width and height as this view, which its gravity and line
        // breaking depend on.
        overlayTextView.layout(left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = overlayTextView.getText();
        // Text is synced here because setText is not overridden. A changed value is copied to the
        // overlay and a redraw is scheduled.
        if (tt == null || !tt.equals(getText())) {
            overlayTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        overlayTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        overlayTextView.setLayoutParams(params);
    }

    public void setStrokeTextColor(int color) {
        strokeColor = color;
        overlayTextView.setTextColor(strokeColor);

    }
}
