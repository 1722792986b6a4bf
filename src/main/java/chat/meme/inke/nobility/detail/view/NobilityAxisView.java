/*
 * Draws a horizontal progress chart: an up-pointing arrow and a right-pointing arrow with axis
 * lines, a gradient bar whose length tracks a value, a legend of shapes and labels at the top
 * right, markers with labels along the horizontal axis, two wrapped axis names, and a text plus
 * icon just past the bar end. Public setters store data, raise dirty flags and request a layout.
 * onMeasure turns that data into text sizes, layouts and the largest axis value, onLayout turns
 * sizes and padding into absolute coordinates, and onDraw paints only from those cached fields.
 * The bar value can change through an 800 ms animation, and a tap released on the bar band
 * notifies the click listener.
 */
package chat.meme.inke.nobility.detail.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import chat.meme.inke.StyleableAttrs;

import java.util.Arrays;

/**
 * Geometry fields below are pixel coordinates in view space, written by onLayout and its offset
 * helpers and read when drawing and hit testing.
 */
public class NobilityAxisView extends View
{

	/**
	 * True from ACTION_DOWN until the finger moves beyond touchSlop outside the view or the
	 * gesture is cancelled; a release counts as a click only while it is true.
	 */
	private boolean pressed;
	private int touchSlop;
	/**
	 * Bar value in axis-point units; setClampedValue keeps it at most overflowValue above maxValue
	 * once maxValue is positive.
	 */
	private double currentValue;
	private float markerHalfWidth;
	private float lineHalfWidth;
	private float triangleTopY;
	private float xAxisY;
	private float xAxisRightX;
	private float triangleCenterX;
	private float triangleLeftX;
	private float triangleRightX;
	private float yAxisOriginX;
	private float triangleBottomY;
	private float plotLeft;
	private float yAxisRectTop;
	private float plotBottom;
	private float yAxisRectLeft;
	private float plotOriginX;
	private float xAxisLineY;
	private float xAxisLineEndX;
	private float plotBottomY;
	private float xTriangleTopY;
	/**
	 * Holds a vertical coordinate: the middle of the right-pointing arrow, which is also the
	 * centre line of the horizontal axis and the y of every axis-point marker.
	 */
	private float xTriangleLeftX;
	private float xTriangleBottomY;
	private float xTriangleRightX;
	/**
	 * Both this and xTriangleBaseX equal xAxisRightX - markerGap, the arrow's flat back edge; its
	 * point sits at xAxisRightX.
	 */
	private float xTriangleTipX;
	private float xTriangleBaseX;
	private float markerGap;
	private float gradientHeight;
	private int triangleColor;
	private float lineWidth;
	private float markerSize;
	private float cornerRadius;
	private float yAxisNameWidth;
	private float xAxisNameWidth;
	private float xAxisNameTextSize;
	private int xAxisNameColor;
	private float xAxisNameGap;
	private float yAxisNameTextSize;
	private int yAxisNameColor;
	private float yAxisLabelGap;
	private float barCornerRadius;
	private int gradientStartColor;
	private int gradientEndColor;
	private int labelColor;
	private float xLabelPadding;
	private float xLabelY;
	/**
	 * Vertical centre of the bar band, shared by the bar, chart text, icon, y-axis name and the
	 * hit test.
	 */
	private float chartCenterY;
	/**
	 * Pixel length that maps 0..maxValue; it stops overflowPadding short of the arrow so values
	 * above maxValue still have room.
	 */
	private float plotWidth;
	/**
	 * Largest axis-point value after sorting; while it is 0, valueToX pins every value to the
	 * origin.
	 */
	private double maxValue;
	private float bottomPadding;
	private float labelTextSize;
	private double overflowValue;
	private float overflowPadding;
	private BarItem[] barItems;
	private int textColor;
	private int labelHeight;
	private float textSize;
	private float defaultTextSize;
	private float itemSpacing;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int subLabelColor;
	private float subLabelTextSize;
	private float subLabelHeight;
	private int viewHeight;
	private int viewWidth;
	private float yAxisNameX;
	private int chartTextColor;
	private float chartTextPadding;
	private String chartText;
	private float chartTextSize;
	private int legendIconHeight;
	private int legendIconWidth;
	private Drawable legendIcon;
	private AxisPoint[] axisPoints;
	private float legendCursorX;
	private float contentRightX;
	private float contentBottom;
	private float legendTopY;
	private String yAxisName;
	private String xAxisName;
	private OnAxisClickListener axisClickListener;
	private CornerPathEffect cornerEffect;
	private ValueAnimator valueAnimator;
	private LinearGradient gradientShader;
	private StaticLayout yAxisNameLayout;
	private StaticLayout xAxisNameLayout;
	private TextMetrics chartTextMetrics;
	/**
	 * Starts true so the first measure pass computes labelHeight even with no points.
	 */
	private boolean axisPointsNeedsUpdated = true;
	/**
	 * Width and height of each below-axis sub-label, keyed by the point's index after sorting.
	 */
	private final SparseArray<float[]> sideLabelMetrics = new SparseArray<>();
	private float legendMaxHeight;
	private float legendHalfHeight;
	private boolean legendNeedsUpdated = true;
	private float totalLegendWidth;
	/**
	 * {text width, text height} per legend item, keyed by its index in barItems; drawLegend reads
	 * the width.
	 */
	private final SparseArray<float[]> legendMetrics = new SparseArray<>();
	private float subLabelY;
	private final RectF rect = new RectF();
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final Rect textBounds = new Rect();
	private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radii in Path.addRoundRect order (x,y pairs for top-left, top-right, bottom-right,
	 * bottom-left); only indices 2 to 5 are set, so just the bar's right end is rounded.
	 */
	private final float[] cornerRadii = new float[8];
	/**
	 * A TextPaint despite its name; it is reconfigured before each StaticLayout is built and
	 * copied into it.
	 */
	private final TextPaint tempCanvas = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public NobilityAxisView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public NobilityAxisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public NobilityAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	/**
	 * Sums size + text width + gap + itemSpacing per item, the same amounts drawLegend advances
	 * by, so the drawn legend ends exactly at xAxisRightX. The result is cached until setBarItems
	 * raises the flag; an exception (such as a null label) skips the flag reset, so the next
	 * measure pass tries again.
	 */
	private void measureBarLegend() {
		try {
			if (!legendNeedsUpdated) {
				return;
			}
			legendMetrics.clear();
			totalLegendWidth = 0f;
			legendMaxHeight = 0f;
			if (barItems != null && barItems.length > 0) {
				int i = 0;
				for (int size = barItems.length; i < size; i++) {
					BarItem legend = barItems[i];
					labelPaint.setTextSize(textSize);
					labelPaint.getTextBounds(legend.label, 0, legend.label.length(), textBounds);
					float textWidth = labelPaint.measureText(legend.label);
					int textHeight = textBounds.height();
					totalLegendWidth += (legend.size + textWidth + legend.gap + itemSpacing);
					// legendMaxHeight, the tallest label's glyph height, sets the labels' baseline
					// and lowers the y-axis arrow.
					if (textHeight > legendMaxHeight) {
						legendMaxHeight = textHeight;
					}
					legendMetrics.put(i, new float[] { textWidth, textHeight });
				}
			}
			legendNeedsUpdated = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is cleared before the work, so a failure is not retried until setAxisPoints is
	 * called again. labelHeight comes from the bounds of "0" at labelTextSize and serves as the
	 * height of every axis label.
	 */
	private void measureAxisPoints() {
		if (!axisPointsNeedsUpdated) {
			return;
		}
		axisPointsNeedsUpdated = false;
		sideLabelMetrics.clear();
		subLabelHeight = 0f;
		labelPaint.setTextSize(labelTextSize);
		labelPaint.measureText("0");
		labelPaint.getTextBounds("0", 0, 1, textBounds);
		labelHeight = textBounds.height();
		try {
			// A null or empty array leaves maxValue at its previous value.
			if (axisPoints != null && axisPoints.length > 0) {
				// Sorts the stored array in place; when the caller handed an array to
				// setAxisPoints, that same array is reordered.
				Arrays.sort(axisPoints);
				maxValue = axisPoints[axisPoints.length - 1].value;
				int i = 0;
				for (AxisPoint legend : axisPoints) {
					String label = legend.subLabel;
					// Only below-axis points with a sub-label count; subLabelHeight ends as the
					// tallest, e.g. sub-labels of 9 px and 12 px give 12.
					if (legend.position == -1 && label != null) {
						labelPaint.setTextSize(subLabelTextSize);
						labelPaint.getTextBounds(label, 0, label.length(), textBounds);
						float textWidth = labelPaint.measureText(label);
						int textHeight = textBounds.height();
						sideLabelMetrics.put(i, new float[] { textWidth, textHeight });
						if (textHeight > subLabelHeight) {
							subLabelHeight = textHeight;
						}
					}
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildXAxisNameLayout() {
		xAxisNameLayout = createTextLayout(xAxisNameTextSize, xAxisNameColor, xAxisName, (int) xAxisNameWidth);
	}

	/**
	 * Rebuilt on every measure pass; a null or empty name yields no layout, which makes
	 * layoutWidth 0 and drawAxisNames skip it.
	 */
	private void buildYAxisNameLayout() {
		yAxisNameLayout = createTextLayout(yAxisNameTextSize, yAxisNameColor, yAxisName, (int) yAxisNameWidth);
	}

	/**
	 * The hit area's right edge is the icon's right bound as set by the last drawChartText, so the
	 * chart text and icon are tappable too; with no icon, or a bound not positive, it is the bar
	 * end. Example: plotLeft 40, bar end 240, chartCenterY 60, gradientHeight 20: (100, 55) hits,
	 * while (100, 75) and (40, 60) miss because the left test is strict.
	 */
	private boolean isChartHit(float x, float y) {
		int right;
		if (legendIcon != null)
			right = legendIcon.getBounds().right;
		else {
			right = 0;
		}
		if (right <= 0)
			right = (int)getChartRightOffsetX();
		if ((gradientHeight <= 0f) || (currentValue <= 0d)) {
			return false;
		}
		float halfHeight = gradientHeight / 2.0F;
		return (x > this.plotLeft) && (x <= right) && (y >= chartCenterY - halfHeight) && (y <= chartCenterY + halfHeight);
	}

	/**
	 * Coordinates are view-local; the box is the view grown by slop on each side, e.g. a 200 px
	 * wide view with slop 8 accepts x from -8 up to but not including 208.
	 */
	private boolean isWithinBounds(float x, float y, float slop) {
		if ((x < -slop) || (y < -slop)) {
			return false;
		}
		return (x < getRight() - getLeft() + slop) && (y < getBottom() - getTop() + slop);
	}

	/**
	 * Runs at the end of onLayout, because a value set earlier was checked against whatever
	 * maxValue and overflowValue held then.
	 */
	private void clampCurrentValue() {
		if (currentValue > maxValue)
			setClampedValue(currentValue);
	}

	/**
	 * reset drops any size and colour left from building the other axis name.
	 */
	private void configureLayoutPaint(float size, int color) {
		tempCanvas.reset();
		tempCanvas.setAntiAlias(true);
		tempCanvas.setTextSize(size);
		tempCanvas.setColor(color);
	}

	private void resetFillPaint() {
		fillPaint.reset();
		fillPaint.setAntiAlias(true);
	}

	private void resetLabelPaint() {
		labelPaint.reset();
		labelPaint.setAntiAlias(true);
	}

	/**
	 * Animates from startValue to the already clamped currentValue, captured as the end value when
	 * the animator is built, since each frame then overwrites currentValue with the interpolated
	 * value; the bar, the hit test and the chart text all follow it. With the
	 * accelerate-decelerate curve, going from 200 to 800 passes 500 at the halfway point. A
	 * failure to build or update the animator jumps straight to currentValue.
	 */
	private void animateValue(double startValue) {
		try {
			valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<Double>() {
				@Override
				public Double evaluate(float fraction, Double start, Double end) {
					try {
						double value = start.doubleValue();
						double progress = fraction;
						double delta = end.doubleValue() - start.doubleValue();
						value += progress * delta;
						return Double.valueOf(value);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Fallback is currentValue, which mid-animation holds the last frame's value.
					return Double.valueOf(currentValue);
				}
			}, startValue, Double.valueOf(currentValue));
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					try {
						Double value = (Double) animation.getAnimatedValue();
						setClampedValue(value.doubleValue());
						postInvalidateOnAnimation();
					} catch (Exception e) {
						applyValue(currentValue);
					}
				}
			});
			valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			valueAnimator.setDuration(800L).start();
			return;
		} catch (Exception e) {
			applyValue(this.currentValue);
		}
	}

	private void applyValue(double value) {
		setClampedValue(value);
		invalidate();
	}

	// 超过最大刻度时最多只多出 overflowValue
	private void setClampedValue(double value) {
		// Example with maxValue 1000 and overflowValue 50: 1200 becomes 1050, while 1030 and 900
		// are kept. With maxValue 0 nothing is clamped, and low or negative values are never
		// raised.
		if ((value > maxValue) && (maxValue > 0.0D) && (value - maxValue > overflowValue))
			value = maxValue + overflowValue;
		currentValue = value;
	}

	private void drawPlotRect(Canvas canvas, float left, float top, float right, float bottom) {
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
		canvas.drawRect(rect, fillPaint);
	}

	/**
	 * The y-axis name starts at the left padding, centred on the bar; the x-axis name starts at
	 * the right arrow's back edge with its bottom xAxisNameGap above the arrow's top, wrapping
	 * within xAxisNameWidth.
	 */
	private void drawAxisNames(Canvas canvas) {
		try {
			if (yAxisNameLayout != null)
				drawLayout(canvas, yAxisNameLayout, yAxisNameX, chartCenterY - yAxisNameLayout.getHeight() / 2, yAxisNameColor);
			if (xAxisNameLayout != null)
				drawLayout(canvas, xAxisNameLayout, xTriangleBaseX, xTriangleBottomY - xAxisNameGap - xAxisNameLayout.getHeight(), xAxisNameColor);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private float getChartRightOffsetX() {
		return valueToX(currentValue);
	}

	/**
	 * Right-aligns the legend so it ends at xAxisRightX; measureBarLegend must have run for the
	 * width to be current.
	 */
	private void getLegendOffset() {
		legendCursorX = (xAxisRightX - totalLegendWidth);
		legendTopY = paddingTop;
	}

	/**
	 * Converts half of overflowPadding into value units at the plot's scale. Example: maxValue
	 * 1000, overflowPadding 40, plotWidth 400 give 1000 × 20 / 400 = 50, so the longest bar ends
	 * 420 px from the origin, halfway into the padding.
	 */
	private double getOverFlowValue() {
		if ((overflowPadding > 0f) && (plotWidth > 0f))
		{
			double max = maxValue;
			double ratio = overflowPadding / 2.0F / plotWidth;
			return max * ratio;
		}
		return 0.0D;
	}

	/**
	 * Horizontal axis line, lineWidth thick with its bottom at plotBottom, running from plotLeft
	 * to the arrow's back edge; it reads plotLeft and plotBottom, so getYAxisOffset must run
	 * first.
	 */
	private void getXAxisOffset() {
		plotOriginX = plotLeft;
		xAxisLineY = (plotBottom - lineWidth);
		xAxisLineEndX = xTriangleTipX;
		plotBottomY = plotBottom;
	}

	/**
	 * Right-pointing arrow, markerSize tall with its lower edge at xAxisY and markerGap deep,
	 * point at xAxisRightX; both values must already be set by onLayout.
	 */
	private void getXAxisTriangleOffset() {
		xTriangleTopY = xAxisY;
		xTriangleBottomY = (xAxisY - markerSize);
		xTriangleLeftX = (xAxisY - markerHalfWidth);
		xTriangleRightX = xAxisRightX;
		xTriangleBaseX =( xTriangleTipX = xAxisRightX - markerGap);
	}

	/**
	 * Vertical axis line, lineWidth wide and centred under the up arrow's point, from that arrow's
	 * base down to half a line below the horizontal axis centre, so the two lines meet flush at
	 * the corner. It reads both arrows' fields, so both triangle offsets must be computed first.
	 */
	private void getYAxisOffset() {
		yAxisRectLeft = (triangleLeftX + markerHalfWidth - lineHalfWidth);
		plotLeft = (triangleCenterX + lineHalfWidth);
		plotBottom = (xTriangleLeftX + lineHalfWidth);
		yAxisRectTop = triangleBottomY;
	}

	/**
	 * Up-pointing arrow, markerSize wide and markerGap tall with its left edge at yAxisOriginX;
	 * its point is lowered by half the legend height to line up with the middle of the legend row.
	 */
	private void getYAxisTriangleOffset() {
		triangleLeftX = yAxisOriginX;
		triangleCenterX = markerHalfWidth + yAxisOriginX;
		triangleTopY = (paddingTop + legendHalfHeight);
		triangleRightX = (yAxisOriginX + markerSize);
		triangleBottomY = (triangleTopY + markerGap);
	}

	/**
	 * A new gradient is built each frame because the bar end moves while animating; it spans
	 * plotLeft to the bar end, so even a short bar shows both colours. At value 0 the rect has no
	 * width.
	 */
	private void drawGradientBar(Canvas canvas, float right) {
		float halfHeight = gradientHeight / 2.0F;
		rect.left = plotLeft;
		rect.top = (chartCenterY - halfHeight);
		rect.bottom = (chartCenterY + halfHeight);
		rect.right = right;
		resetFillPaint();
		fillPaint.setColor(gradientEndColor);
		this.gradientShader = new LinearGradient(rect.left, rect.top, rect.right, rect.top, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
		fillPaint.setShader(gradientShader);
		cornerRadii[2] = barCornerRadius;
		cornerRadii[3] = barCornerRadius;
		cornerRadii[4] = barCornerRadius;
		cornerRadii[5] = barCornerRadius;
		path.reset();
		path.addRoundRect(rect, cornerRadii, Path.Direction.CCW);
		canvas.drawPath(path, fillPaint);
	}

	/**
	 * The text is centred horizontally chartTextPadding past the bar end and vertically on
	 * chartCenterY through TextMetrics.baseline; the icon follows at the text's right edge at its
	 * intrinsic size, centred on the same line. These icon bounds are what isChartHit reads.
	 */
	private void drawChartText(Canvas canvas, float barRight) {
		if ((chartText != null) && (chartTextMetrics != null)) {
			resetLabelPaint();
			float halfWidth = chartTextMetrics.width / 2.0F;
			float textX = barRight + chartTextPadding + halfWidth;
			int halfIconHeight = (int)(legendIconHeight / 2);
			float baseline = chartCenterY + chartTextMetrics.baseline;
			drawText(canvas, textX, baseline, chartTextColor, chartTextSize, chartText);
			if (legendIcon != null) {
				legendIcon.setBounds((int)(textX + halfWidth), (int)(chartCenterY - halfIconHeight), (int)(textX + halfWidth + legendIconWidth), (int)(chartCenterY + halfIconHeight));
				legendIcon.draw(canvas);
			}
		}
	}

	/**
	 * Circle inscribed in the square whose top-left corner is (left, top), so callers pass a
	 * corner rather than a centre.
	 */
	private void drawCornerCircle(Canvas canvas, float left, float top, float radius) {
		path.reset();
		path.addCircle(left + radius, top + radius, radius, Path.Direction.CCW);
		canvas.drawPath(path, fillPaint);
	}

	private void drawCircle(Canvas canvas, float centerX, float centerY, float radius) {
		path.reset();
		path.addCircle(centerX, centerY, radius, Path.Direction.CCW);
		canvas.drawPath(path, fillPaint);
	}

	/**
	 * Rhombus through the midpoints of the four sides of the given box.
	 */
	private void drawDiamond(Canvas canvas, float left, float top, float width, float height)
	{
		path.reset();
		float centerX = left + width / 2.0F;
		float centerY = top + height / 2.0F;

		path.moveTo(centerX, top);
		path.lineTo(left, centerY);
		path.lineTo(centerX, height + top);
		path.lineTo(left + width, centerY);
		path.lineTo(centerX, top);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	/**
	 * Walks right from legendCursorX. Example with legendCursorX 386, itemSpacing 8, sizes 10,
	 * gaps 4 and text widths 30 and 40: shapes start at 394 and 446, labels span 408–438 and
	 * 460–500. Shapes other than 1 and 2 draw nothing but keep their space.
	 */
	private void drawLegend(Canvas canvas) {
		try {
			if ((this.barItems == null) || (this.barItems.length <= 0))
				return;
			float cursorX = legendCursorX;
			float top = legendTopY;
			int i = 0;
			for (int count = this.barItems.length; i < count; ++i) {
				BarItem item = barItems[i];
				resetFillPaint();
				int color = textColor;
				// -1 is the BarItem default and means the shape uses textColor.
				if (item.color != -1) {
					color = item.color;
				}
				fillPaint.setColor(color);
				float[] metric = legendMetrics.get(i);
				float size = item.size;
				float gap = item.gap;
				if (item.shape == 2)
				{
					drawDiamond(canvas, cursorX + itemSpacing, top, size, size);
				}
				else if (item.shape == 1)
				{
					// Circles are pushed down so their bottom meets the label baseline; shapes
					// taller than the labels are not shifted.
					float offset = legendMaxHeight - size;
					float radius = size / 2.0F;

					drawCornerCircle(canvas, cursorX + itemSpacing, top + (offset <= 0f ? 0f : offset), radius);

				}
					cursorX += gap + size + itemSpacing;
					resetLabelPaint();
					drawText(canvas, cursorX + metric[0] / 2.0F, top + legendMaxHeight, textColor, textSize, item.label);
					cursorX += metric[0];
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The layout's top-left lands at (x, y); save and restore keep the translation from leaking
	 * into later draws.
	 */
	private void drawLayout(Canvas canvas, StaticLayout layout, float x, float y, int color) {
		if (layout != null) {
			canvas.save();
			canvas.translate(x, y);

			// Each name layout keeps its own copy of the paint. The color is also set on
			// tempCanvas before each draw.
			tempCanvas.setColor(color);
			layout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A "0" label always sits under the vertical axis. Each marker is centred on the axis centre
	 * line at valueToX of its value; position 1 puts its label above the axis line, -1 puts it and
	 * the optional sub-label below, and other positions draw only the marker.
	 */
	private void drawAxisPoints(Canvas canvas) {
		resetLabelPaint();
		drawText(canvas, triangleCenterX, xLabelY, labelColor, labelTextSize, "0");
		if ((axisPoints != null) && (axisPoints.length > 0)) {
			resetFillPaint();
			for (AxisPoint point : axisPoints) {
				fillPaint.setColor(point.color);
				float x = valueToX(point.value);
				float shapeSize = point.shapeSize;
				float halfSize = shapeSize / 2.0F;

					if (point.shape == 2)
					{
						drawDiamond(canvas, x - halfSize, xTriangleLeftX - halfSize, shapeSize, shapeSize);
					}
					else if(point.shape == 1)
					{
						drawCircle(canvas, x, xTriangleLeftX, halfSize);
					}
					if (point.position == 1)
					{
						drawText(canvas, x, xAxisLineY - xLabelPadding, labelColor, labelTextSize, point.label);
					}
					else if(point.position == -1)
					{
						drawText(canvas, x, xLabelY, labelColor, labelTextSize, point.label);
						if (point.subLabel != null) {
							resetLabelPaint();
							drawText(canvas, x, subLabelY, subLabelColor, subLabelTextSize, point.subLabel);
							resetLabelPaint();
						}
					}
			}
		}
	}

	/**
	 * x is the horizontal centre and y the baseline; the colour, size and alignment stay on
	 * labelPaint for the next caller.
	 */
	private void drawText(Canvas canvas, float x, float y, int color, float size, String text) {
		labelPaint.setColor(color);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(size);
		canvas.drawText(text, x, y, labelPaint);
	}

	/**
	 * Leaves fillPaint with triangleColor, the corner effect and FILL style; onDraw relies on this
	 * to paint the axis lines in the same colour.
	 */
	private void drawTriangle(Canvas canvas, float x1, float y1, float x2, float y2, float x3, float y3) {
		fillPaint.setColor(triangleColor);
		path.reset();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y1);
		path.close();
		if (cornerEffect != null) {
			fillPaint.setPathEffect(cornerEffect);
		}
		fillPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, fillPaint);
	}

	private void drawXTriangle(Canvas canvas) {
		drawTriangle(canvas, xTriangleBaseX, xTriangleBottomY, xTriangleRightX, xTriangleLeftX, xTriangleTipX, xTriangleTopY);
	}

	private void drawYTriangle(Canvas canvas) {
		drawTriangle(canvas, triangleCenterX, triangleTopY, triangleLeftX, triangleBottomY, triangleRightX, triangleBottomY);
	}

	/**
	 * A missing layout or metrics object counts as 0 wide, so onLayout can sum widths without null
	 * checks.
	 */
	private float layoutWidth(StaticLayout layout) {
		if (layout == null) {
			return 0f;
		}
		return layout.getWidth();
	}

	private float textMetricsWidth(TextMetrics metrics) {
		if (metrics != null) {
			return metrics.width;
		}
		return 0f;
	}

	/**
	 * Linear map from 0..maxValue onto plotOriginX..plotOriginX + plotWidth. Example: origin 40,
	 * plotWidth 400, maxValue 1000, value 250 gives 140. With maxValue 0 every value maps to the
	 * origin and nothing is divided by zero.
	 */
	private float valueToX(double value) {
		if (maxValue == 0D) {
			return plotOriginX;
		}
		double ratio = value / maxValue;
		return plotOriginX + plotWidth * (float)ratio;
	}

	/**
	 * Each attribute read is guarded by hasValue, so an absent attribute leaves its field
	 * unchanged: 0 or null, or the density-scaled value set just above. The corner effect is built
	 * from cornerRadius after all reads; if anything throws first it stays null and triangles keep
	 * sharp corners. The array is recycled in finally either way.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray typedArray = null;
		try {
			typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.NobilityAxisView);
			try {
				// These defaults are computed first so the text-size attributes below can fall back
				// to them.
				defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics());
				xAxisNameGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4.0F, getResources().getDisplayMetrics());
				xAxisNameWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, getResources().getDisplayMetrics());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			if(typedArray.hasValue(4))
				gradientHeight = typedArray.getDimension(4, gradientHeight);
			if(typedArray.hasValue(11))
				triangleColor = typedArray.getColor(11, triangleColor);
			if(typedArray.hasValue(16))
				lineWidth = typedArray.getDimension(16, this.lineWidth);
			if(typedArray.hasValue(2))
				markerSize = typedArray.getDimension(2, markerSize);
			if(typedArray.hasValue(1))
				markerGap = typedArray.getDimension(1, markerGap);
			if(typedArray.hasValue(0))
				cornerRadius = typedArray.getDimension(0, this.cornerRadius);
			if(typedArray.hasValue(6))
				barCornerRadius = typedArray.getDimension(6, barCornerRadius);
			if(typedArray.hasValue(7))
				gradientStartColor = typedArray.getColor(7, gradientStartColor);
			if(typedArray.hasValue(3))
				gradientEndColor = typedArray.getColor(3, gradientEndColor);
			if(typedArray.hasValue(26))
				yAxisNameColor = typedArray.getColor(26, -1);
			if(typedArray.hasValue(29))
				yAxisNameTextSize = typedArray.getDimension(29, defaultTextSize);
			if(typedArray.hasValue(19))
				subLabelTextSize = typedArray.getDimension(19, defaultTextSize);
			if(typedArray.hasValue(13))
				textColor = typedArray.getColor(13, textColor);
			if(typedArray.hasValue(15))
				textSize = typedArray.getDimension(15, defaultTextSize);
			if(typedArray.hasValue(14))
				itemSpacing = typedArray.getDimension(14, itemSpacing);
			if(typedArray.hasValue(23))
				overflowPadding = typedArray.getDimension(23, overflowPadding);
			if(typedArray.hasValue(25))
				labelTextSize = typedArray.getDimension(25, defaultTextSize);
			if(typedArray.hasValue(24))
				labelColor = typedArray.getColor(24, labelColor);
			if(typedArray.hasValue(12))
				xLabelPadding = typedArray.getDimension(12, xLabelPadding);
			if(typedArray.hasValue(27))
				yAxisLabelGap = typedArray.getDimension(27, yAxisLabelGap);
			if(typedArray.hasValue(18))
				bottomPadding = typedArray.getDimension(18, bottomPadding);
			if(typedArray.hasValue(10))
				chartTextSize = typedArray.getDimension(10, defaultTextSize);
			if(typedArray.hasValue(9))
				chartTextPadding = typedArray.getDimension(9, chartTextPadding);
			if(typedArray.hasValue(8))
				chartTextColor = typedArray.getColor(8, chartTextColor);
			if(typedArray.hasValue(5))
				legendIcon = typedArray.getDrawable(5);
			if(typedArray.hasValue(17))
				subLabelColor = typedArray.getColor(17, -1);
			if(typedArray.hasValue(21))
				xAxisNameWidth = typedArray.getDimension(21, xAxisNameWidth);
			if(typedArray.hasValue(28))
				yAxisNameWidth = typedArray.getDimension(28, yAxisNameWidth);
			if(typedArray.hasValue(22))
				xAxisNameTextSize = typedArray.getDimension(22, xAxisNameTextSize);
			if(typedArray.hasValue(20))
				xAxisNameColor = typedArray.getColor(20, -1);
			cornerEffect = new CornerPathEffect(cornerRadius);
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (typedArray != null) {
                typedArray.recycle();
            }
		}
	}

	/**
	 * Returns null for null or empty text and on any exception. The TextPaint copy fixes the
	 * layout's size and colour at build time, and width is the wrap width in pixels.
	 */
	private StaticLayout createTextLayout(float size, int color, String text, int width) {
		if (text != null)
		{
			try {
				configureLayoutPaint(size, color);
				try {
					if (text.length() > 0) {
						return new StaticLayout(text, new TextPaint(tempCanvas), width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
					}
					return null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Without an icon the sizes keep their previous values, 0 at first.
	 */
	private void updateIconSize() {
		if (legendIcon != null) {
			legendIconHeight = legendIcon.getIntrinsicHeight();
			legendIconWidth = legendIcon.getIntrinsicWidth();
		}
	}

	/**
	 * Rebuilt on each measure pass while chartText is non-null.
	 */
	private void measureChartText() {
		if (chartText != null) {
			labelPaint.setTextSize(chartTextSize);
			labelPaint.getTextBounds(chartText, 0, chartText.length(), textBounds);
			chartTextMetrics = new TextMetrics(labelPaint.measureText(chartText), textBounds.height(), textBounds.bottom);
		}
	}

	/**
	 * Clamps the target first, then animates from the previous value or just redraws. No layout is
	 * requested, so the right-side space reserved for the chart text follows the new value only
	 * after the next layout.
	 */
	public void setValueAnimated(double value, boolean animate) {
		double previous = currentValue;
		setClampedValue(value);
		if (animate) {
			animateValue(previous);
			return;
		}
		invalidate();
	}

	/**
	 * The layout request makes onMeasure rebuild the legend widths the flag marks as stale.
	 */
	public void setBarItems(BarItem... items) {
		barItems = items;
		legendNeedsUpdated = true;
		requestLayout();
		invalidate();
	}

	public void setAxisPoints(AxisPoint... points) {
		axisPoints = points;
		axisPointsNeedsUpdated = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		// Padding is not added. Example: gradientHeight 12, markerGap 8, labelHeight 10,
		// xLabelPadding 4, bottomPadding 6, subLabelHeight 10 give 36 + 8 + 10 + 4 + 6 + 10 = 74
		// px.
		return (int)(gradientHeight * 3f + markerGap + labelHeight + xLabelPadding + bottomPadding + subLabelHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try
		{
			// Removing the update listeners before cancelling keeps setClampedValue and
			// postInvalidateOnAnimation from running on a detached view.
			if (valueAnimator != null) {
				valueAnimator.removeAllUpdateListeners();
				valueAnimator.cancel();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		resetFillPaint();  //重置画笔
		drawYTriangle(canvas); //绘制三角形
		drawXTriangle(canvas);
		// Both axis lines reuse the paint drawTriangle just set, so they take triangleColor; they
		// must stay between the triangles and drawGradientBar, which resets the paint.
		drawPlotRect(canvas, yAxisRectLeft, yAxisRectTop, plotLeft, plotBottom);
		drawPlotRect(canvas, plotOriginX, xAxisLineY, xAxisLineEndX, plotBottomY);
		// Computed once so the bar and the chart text share one end x per frame.
		float chartRightOffsetX = getChartRightOffsetX();
		drawGradientBar(canvas, chartRightOffsetX);// 绘制渐变bar
		drawLegend(canvas);
		drawAxisPoints(canvas);
		drawAxisNames(canvas);
		drawChartText(canvas, chartRightOffsetX);// 绘制图表文字和图标
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Rebuilds every coordinate from padding and the measured sizes; each offset helper below
		// reads fields set by the ones before it, so their order matters.
		super.onLayout(changed, left, top, right, bottom);
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		viewHeight = getHeight();
		viewWidth = getWidth();
		markerHalfWidth = markerSize / 2.0f;
		lineHalfWidth = lineWidth / 2.0f;
		// Only overwritten while a legend exists, so it keeps its last value after the legend is
		// cleared.
		if (legendMaxHeight > 0f)
			legendHalfHeight = (legendMaxHeight / 2f);
		float textWidth = textMetricsWidth(chartTextMetrics) + chartTextPadding + legendIconWidth;
		// Taken before the clamp at the end; the right margin depends on the value at layout time.
		boolean isOverFlow = currentValue > maxValue;
		float width = 0;
		yAxisNameX = paddingLeft;
		contentRightX = (viewWidth - paddingRight);
		contentBottom = (viewHeight - paddingBottom);
		yAxisOriginX = (yAxisNameX + yAxisLabelGap + layoutWidth(yAxisNameLayout));

		// 超出最大值时右侧预留出图表文字和图标的宽度
		if (isOverFlow)
		{
			// Example: a 70 px text-and-icon block against xAxisNameWidth 25 reserves 70 px; at or
			// below maxValue only 25 px is reserved.
			if (textWidth > xAxisNameWidth)
				width = textWidth;
			else
				width = xAxisNameWidth;
		}
		else
		{
			width = xAxisNameWidth;
		}
		xAxisRightX = (contentRightX - width);
		// Lower edge of the right arrow, leaving room beneath for axis labels, sub-labels and
		// bottomPadding.
		xAxisY = contentBottom - xLabelPadding - labelHeight - subLabelHeight - bottomPadding;
		getLegendOffset();
		getYAxisTriangleOffset();
		getXAxisTriangleOffset();
		getYAxisOffset();
		getXAxisOffset();
		// Midway between the up arrow's base and the top of the horizontal axis line.
		chartCenterY = (yAxisRectTop + (plotBottom - yAxisRectTop - lineWidth) / 2.0F);
		plotWidth = (xAxisLineEndX - plotOriginX - overflowPadding);
		// Label baseline sits labelHeight plus xLabelPadding below the axis line's bottom.
		xLabelY = (xLabelPadding + plotBottomY + labelHeight);
		subLabelY = (xLabelY + subLabelHeight + bottomPadding);
		// overflowValue needs plotWidth above, and the clamp needs overflowValue, so these two
		// lines must stay last.
		overflowValue = getOverFlowValue();
		clampCurrentValue();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Legend and axis-point measuring reuse cached results unless their flag is set; name
		// layouts, chart text metrics and icon size are rebuilt every pass.
		measureBarLegend();
		buildYAxisNameLayout();
		buildXAxisNameLayout();
		measureAxisPoints();
		measureChartText();
		updateIconSize();
		// In AT_MOST mode the height is exactly the suggested
		// minimum rather than the parent's limit. The measuring steps above must run first because
		// that minimum reads labelHeight and subLabelHeight.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) ? getSuggestedMinimumHeight() : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				pressed = true;
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (pressed) {
					boolean isChartHit = isChartHit(x, y);
					if ((axisClickListener != null) && isChartHit) {
						axisClickListener.onChartClick();
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (!isWithinBounds(x, y, touchSlop)) {
					pressed = false;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				pressed = false;
				break;
			}
		}
		return (pressed) || (super.onTouchEvent(event));
	}

	/**
	 * The layout request makes onMeasure remeasure the text and onLayout resize the right margin.
	 */
	public void setChartText(String chartText) {
		this.chartText = chartText;
		requestLayout();
		invalidate();
	}

	public void setOnAxisClickListener(OnAxisClickListener listener) {
		axisClickListener = listener;
	}

	public void setXAxisName(String name) {
		xAxisName = name;
		requestLayout();
		invalidate();
	}

	public void setYAxisName(String name) {
		yAxisName = name;
		requestLayout();
		invalidate();
	}

	/**
	 * Legend entry: size is the shape's width and height in pixels, gap the space between shape
	 * and label; color -1, the default, makes drawLegend use textColor.
	 */
	public static class BarItem {
		private String label;
		private float gap;
		private int shape; // 1 圆形，2 菱形
		private float size;
		private int color;

		public void setGap(float gap) {
			this.gap = gap;
		}

		public void setSize(float size) {
			this.size = size;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setShape(int shape) {
			this.shape = shape;
		}

		public BarItem() {
			this.size = 10.0F;
			this.color = -1;
		}
	}

	/**
	 * Ordering by value lets measureAxisPoints sort the points and take the last one's value as
	 * the axis maximum; shapeSize is the marker's diameter or the diamond's box side.
	 */
	public static class AxisPoint implements Comparable<AxisPoint> {
		private String label;
		private double value;
		private int shape; // 1 圆形，2 菱形

		private int color;
		private float shapeSize;
		private int position; // 1 轴线上方，-1 轴线下方并显示副标签
		private String subLabel;

		@Override
		public int compareTo(AxisPoint other) {

			return Double.compare(value, other.value);
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setSubLabel(String subLabel) {
			this.subLabel = subLabel;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setShapeSize(float shapeSize) {
			this.shapeSize = shapeSize;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setShape(int shape) {
			this.shape = shape;
		}

		public void setValue(double value) {
			this.value = value;
		}

		public AxisPoint() {
			shapeSize = 10.0F;
		}
	}

	/**
	 * Called from onTouchEvent when a press is released inside the bar band, which reaches to the
	 * icon's right edge when an icon is drawn.
	 */
	public static abstract interface OnAxisClickListener {
		public abstract void onChartClick();
	}

	/**
	 * baseline is the offset from a vertical centre line to the baseline that centres the glyph
	 * bounds on it. Example: bounds height 20 and bottom 4 give 6, so the glyphs span centre - 10
	 * to centre + 10. A height that is not positive leaves baseline at 0.
	 */
	private static class TextMetrics {
		float width;
		float baseline;

		TextMetrics(float width, float height, int bottom) {
			setMetrics(width, height, bottom);
		}

		void setMetrics(float width, float height, int bottom) {
			this.width = width;
			if (height > 0f)
				baseline = (height / 2.0F - bottom);
		}
	}
}
