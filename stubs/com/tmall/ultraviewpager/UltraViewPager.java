// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager): the served build takes support-library
// pager types. A FrameLayout around an androidx ViewPager that can loop endlessly and turn pages on a timer.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends FrameLayout {
    /**
     * The library also has a VERTICAL scroll mode and orientation, but this stub knows only
     * HORIZONTAL.
     */
    public enum ScrollMode { HORIZONTAL }

    public enum Orientation { HORIZONTAL }

    private final UltraViewPagerView pager;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener listener;
    private boolean infiniteLoop;
    private int autoScrollInterval = -1;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = pager.getAdapter();
            int n = a == null ? 0 : a.getCount();
            if (n > 1) pager.setCurrentItem(pager.getCurrentItem() + 1 < n ? pager.getCurrentItem() + 1 : 0, true);
            postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new UltraViewPagerView(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The caller's listener hears positions in its own adapter, not looped ones.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) listener.onPageScrolled(pager.realPosition(position), offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) listener.onPageSelected(pager.realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (pager.getAdapter() instanceof LoopAdapter) ((LoopAdapter) pager.getAdapter()).detach();
        this.adapter = adapter;
        pager.setAdapter(adapter == null || !infiniteLoop ? adapter : new LoopAdapter(adapter));
        if (pager.getAdapter() instanceof LoopAdapter && adapter.getCount() > 1) {
            pager.setCurrentItem(adapter.getCount() * (LoopAdapter.ROUNDS / 2), false);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public int getCurrentItem() {
        return pager.realPosition(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the pages after the adapter's data changed. */
    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setInfiniteLoop(boolean loop) {
        if (infiniteLoop == loop) return;
        infiniteLoop = loop;
        if (adapter != null) setAdapter(adapter);
    }

    /** Turns to the next page every interval ms while attached and not touched; 0 or less stops. */
    public void setAutoScroll(int interval) {
        removeCallbacks(autoScroll);
        autoScrollInterval = interval;
        if (interval > 0 && isAttachedToWindow()) postDelayed(autoScroll, interval);
    }

    public void setScrollMode(ScrollMode mode) {
        // HORIZONTAL, the only mode, is the ViewPager's own.
    }

    /** A drag moves the page sensitivity times as far as the finger. */
    public void setSrcollSensitivity(int sensitivity) {
        pager.sensitivity = Math.max(1, sensitivity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(autoScroll);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoScrollInterval > 0) {
            postDelayed(autoScroll, autoScrollInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) postDelayed(autoScroll, autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** Repeats the caller's pages ROUNDS times, so paging past the last page shows the first again. */
    static final class LoopAdapter extends PagerAdapter {
        static final int ROUNDS = 1000;
        final PagerAdapter real;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(observer);
        }

        void detach() {
            real.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return real.getCount() > 1 ? real.getCount() * ROUNDS : real.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, position % real.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, position % Math.max(1, real.getCount()), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return real.getItemPosition(object);
        }
    }
}
