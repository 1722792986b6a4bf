// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager): the androidx ViewPager inside an
// UltraViewPager; a drag moves its pages sensitivity times as far as the finger.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPagerView extends ViewPager {
    int sensitivity = 1;
    private float downX;

    public UltraViewPagerView(Context context) {
        super(context);
    }

    /** The adapter the caller set, without the looping wrapper. */
    PagerAdapter realAdapter() {
        PagerAdapter a = getAdapter();
        return a instanceof UltraViewPager.LoopAdapter ? ((UltraViewPager.LoopAdapter) a).real : a;
    }

    /** A pager position as a position in the caller's adapter. */
    int realPosition(int position) {
        PagerAdapter a = realAdapter();
        int n = a == null ? 0 : a.getCount();
        return n > 0 ? position % n : position;
    }

    private MotionEvent scaled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        MotionEvent e = MotionEvent.obtain(ev);
        e.offsetLocation((ev.getX() - downX) * (sensitivity - 1), 0);
        return e;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MotionEvent e = scaled(ev);
        boolean result = super.onInterceptTouchEvent(e);
        e.recycle();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent e = scaled(ev);
        boolean result = super.onTouchEvent(e);
        e.recycle();
        return result;
    }
}
