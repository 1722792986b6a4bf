/*
 * Paints a rounded rectangle with a diagonal gradient border and a diagonal gradient fill inside
 * it. draw() derives a stroke rectangle and a fill rectangle from the bounds. drawBorder() and
 * drawFill() then share one Paint, resetting it each time but keeping the alpha and color filter
 * set through setAlpha() and setColorFilter(). onBoundsChange() clears the rectangles and both
 * gradients, so the next draw rebuilds them for the new size.
 */
package chat.meme.inke.svip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import chat.meme.inke.utils.DisplayUtils;

/**
 * 带渐变边框和填充的drawable
 */

public class GradientBorderDrawable extends Drawable {

  /**
   * Shared by both passes; between draws it holds only the caller's alpha and color filter, since
   * each pass resets everything else.
   */
  private Paint paint = new Paint();
  private float strokeWidth = DisplayUtils.dpToPxDefault(1.0F);
  /**
   * 边框线圆角半径
   */
  private int cornerRadius = 32;

  private RectF strokeRect;
  private RectF fillRect;

  private LinearGradient fillGradient;//填充渐变
  private LinearGradient strokeGradient;//边框渐变

  public GradientBorderDrawable() {
  }

  public GradientBorderDrawable(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  private void drawFill(Canvas canvas) {
    if (fillGradient == null) {
      // Built lazily from strokeRect, so this may only run after draw() has computed it; the
      // gradient runs from the top-left to the bottom-right corner.
      fillGradient = new LinearGradient(strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom,
          Color.parseColor("#66747270"), Color.parseColor("#66150a01"), Shader.TileMode.MIRROR);
    }

    // reset() would wipe the alpha and color filter applied through setAlpha() and
    // setColorFilter(), so they are saved first and restored after it.
    int alpha = paint.getAlpha();
    ColorFilter colorFilter = paint.getColorFilter();
    paint.reset();
    paint.setAlpha(alpha);
    paint.setColorFilter(colorFilter);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(fillGradient);
    canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, paint);
  }

  private void drawBorder(Canvas canvas) {
    if (strokeGradient == null) {
      strokeGradient = new LinearGradient(strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom,
          Color.parseColor("#d49443"), Color.parseColor("#f9e2b1"), Shader.TileMode.MIRROR);
    }

    int alpha = paint.getAlpha();
    ColorFilter colorFilter = paint.getColorFilter();
    paint.reset();
    paint.setAlpha(alpha);
    paint.setColorFilter(colorFilter);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setShader(strokeGradient);
    canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, paint);
  }

  @Override
  public void draw(Canvas canvas) {
    // The rectangles are computed from the bounds on the first draw after the bounds change and
    // reused until they change again.
    if (strokeRect == null) {
      Rect bounds = getBounds();

      float halfStrokeWidth = strokeWidth / 2;
      strokeRect = new RectF(bounds.left + halfStrokeWidth,
          bounds.top + halfStrokeWidth,
          bounds.right - halfStrokeWidth,
          bounds.bottom - halfStrokeWidth);

      // The stroke straddles strokeRect, so with a 3px stroke the border covers 0 to 3px in from
      // each edge, and the fill, inset by the full width, starts at 3px, meeting the border's
      // inner edge.
      fillRect = new RectF(bounds.left + strokeWidth, bounds.top + strokeWidth, bounds.right - strokeWidth, bounds.bottom - strokeWidth);
    }

    drawBorder(canvas);
    drawFill(canvas);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Both gradients are cleared too, because their endpoints come from strokeRect.
    strokeRect = null;
    fillRect = null;
    fillGradient = null;
    strokeGradient = null;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Reported as translucent because the rounded corners leave pixels uncovered.
    return PixelFormat.TRANSLUCENT;
  }
}
