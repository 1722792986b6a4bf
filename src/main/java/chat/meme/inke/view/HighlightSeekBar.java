/*
 * A seek bar that paints short marker bars at chosen progress values beneath its own track and
 * thumb. The constructors read an optional color from the styled attributes into a fill Paint.
 * onSizeChanged copies the vertical extent and the width of the progress drawable's bounds. onDraw
 * then paints one rectangle per value from setHighlightProgress before the superclass draws over
 * them.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import chat.meme.inke.StyleableAttrs;

public class HighlightSeekBar extends AppCompatSeekBar {

  private int[] highlightProgress;
  private int highlightColor = Color.RED;
  private Paint paint;
  private int trackWidth;
  private int trackHeight;
  private float top;
  private float bottom;
  private final static RectF tempRect = new RectF();

  @Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateTrackBounds();
  }

  /**
   * Markers are as tall as the track drawable's intrinsic height and centred in its bounds. With
   * bounds 40 high and an intrinsic height of 4, shrink is 18, so markers span top+18 to
   * bottom-18. When the bounds are not taller than that, the full bounds height is used.
   */
  private void updateTrackBounds() {
    Drawable trackDrawable = getProgressDrawable();
    trackHeight = trackDrawable.getIntrinsicHeight();
    Rect bounds = trackDrawable.getBounds();
    int space = bounds.height() - trackHeight;
    float shrink = space > 0 ? space / 2f : 0;
    top = bounds.top + shrink;
    bottom = bounds.bottom - shrink;
    trackWidth = bounds.width();
  }

  /**
   * Values are in the same units as getMax(). Passing no values or a null array clears the markers
   * at the next draw, because drawHighlights returns early.
   */
  public void setHighlightProgress(int... highlightProgress) {
    this.highlightProgress = highlightProgress;
    invalidate();
  }

  private void initAttributes(AttributeSet attrs) {
    if (getContext() != null && attrs != null) {
      TypedArray attributes = null;
      try {
        attributes =
            getContext().obtainStyledAttributes(attrs, StyleableAttrs.HighlightSeekBar);

        // index 0: highlight color
        if (attributes.hasValue(0)) {
          highlightColor =
              attributes.getColor(0, Color.RED);
        }
      }catch (Exception e){
        e.printStackTrace();
      } finally {
        if (attributes != null) {
          attributes.recycle();
        }
      }
    }
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(highlightColor);
  }

  @Override protected synchronized void onDraw(Canvas canvas) {
    drawHighlights(canvas);
    super.onDraw(canvas);
  }

  private void drawHighlights(Canvas canvas) {
    if (canvas == null || highlightProgress == null || highlightProgress.length <= 0) {
      return;
    }

    for (int progress : highlightProgress) {
      int count = canvas.save();
      // The value maps linearly onto the track width, shifted by the left padding. With max 100, a
      // track 200 wide and padding 10, progress 25 gives x = 60.
      float left = (float) progress / getMax() * trackWidth + getPaddingLeft();
      float right;
      // Each marker is one track-height wide. At 0 it extends rightwards from the start, at max it
      // extends leftwards from the end, and anywhere else it is centred on the value.
      if (progress == 0) {
        right = left + trackHeight;
      } else if (progress == getMax()) {
        right = left;
        left = right - trackHeight;
      } else {
        float width = trackHeight / 2f;
        right = left + width;
        left -= width;
      }

      left = left < 0 ? 0f : left;
      right = right > getRight() ? getRight() - getPaddingRight() : right;

      tempRect.set(left, top, right, bottom);
      canvas.drawRect(tempRect, paint);
      canvas.restoreToCount(count);
    }
  }

  public HighlightSeekBar(Context context) {
    super(context);
    initAttributes(null);
  }

  public HighlightSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  public HighlightSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }
}
