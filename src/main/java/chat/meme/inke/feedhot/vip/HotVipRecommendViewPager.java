package chat.meme.inke.feedhot.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The ViewPager inside HotVipRecommendPager: swiping can be turned off, and in the overlap style
 * (a negative page margin) the page nearest the centre is drawn last, above its neighbours.
 */
public class HotVipRecommendViewPager extends ViewPager {

    private boolean scrollable = true;
    private boolean overlapStyle;

    public HotVipRecommendViewPager(Context context) {
        super(context);
    }

    public HotVipRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Sets ViewPager's own first-layout flag. Cleared, setCurrentItem moves to the page at once
     * even when the pager is (re)attached inside a recycled list item.
     */
    public void setFirstLayoutToField(boolean firstLayout) {
        try {
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.setBoolean(this, firstLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOverlapStyle(boolean overlapStyle) {
        this.overlapStyle = overlapStyle;
        setChildrenDrawingOrderEnabled(overlapStyle);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (!overlapStyle) {
            return super.getChildDrawingOrder(childCount, i);
        }
        int center = centerChildIndex(childCount);
        if (center < 0) {
            return i;
        }
        // Every other child keeps its order; the centre one moves to the end.
        if (i == childCount - 1) {
            return center;
        }
        return i < center ? i : i + 1;
    }

    private int centerChildIndex(int childCount) {
        int center = -1;
        int best = Integer.MAX_VALUE;
        int scrollX = getScrollX() + getPaddingLeft();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int distance = Math.abs(child.getLeft() - scrollX);
            if (distance < best) {
                best = distance;
                center = index;
            }
        }
        return center;
    }
}
