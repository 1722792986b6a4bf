// Stand-in for Android-PickerView's wheelview (com.contrarywind), not served: a vertical wheel that shows
// seven items with the centre one between two lines and in the centre colour. Dragging and flinging scroll
// it; it settles on an item and then tells its OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final OverScroller scroller;
    private final int minFling;
    private final int maxFling;
    private final int itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    /** Scroll position in px; item i is centred at i * itemHeight. */
    private int offset;
    private float lastY;
    private VelocityTracker tracker;
    private int lastReported = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        float dp = context.getResources().getDisplayMetrics().density;
        paintCenter.setTextSize(18 * sp);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setTextSize(18 * sp);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(Math.max(1, dp));
        itemHeight = (int) (18 * sp * 2.2f);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /** The adapter's items changed: measures and draws again. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0) {
            return 0;
        }
        int index = Math.round(offset / (float) itemHeight);
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = index * itemHeight;
        lastReported = getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, paintCenter.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = (int) Math.max(widest, 4 * paintCenter.getTextSize()) + itemHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paintDivider);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paintDivider);
        if (n == 0) {
            return;
        }
        int first = (int) Math.floor(offset / (float) itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            float y = cy + i * itemHeight - offset;
            boolean centre = Math.abs(y - cy) < itemHeight / 2f;
            Paint paint = centre ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(adapter.getItem(index)), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private void clampAndSettle() {
        int n = count();
        int target = Math.round(offset / (float) itemHeight) * itemHeight;
        if (!cyclic) {
            target = Math.max(0, Math.min(Math.max(0, n - 1) * itemHeight, target));
        }
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        } else {
            report();
        }
    }

    /**
     * Calls the listener directly, in the same call that settles the wheel, and only when the
     * settled index differs from the last one reported; the library's WheelView instead posts its
     * callback to run after a short delay.
     */
    private void report() {
        int current = getCurrentItem();
        if (current != lastReported && count() > 0) {
            lastReported = current;
            if (listener != null) {
                listener.onItemSelected(this, current);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                clampAndSettle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset -= (int) (event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * itemHeight;
                    scroller.fling(0, offset, 0, -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    clampAndSettle();
                }
                return true;
            default:
                return true;
        }
    }
}
