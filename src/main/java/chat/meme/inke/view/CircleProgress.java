/*
 * Draws a circular progress ring on a square area. It paints a filled centre disc, an optional
 * border, an arc from the top whose sweep is progress over maxProgress of a full turn, and centred
 * text. Colours, sizes and flags come from styled attributes read in initAttrs and from the
 * setters, most of which call invalidate so onDraw repaints with the new state. setArcVisible can
 * hide the arc and text, leaving only the disc and border.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.StyleableAttrs;
import chat.meme.inke.utils.DisplayUtils;

public class CircleProgress extends View {
  private Rect  textBounds;
  private Paint paint;

  private int borderColor;
  private int borderWidth;
  private int progressTextColor;
  private int progressTextSize;
  private int strokeWidth;
  private int circleColor;
  private int progressColor;
  private int centerColor;
  /**
   * Appended after the numeric text and replaced on each setProgress call.
   */
  private String progressSuffix = "";

  /**
   * When non-null, this text is drawn instead of the number derived from progress.
   */
  private String progressText;
  private int    maxProgress;
  private int    progress;

  private boolean roundCap;
  private boolean reverse;
  private boolean clockwise;
  private boolean showText;
  private boolean arcHidden; //是否显示圆环

  public CircleProgress(Context context) {
    this(context, null);
  }

  public CircleProgress(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Set here and never read from attributes; only setSweepAngle changes it.
    clockwise = true;
    initAttrs(context, attrs, defStyleAttr);
  }

  /**
   * For example, progress 25 of 100 gives 90 degrees, or -90 counterclockwise. With maxProgress 0
   * the float division gives infinity or NaN instead of throwing.
   */
  private float computeSweepAngle() {
    return !clockwise ? ((-(float) progress) / maxProgress) * 360 : (((float) (progress)) / maxProgress) * 360;
  }

  private int dpToPx(int pDp) {
    return DisplayUtils.dpToPx(getContext(), pDp);
  }

  private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
        attrs, StyleableAttrs.CircleProgress, defStyleAttr, 0);
    // Each attribute is read by index into StyleableAttrs.CircleProgress with a fallback for when
    // it is absent; dimensions are cut to whole pixels by the int casts.
    progressColor = typedArray.getColor(8, 0xff6e4ed9);
    borderColor = typedArray.getColor(9, Color.TRANSPARENT);
    borderWidth = (int) typedArray.getDimension(2, 0f);
    progressTextColor = typedArray.getColor(10, 0xff9a9bab);
    progressTextSize = (int) typedArray.getDimension(11, dpToPx(15));
    strokeWidth = (int) typedArray.getDimension(12, dpToPx(2));
    circleColor = typedArray.getColor(1, 0xff9a9bab);
    centerColor = typedArray.getColor(0, Color.WHITE);
    maxProgress = typedArray.getInt(6, 100);
    progress = typedArray.getInt(7, 0);
    roundCap = typedArray.getBoolean(5, false);
    reverse = typedArray.getBoolean(4, false);
    showText = typedArray.getBoolean(13, true);
    typedArray.recycle();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textBounds = new Rect();
  }

  private String getProgressText() {
    // Integer division by 1000 drops the remainder: progress 15500 with suffix "s" gives "15s",
    // and anything under 1000 gives "0".
    return progressText != null ? progressText : (progress / 1000) + progressSuffix;
  }

  /**
   * 设置是否显示圆环
   */
  public void setArcVisible(boolean visible) {
    arcHidden = !visible;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // reset clears the flags and style left from the last draw, which is why anti-aliasing is
    // turned on again before each shape.
    paint.reset();
    int xAxis = getWidth() / 2;
    // Half the stroke is taken off the radius so the stroke stays inside the width. The translate
    // uses the half-width for both axes, so the circle is centred only in a square view.
    int radius = xAxis - strokeWidth / 2;
    canvas.translate(xAxis, xAxis);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(centerColor);
    canvas.drawCircle(0, 0, radius, paint);

    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(borderColor);
    // With borderWidth 0 the stroke width stays at the reset value of 0, which Paint draws as a
    // hairline.
    if (borderWidth > 0) {
      paint.setStrokeWidth(borderWidth);
    }
    canvas.drawCircle(0, 0, radius, paint);

    // Hiding the arc also skips the text, since both are drawn after this return.
    if (arcHidden) {
      return;
    }

    paint.reset();

    paint.setAntiAlias(true);
    paint.setColor(reverse ? progressColor : circleColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    paint.setStrokeWidth(strokeWidth);
    // With reverse set the arc uses circleColor; otherwise it uses progressColor.
    paint.setColor(reverse ? circleColor : progressColor);

    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      // A start angle of 270 begins the arc at the top; the RectF overload below draws the same
      // arc on API levels before Lollipop.
      canvas.drawArc(-radius, -radius, radius, radius, 270, computeSweepAngle(), false, paint);
    } else {
      canvas.drawArc(new RectF(-radius, -radius, radius, radius), 270, computeSweepAngle(), false, paint);
    }

    if (showText) {
      String text = getProgressText();
      paint.reset();
      paint.setAntiAlias(true);
      paint.setColor(progressTextColor);
      paint.setTextSize(progressTextSize);
      paint.getTextBounds(text, 0, text.length(), textBounds);
      // Centres the measured text box on the origin: with bounds top -20 and bottom 0, the
      // baseline goes to y = 10, so the glyphs span -10 to 10.
      canvas.drawText(text, -((textBounds.left + textBounds.right) / 2), -((textBounds.top + textBounds.bottom) / 2), paint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    int height = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Without an exact size the view asks for 52 dp plus the stroke width in each dimension.
    setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : dpToPx(52) +
        strokeWidth, heightMode == MeasureSpec.EXACTLY ? height : dpToPx(52) +
        strokeWidth);
  }

  public void setCircleColor(int pCircleColor, boolean pShouldInvalidate) {
    circleColor = pCircleColor;
    if (pShouldInvalidate) {
      invalidate();
    }
  }

  public void setMaxProgress(int m) {
    // Does not invalidate, so the new maximum appears only on the next redraw.
    maxProgress = m;
  }

  public void setProgress(int p, String... suffix) {
    progress = p;
    // Only the first suffix is used; calling with no suffix resets it to an empty string.
    progressSuffix = (suffix != null && suffix.length > 0) ? suffix[0] : "";
    invalidate();
  }

  public void setProgressColor(int pProgressColor, boolean pShouldInvalidate) {
    progressColor = pProgressColor;
    if (pShouldInvalidate) {
      invalidate();
    }
  }

  /**
   * Besides the progress and the override text, this also sets circleColor from the third
   * argument; passing null text brings back the numeric text.
   */
  public void setProgressText(int pProgress, String pProgressText, int pProgressColor) {
    progress = pProgress;
    progressText = pProgressText;
    circleColor = pProgressColor;

    invalidate();
  }

  public void setProgressTextColor(int pProgressTextColor, boolean pShouldInvalidate) {
    progressTextColor = pProgressTextColor;
    if (pShouldInvalidate) {
      invalidate();
    }
  }

  public void setReverse(boolean pReverse) {
    reverse = pReverse;
    invalidate();
  }

  /**
   * 设置方向
   */
  public void setSweepAngle(boolean pClockwise) {
    clockwise = pClockwise;
    invalidate();
  }
}
