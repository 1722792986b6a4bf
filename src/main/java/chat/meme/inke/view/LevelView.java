/*
 * Draws a level icon stretched to the view's bounds, with the level number drawn over it in 9 sp
 * text. Each setter stores the text, icon, colour and a left text offset, then requests layout and
 * a redraw. onMeasure sizes the view from the icon's intrinsic size, and onDraw centres the text
 * in the space right of textOffset. getDesiredSize also fills textBounds, which onDraw reads, so
 * drawing relies on a measure pass after each setter.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LevelResources;

public class LevelView extends View {
  private Drawable icon;

  private Rect textBounds = new Rect();
  private String text;
  private Paint textPaint = new Paint();
  private Paint.FontMetricsInt fontMetrics;
  /**
   * Left part of the width kept free of text; the text is centred in the remainder, and 0 centres
   * it over the full width.
   */
  private int textOffset;

  private int levelWidth;
  private int levelHeight;

  public LevelView(Context context) {
    this(context, null, 0);
  }

  public LevelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    Context c = getContext();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(DisplayUtils.spToPx(c,9));
    fontMetrics = textPaint.getFontMetricsInt();
  }

  /**
   * UNSPECIFIED takes the desired size, AT_MOST caps it at the parent limit and EXACTLY takes the
   * spec size; for example AT_MOST 100 with dim 140 gives 100.
   */
  private int resolveDimension(int measureSpec, int dim) {
    int measureType = View.MeasureSpec.getMode(measureSpec);
    int measureSize = View.MeasureSpec.getSize(measureSpec);
    // wrap_content === View.MeasureSpec.AT_MOST
    int value = measureSize;
    switch (measureType) {
      case View.MeasureSpec.UNSPECIFIED:
        value = dim;
        break;
      case View.MeasureSpec.AT_MOST:
        value = Math.min(dim, measureSize);
        break;
      case View.MeasureSpec.EXACTLY:
        value = measureSize;
    }
    return value;
  }

  /**
   * Stores the sizes in fields instead of returning them. The text never changes the size; its
   * bounds are only measured for onDraw. With no icon the desired size is 0 by 0.
   */
  private void getDesiredSize() {
    int width = 0;
    int height = 0;

    if (!TextUtils.isEmpty(text)) {
      textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    if (icon != null) {
      height = icon.getIntrinsicHeight();
      width = icon.getIntrinsicWidth();
    }

    levelHeight = height;
    levelWidth = width;
  }

  /**
   * User-level icon and offset from LevelResources; setStreamerLevel differs only in using the
   * anchor drawable table.
   */
  public void setLevel(long level) {
    text = Long.toString(level);
    setLevelResource(level);

    textPaint.setColor(Color.WHITE);
    requestLayout();
    postInvalidate();
  }

  public void setStreamerLevel(long level) {
    text = Long.toString(level);
    Context context = getContext();
    icon = ContextUtils.getDrawable(context, LevelResources.getAnchorLevelDrawable(level));
    textOffset = LevelResources.getLevelIconSize(level, getContext());

    textPaint.setColor(Color.WHITE);
    requestLayout();
    postInvalidate();
  }

  /**
   * The caller supplies the icon, and the text is centred over the full width in a fixed colour
   * instead of white.
   */
  public void setLevel(String value, Drawable icon) {
    text = value;
    this.icon = icon;
    textOffset = 0;

    textPaint.setColor(0xfffd6273);
    requestLayout();
    postInvalidate();
  }

  private void setLevelResource(long level) {
    Context context = getContext();
    icon = ContextUtils.getDrawable(context, LevelResources.getLevelDrawable(level));
    textOffset = LevelResources.getLevelIconSize(level, getContext());
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (icon != null) {
      icon.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
      icon.draw(canvas);
    }

    if (!TextUtils.isEmpty(text)) {
      // Centres the text in the width after textOffset: width 60, offset 20 and text 10 wide give
      // (60 − 20 − 10) / 2 + 20 = 35.
      int x = (getMeasuredWidth() - textOffset - textBounds.width()) / 2 + textOffset;
      // Centres the font's top-to-bottom box vertically; top is negative, so subtracting it gives
      // the baseline. Height 40, top −10 and bottom 3 give (40 − 3 − 10) / 2 + 10 = 23.
      int y = ((getMeasuredHeight() - fontMetrics.bottom) + fontMetrics.top) / 2 - fontMetrics.top;
      canvas.drawText(text, x, y, textPaint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size measured by the super call is replaced by the setMeasuredDimension call below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    getDesiredSize();

    final int width = resolveDimension(widthMeasureSpec, levelWidth);
    final int height = resolveDimension(heightMeasureSpec, levelHeight);

    setMeasuredDimension(width, height);
  }
}
