/*
 * Draws a progress bar whose fill layer is resized by hand on every draw. When the progress
 * drawable is a LayerDrawable, updateLayerBounds sets the progress layer's width to the progress
 * fraction of the whole drawable width. It fits the pattern layer one pixel inside that layer, or
 * scales the pattern the same way when there is no progress layer. setProgress invalidates, so
 * onDraw runs again and the bounds follow the new value.
 */
package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import chat.meme.inke.StyleableAttrs;

import ludoking.chat.R;

public class PkProgressBar extends ProgressBar {


    public PkProgressBar(Context context) {
        this(context, null);
    }

    public PkProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableAttrs.PkProgressBar, defStyle, 0);

        if (a != null) {
            a.getDimension(0, 0);
            a.recycle();
        }
    }


    /**
     * Returns progress over max, or 0 when max is 0 or less so nothing divides by zero; progress
     * 50 of max 200 gives 0.25.
     */
    private float progressRatio(int progress) {
        return ((getMax() > 0) ? (progress / (float) getMax()) : 0);
    }

    private void updateLayerBounds() {
        Drawable progressDrawable = getProgressDrawable();
        // Other drawable types are left for ProgressBar to lay out as usual.
        if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;

            float progressRatio = progressRatio(getProgress());

            Drawable progressDrawableItem = layerDrawable.findDrawableByLayerId(R.id.progress);
            // Width of the whole layer stack, used as the length that a full bar fills.
            int w = layerDrawable.getBounds().right - layerDrawable.getBounds().left;
            if (progressDrawableItem != null) {
                // Changes a copy of the current bounds before passing it back. For example, w
                // 101 at ratio 0.5 gives 50.5 + 0.5, which truncates to 51.
                Rect bounds = progressDrawableItem.copyBounds();
                // round to the nearest pixel
                bounds.right = bounds.left + (int) ((w * progressRatio) + 0.5f);
                progressDrawableItem.setBounds(bounds);
            }

            Drawable patternDrawableItem = layerDrawable.findDrawableByLayerId(R.id.pattern);
            if (patternDrawableItem != null) {
                // inset the pattern by one pixel inside the progress bounds
                if (progressDrawableItem != null) {
                    Rect bounds = progressDrawableItem.copyBounds();
                    int oldLeft = bounds.left;
                    int oldRight = bounds.right;
                    // Each one-pixel step is undone if it would cross the other edge or leave
                    // right below 0; bounds 10 to 60 become 11 to 59.
                    bounds.left++;
                    if (bounds.left > bounds.right) {
                        bounds.left = oldLeft;
                    }
                    bounds.right--;
                    if (bounds.right < 0) {
                        bounds.right = oldRight;
                    }
                    patternDrawableItem.setBounds(bounds);
                } else {
                    Rect bounds = patternDrawableItem.copyBounds();
                    bounds.right = bounds.left + (int) ((w * progressRatio) + 0.5f);
                    patternDrawableItem.setBounds(bounds);
                }
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // Bounds are recomputed just before the superclass draws, so the layers match the current
        // progress.
        updateLayerBounds();

        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Forces a redraw so onDraw resizes the layers for the new value.
        invalidate();
    }


}
