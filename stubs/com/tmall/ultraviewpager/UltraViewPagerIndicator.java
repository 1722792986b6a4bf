// Stand-in for the UltraViewPager library (com.tmall.ultraviewpager): a row of dots, one per page of the
// caller's adapter, the current page's dot in the focus colour.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private final Rect row = new Rect();
    private UltraViewPagerView pager;
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int radius = 4;
    private int gravity = Gravity.CENTER;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public UltraViewPagerIndicator(Context context) {
        super(context);
    }

    public UltraViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(UltraViewPagerView pager) {
        if (this.pager == pager) return;
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(observer);
                if (newAdapter != null) newAdapter.registerDataSetObserver(observer);
                observer.onChanged();
            }
        });
        if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
        observer.onChanged();
    }

    /**
     * The argument is ignored and the dots always run in a horizontal row, whereas the library can
     * also lay them out vertically.
     */
    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        return this; // HORIZONTAL is the only orientation
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        focusColor = color;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        normalColor = color;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        observer.onChanged();
        return this;
    }

    /** Where the row of dots sits inside this view. */
    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    private int count() {
        PagerAdapter a = pager == null ? null : pager.realAdapter();
        return a == null ? 0 : a.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = n > 0 ? (4 * n - 2) * radius : 0; // dots one diameter apart
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        box.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Gravity.apply(gravity, (4 * n - 2) * radius, 2 * radius, box, row);
        int current = pager.realPosition(pager.getCurrentItem());
        for (int i = 0; i < n; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(row.left + radius + 4 * radius * i, row.centerY(), radius, paint);
        }
    }
}
