/*
 * Draws a white rounded-rectangle outline that fills the drawable's bounds, optionally leaving out
 * a rectangular area so the stroke is broken there. onBoundsChange insets the outline rectangle by
 * half the stroke width, and draw strokes it with a Paint and Path that are static and therefore
 * shared by every instance. Because of that, setAlpha and setColorFilter on one instance change
 * the shared Paint for all of them. Bounds must be set before draw, or the outline rectangle is
 * still empty and nothing visible is drawn.
 */
package chat.meme.inke.live.user_card;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {

    private static final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Path clipPath = new Path();
    private final RectF boundsRect = new RectF();
    private float cornerRadius;
    private float strokeWidth;
    private float halfStrokeWidth;
    // area left out of the border when drawing
    private Rect clipRect;

    public BorderDrawable(Rect clipRect, float strokeWidth, float cornerRadius) {
        this.clipRect = clipRect;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        if (strokeWidth != 0) {
            // When the stroke width is zero this is skipped and the half width keeps its default
            // of 0, so no inset is applied.
            this.halfStrokeWidth = strokeWidth / 2f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        // Forces the RGB channels to white while keeping the alpha last set through setAlpha; for
        // example alpha 128 gives 0x80FFFFFF.
        strokePaint.setColor((strokePaint.getAlpha() << 24) | (Color.WHITE & 0x00FFFFFF));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        clipPath.addRoundRect(boundsRect, cornerRadius, cornerRadius, Path.Direction.CCW);

        // Saving and restoring keeps the difference clip from lasting past this draw call and
        // cutting into later drawing on the same canvas.
        int saveCount = canvas.save();
        if (clipRect != null) {
            // DIFFERENCE removes this rectangle, given in canvas coordinates, from the drawable
            // area, so the stroke is not painted inside it.
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
        }
        canvas.drawPath(clipPath, strokePaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // bounds: bounds 0..100 with stroke 4 give a path at 2..98 and paint covering 0..100.
        boundsRect.left = bounds.left + halfStrokeWidth;
        boundsRect.top = bounds.top + halfStrokeWidth;

        boundsRect.right = bounds.right - halfStrokeWidth;
        boundsRect.bottom = bounds.bottom - halfStrokeWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
