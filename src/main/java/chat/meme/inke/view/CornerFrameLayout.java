/*
 * A FrameLayout that clips its drawing to a rounded rectangle with separate x and y radii for each
 * corner. The constructor reads the radii from styled attributes into the radii array.
 * onSizeChanged and setRadius build clipPath from that array, and onDraw applies the clip.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import chat.meme.inke.StyleableAttrs;

public class CornerFrameLayout extends FrameLayout {
  /**
   * Four x/y pairs in the order Path.addRoundRect expects: top-left, top-right, bottom-right,
   * bottom-left.
   */
  private final float[] radii = new float[8];

  private final Path clipPath = new Path();

  public CornerFrameLayout(Context context) {
    this(context, null);
  }

  public CornerFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CornerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Without attributes the radii stay zero, so the clip is a plain rectangle.
    if (getContext() == null || attrs == null) { return; }
    TypedArray typedArray = null;
    try {
      typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CornerFrameLayout);
      float defaultRadius = 0;
      // Index 6 is a shared radius used by any corner not given its own value; for example, a
      // shared 8 px with only top-left set to 12 px gives radii {12, 12, 8, 8, 8, 8, 8, 8}.
      if (typedArray.hasValue(6)) {
        defaultRadius = typedArray.getDimension(6, 0f);
      }

      float topLeftRadius = defaultRadius;
      if (typedArray.hasValue(7)) {
        topLeftRadius = typedArray.getDimension(7, defaultRadius);
      }

      float topRightRadius = defaultRadius;
      if (typedArray.hasValue(10)) {
        topRightRadius = typedArray.getDimension(10, defaultRadius);
      }

      float bottomLeftRadius = defaultRadius;
      if (typedArray.hasValue(0)) {
        bottomLeftRadius = typedArray.getDimension(0, defaultRadius);
      }

      float bottomRightRadius = defaultRadius;
      if (typedArray.hasValue(3)) {
        bottomRightRadius = typedArray.getDimension(3, defaultRadius);
      }

      // Per-axis corner values fall back to the corner's radius
      setRadii(typedArray.hasValue(8) ? typedArray.getDimension(8, topLeftRadius) : topLeftRadius,
          typedArray.hasValue(9) ? typedArray.getDimension(9, topLeftRadius) : topLeftRadius,
          typedArray.hasValue(11) ? typedArray.getDimension(11, topRightRadius) : topRightRadius,
          typedArray.hasValue(12) ? typedArray.getDimension(12, topRightRadius) : topRightRadius,
          typedArray.hasValue(1) ? typedArray.getDimension(1, bottomLeftRadius) : bottomLeftRadius,
          typedArray.hasValue(2) ? typedArray.getDimension(2, bottomLeftRadius) : bottomLeftRadius,
          typedArray.hasValue(4) ? typedArray.getDimension(4, bottomRightRadius) : bottomRightRadius,
          typedArray.hasValue(5) ? typedArray.getDimension(5, bottomRightRadius) : bottomRightRadius);
      invalidate();

    } catch (Exception e) {
      // A failure while reading is printed and leaves the radii at zero, because setRadii is
      // called only after all the reads.
      e.printStackTrace();
    } finally {
      if (typedArray != null) { typedArray.recycle(); }
    }
  }

  /**
   * Takes the corners in top-left, top-right, bottom-left, bottom-right order but stores
   * bottom-right before bottom-left to match the path order.
   */
  private void setRadii(float topLeftX, float topLeftY, float topRightX, float topRightY,
                        float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY) {
    radii[0] = topLeftX;
    radii[1] = topLeftY;
    radii[2] = topRightX;
    radii[3] = topRightY;
    radii[4] = bottomRightX;
    radii[5] = bottomRightY;
    radii[6] = bottomLeftX;
    radii[7] = bottomLeftY;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The clip is skipped until onSizeChanged has built a path, and it limits only what is drawn
    // on this canvas after this view's own onDraw.
    if (!clipPath.isEmpty()) { canvas.clipPath(clipPath); }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The path is rebuilt here and again whenever setRadius changes the radii after layout.
    clipPath.reset();
    clipPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
  }

  /**
   * Uses each corner's value for both its x and y radius.
   */
  public void setRadius(float pTL, float pTR, float pBR, float pBL) {
    setRadius(pTL, pTL, pTR, pTR, pBR, pBR, pBL, pBL);
  }

  public void setRadius(float pTL, float pTT, float pTR, float pTRR, float pBR, float pBB, float pBL, float pBLL) {
    setRadii(pTL, pTT, pTR, pTRR, pBL, pBLL, pBR, pBB);
    // Before the first layout the size is zero, so only the array is updated and onSizeChanged
    // builds the path later.
    if (getWidth() > 0 && getHeight() > 0) {
      clipPath.reset();
      clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
    }
    invalidate();
  }
}
