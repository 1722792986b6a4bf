// Stand-in for RangeSeekBar (com.jaygoo.widget), not served: a horizontal track over 0..100 with two round
// thumbs; the part between them is highlighted. Dragging moves the nearer thumb (never past the other one).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * The range is fixed at 0..100 here and has no setter, unlike the library, where setRange
     * changes it.
     */
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View, so this stub reads none of the library's styling
     * attributes. Thumb size and colours are fixed in code.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        thumbRadius = 11 * dp;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(2 * dp);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFFFF1E56);
        rangePaint.setStrokeWidth(2 * dp);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbEdge.setStyle(Paint.Style.STROKE);
        thumbEdge.setStrokeWidth(dp);
        thumbEdge.setColor(0xFFBDBDBD);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets both ends (kept within the range, left not above right) and tells the listener. */
    public void setValue(float left, float right) {
        float l = Math.max(minValue, Math.min(maxValue, left));
        float r = Math.max(minValue, Math.min(maxValue, right));
        leftValue = Math.min(l, r);
        rightValue = Math.max(l, r);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float usable() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return left() + (value - minValue) / (maxValue - minValue) * usable();
    }

    private float valueOf(float x) {
        float f = Math.max(0f, Math.min(1f, (x - left()) / usable()));
        return minValue + f * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), cy, left() + usable(), cy, trackPaint);
        float lx = xOf(leftValue);
        float rx = xOf(rightValue);
        canvas.drawLine(lx, cy, rx, cy, rangePaint);
        for (float x : new float[]{lx, rx}) {
            canvas.drawCircle(x, cy, thumbRadius - thumbEdge.getStrokeWidth(), thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius - thumbEdge.getStrokeWidth(), thumbEdge);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(leftValue));
                float dr = Math.abs(x - xOf(rightValue));
                draggingLeft = dl < dr || (dl == dr && x < xOf(leftValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null && listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                draggingLeft = null;
                return true;
            default:
                return true;
        }
    }

    private void move(float x) {
        if (draggingLeft == null) {
            return;
        }
        float v = valueOf(x);
        if (draggingLeft) {
            leftValue = Math.min(v, rightValue);
        } else {
            rightValue = Math.max(v, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
