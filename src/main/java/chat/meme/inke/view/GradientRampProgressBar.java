/*
 * Draws a pill-shaped progress bar whose fill is a linear gradient. onMeasure sizes the bar,
 * rebuilds the gradient shaders when the size changes, and sets the corner radius to half the
 * height. onDraw paints an optional background, an outline and the filled part for currentCount /
 * maxCount. The fill path is built from circle arcs and a rectangle, so a short fill follows the
 * rounded ends. Colours come from styleable attributes read in the constructors. The two setWish
 * methods put a gradient on the outline and drop the background.
 */
package chat.meme.inke.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.StyleableAttrs;

import ludoking.chat.R;

@SuppressWarnings("deprecation")
public class GradientRampProgressBar extends View {


    private int[] gradientColors;
    private float currentCount = 0;
    private float maxCount;
    private int measuredWidth;
    private int measuredHeight;
    private int lastWidth;
    /**
     * Starts at -1 so the first measure never counts as unchanged and the shaders get built.
     */
    private int lastHeight = -1;
    private RectF bgRect = new RectF();
    private RectF squareRect = new RectF();
    private RectF progressRect = new RectF();
    private RectF arcRect = new RectF();
    private RectF endRect = new RectF();
    private Path progressPath = new Path();
    private LinearGradient emptyGradient;
    private LinearGradient gradient;
    private Paint bgPaint;
    private Paint squarePaint;
    private Paint fillPaint;
    private float radius;

    /**
     * Set by the setWish methods so that the next measure puts the gradient on the outline paint.
     */
    private boolean needsShaderUpdate = false;

    public GradientRampProgressBar(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public GradientRampProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GradientRampProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Half the angle, in degrees, of the circle arc cut off by a vertical chord progressLength in
     * from the circle's edge: acos((r - L) / r). For example, with r 10, L 5 gives 60, L 10 gives
     * 90 and L 0 gives 0.
     */
    private float computeAngle(double progressLength, double radius) {

        return (float) (Math.acos(((radius - progressLength) / radius)) / Math.PI * 360) / 2;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.GradientRampProgressBar);

        // Attribute 1 picks how many gradient colours to read, 1 to 4, taken from attributes 2, 4,
        // 6 and 3 in that order. Each defaults to the same resource colour. Any other value leaves
        // gradientColors null.
        int bgType = ta.getInt(1, 1);

        switch (bgType) {
            case 1:
                    gradientColors = new int[]{
                            ta.getColor(2, getResources().getColor(R.color.red_envelope_progress_third_color))};
                    break;
                case 2:
                    gradientColors = new int[]{
                            ta.getColor(2, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(4, getResources().getColor(R.color.red_envelope_progress_third_color))};
                    break;
                case 3:
                    gradientColors = new int[]{
                            ta.getColor(2, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(4, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(6, getResources().getColor(R.color.red_envelope_progress_third_color))};
                    break;
                case 4:
                    gradientColors = new int[]{
                            ta.getColor(2, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(4, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(6, getResources().getColor(R.color.red_envelope_progress_third_color)),
                            ta.getColor(3, getResources().getColor(R.color.red_envelope_progress_third_color))};
                    break;
        }

        squarePaint = new Paint();
        squarePaint.setAntiAlias(true);
        // The outline is a 4 px stroke in the colour of attribute 5, transparent by default. The
        // background fill comes from attribute 0.
        squarePaint.setColor(ta.getColor(5, Color.TRANSPARENT));
        squarePaint.setStyle(Paint.Style.STROKE);
        squarePaint.setStrokeWidth(4.0f);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ta.getColor(0, getResources().getColor(R.color.black_50)));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        ta.recycle();
    }

    /**
     * Compares the current measured size with the last one seen, then stores the current one, so a
     * second call with the same size returns true.
     */
    private boolean isSizeUnchanged() {

        boolean unchanged = measuredWidth == lastWidth && measuredHeight == lastHeight;
        lastWidth = measuredWidth;
        lastHeight = measuredHeight;

        return unchanged;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public float getMaxCount() {
        return maxCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgPaint != null) {
            canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        }
        if (squarePaint != null) {
            canvas.drawRoundRect(squareRect, radius, radius, squarePaint);
        }

        // Fill fraction. setCurrentCount caps currentCount at whatever maxCount was when it was
        // called.
        float progress = currentCount / maxCount;
        progressRect.set(0, 0, measuredWidth * progress, measuredHeight);

        // No progress: draws the zero-width rect with the transparent gradient, so only the
        // background and outline show.
        if (progress <= 0) {
            fillPaint.setShader(emptyGradient);
            canvas.drawRoundRect(progressRect, radius, radius, fillPaint);
            return;
        }

        // Fill no wider than the radius: only a slice of the left cap is filled, an arc centred on
        // 180 degrees whose open ends the fill closes with a chord. For example, radius 10 and a 5
        // px fill give angle 60, so the arc sweeps from 240 back to 120 degrees.
        if (progress > 0 && (measuredWidth * progress <= radius)) {
            fillPaint.setShader(gradient);

            arcRect.set(0, 0, radius * 2, radius * 2);
            progressPath.reset();

            float progressAngle = computeAngle(measuredWidth * progress, radius);

            progressPath.addArc(arcRect, 180 + progressAngle, -(2 * progressAngle));
            canvas.drawPath(progressPath, fillPaint);

            return;
        }

        // The fill ends before the right cap: a left half circle from 90 to 270 degrees plus a
        // rectangle from the radius to the fill end, the full bar height tall.
        if (measuredWidth * progress < (measuredWidth - radius)) {
            fillPaint.setShader(gradient);

            arcRect.set(0, 0, radius * 2, radius * 2);
            progressPath.reset();

            progressPath.addArc(arcRect, 90f, 180f);
            progressPath.addRect(radius, 0 , measuredWidth * progress, radius * 2, Path.Direction.CW);
            canvas.drawPath(progressPath, fillPaint);
        }else {
            fillPaint.setShader(gradient);

            arcRect.set(0, 0, radius * 2, radius * 2);
            // The fill reaches into the right cap. endRect is the circle whose right edge is the
            // fill end, and its arc around 0 degrees is cut at the chord where the middle
            // rectangle stops. For example, width 100, radius 10 and fill 95 give length 5,
            // endAngle 60 and a segment from x 90 to 95.
            endRect.set(measuredWidth * progress - radius * 2, 0, measuredWidth * progress, radius * 2);

            float endAngle = computeAngle((measuredWidth * progress - measuredWidth) + radius, radius);
            progressPath.reset();

            progressPath.addArc(arcRect, 90f, 180f);
            progressPath.addRect(radius, 0 , measuredWidth - radius, radius * 2, Path.Direction.CW);
            progressPath.addArc(endRect, 0 - endAngle, 2* endAngle);

            canvas.drawPath(progressPath, fillPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the spec size for EXACTLY and AT_MOST, otherwise 0.
        if (modeW == MeasureSpec.EXACTLY || modeW == MeasureSpec.AT_MOST) {
            measuredWidth = sizeW;
        } else {
            measuredWidth = 0;
        }
        // Height is kept only for EXACTLY; AT_MOST and UNSPECIFIED give 0, so the bar needs an
        // exact height.
        if (modeH == MeasureSpec.AT_MOST || modeH == MeasureSpec.UNSPECIFIED) {
            measuredHeight = 0;
        } else {
            measuredHeight = sizeH;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        bgRect.set(0, 0, measuredWidth, measuredHeight);
        // The outline rect is inset 1.5 px so the stroke stays inside the view.
        squareRect.set(1.5f, 1.5f,
                measuredWidth - 1.5f,
                measuredHeight - 1.5f);

        // A radius of half the height makes the ends full half circles; for example, height 20
        // gives radius 10.
        radius = (float) measuredHeight / 2;

        // Shaders are rebuilt only when the size changes. Both run diagonally from the top-left to
        // the bottom-right corner and mirror beyond it.
        if (!isSizeUnchanged()) {
            emptyGradient = new LinearGradient(0, 0, measuredWidth, measuredHeight,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    null,
                    Shader.TileMode.MIRROR);

            // LinearGradient needs at least two colours, so a single configured colour is doubled
            // and a missing array becomes two transparent colours.
            int[] colors = gradientColors == null
                    ? new int[]{Color.TRANSPARENT, Color.TRANSPARENT}
                    : gradientColors.length < 2
                            ? new int[]{gradientColors[0], gradientColors[0]}
                            : gradientColors;
            gradient = new LinearGradient(0, 0, measuredWidth, measuredHeight,
                    colors, null, Shader.TileMode.MIRROR);
        }

        // The first measure after a setWish call gives the outline the gradient; a later measure
        // that finds it already set clears the flag.
        if (needsShaderUpdate && gradient != null && squarePaint != null) {
            if (!gradient.equals(squarePaint.getShader())) {
                squarePaint.setShader(gradient);
            } else {
                needsShaderUpdate = false;
            }
        }
    }


    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
    }

    public void setCurrentCount(float currentCount) {
        // Capped at the current maxCount, so setMaxCount must come first. The value has no lower
        // bound.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        // No invalidate here; the new maximum shows at the next draw.
        this.maxCount = maxCount;

    }

    public void setSquarePaint(Paint squarePaint) {
        this.squarePaint = squarePaint;
    }

    public void setWishIncomeSquarePaint() {
        // Returns early when the outline paint already carries the flag value 1001 that either
        // setWish method sets, so repeat calls keep the existing paint.
        if (squarePaint != null && squarePaint.getFlags() == 1001) {
            return;
        }
        squarePaint = new Paint();
        squarePaint.setAntiAlias(true);
        squarePaint.setStyle(Paint.Style.STROKE);
        squarePaint.setStrokeWidth(5.0f);
        squarePaint.setFlags(1001);
        needsShaderUpdate = true;

        // A null background paint makes onDraw skip the background.
        setBgPaint(null);
    }

    /**
     * Same as setWishIncomeSquarePaint but with a 4 px stroke. A paint made by either method makes
     * the other return early.
     */
    public void setWishTaskSquarePaint() {
        if (squarePaint != null && squarePaint.getFlags() == 1001) {
            return;
        }
        squarePaint = new Paint();
        squarePaint.setAntiAlias(true);
        squarePaint.setStyle(Paint.Style.STROKE);
        squarePaint.setStrokeWidth(4.0f);
        squarePaint.setFlags(1001);
        needsShaderUpdate = true;

        setBgPaint(null);
    }
}
