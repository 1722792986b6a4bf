// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served. A FrameLayout whose content
// can be pulled down to refresh and pulled up (or scrolled to its end) to load more; the revealed strip
// shows a plain spinner. Refresh and load-more listeners fire; finishRefresh/finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Layout params of the layout's children (margins as in a FrameLayout). */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final float density;
    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableHeaderTranslationContent = true;
    private int primaryColor = Color.TRANSPARENT;
    private int accentColor = Color.GRAY;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;

    /** Positive: header strip shown (content moved down); negative: footer strip shown. */
    private float offset;
    private ValueAnimator animator;
    private float downY;
    private float lastY;
    private boolean dragging;
    private View target;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f * density);
        setWillNotDraw(false);
    }

    // ---- settings -------------------------------------------------------------------------------

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    /** The first colour fills the header and footer strips, the second (if any) draws the spinner. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            primaryColor = ContextCompat.getColor(getContext(), colorIds[0]);
            accentColor = colorIds.length > 1 ? ContextCompat.getColor(getContext(), colorIds[1])
                    : (Color.luminance(primaryColor) > 0.5f ? Color.DKGRAY : Color.WHITE);
            invalidate();
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** A load-more listener turns load-more on unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            // Passing null here also switches load-more off, whereas SmartRefreshLayout only ever
            // switches it on from this call and leaves an enabled load-more enabled.
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    // ---- starting and finishing ---------------------------------------------------------------

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && enableRefresh) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    private void startRefresh() {
        // The state goes straight to Refreshing here, and later straight back to None;
        // SmartRefreshLayout passes through RefreshReleased before and RefreshFinish after, so
        // code waiting for those states never sees them in this stub.
        state = RefreshState.Refreshing;
        animateOffset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = RefreshState.Loading;
        animateOffset(-footerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This ends the refresh at once, while SmartRefreshLayout's no-argument finishRefresh
        // keeps the header shown until about 300 ms after the refresh began.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is dropped, so a failed refresh ends like a successful one;
        // SmartRefreshLayout hands the flag to its header, which can show the failure.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    state = RefreshState.None;
                    animateOffset(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** Ends the refresh and turns load-more off: there is nothing more to load. */
    public RefreshLayout finishRefreshWithNoMoreData() {
        // Load-more is switched off outright here; SmartRefreshLayout instead keeps load-more on
        // and marks the footer as having no more data.
        enableLoadMore = false;
        manualLoadMore = true;
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // This ends loading at once; SmartRefreshLayout's no-argument finishLoadMore waits until
        // about 300 ms after loading began.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here, unlike SmartRefreshLayout, which passes it to its
        // footer.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    state = RefreshState.None;
                    animateOffset(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    // ---- dragging ---------------------------------------------------------------------------------

    private View scrollTarget(float x, float y) {
        View found = findScrollable(this, x, y);
        return found != null ? found : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    private static boolean isScrollable(View v) {
        return v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView;
    }

    private static View findScrollable(ViewGroup group, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (isScrollable(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = findScrollable((ViewGroup) child, cx, cy);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        return enableRefresh && state == RefreshState.None && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && state == RefreshState.None && target != null && !target.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                target = scrollTarget(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float next = offset + (ev.getY() - lastY) * 0.5f;
                lastY = ev.getY();
                boolean down = downY < ev.getY();
                next = down ? Math.max(0, Math.min(next, headerHeight * 2.5f))
                        : Math.min(0, Math.max(next, -footerHeight * 2.5f));
                setOffset(next);
                if (down) {
                    state = next >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                } else {
                    state = -next >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (release && state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    state = RefreshState.None;
                    animateOffset(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    /** Scrolling the content to its end starts a load-more by itself. */
    private void checkAutoLoadMore() {
        if (!enableLoadMore || !enableAutoLoadMore || state != RefreshState.None || dragging) {
            return;
        }
        View t = target != null ? target : (getChildCount() > 0 ? findFirstScrollable(getChildAt(0)) : null);
        if (t != null && t.isShown() && t.canScrollVertically(-1) && !t.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private static View findFirstScrollable(View v) {
        if (isScrollable(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findFirstScrollable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- offset, layout and drawing ----------------------------------------------------------------

    private void animateOffset(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        float shift = value > 0 && !enableHeaderTranslationContent ? 0 : value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(shift);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        float top = offset > 0 ? 0 : getHeight() + offset;
        float bottom = offset > 0 ? offset : getHeight();
        if (primaryColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(primaryColor);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        float radius = Math.min(10 * density, (bottom - top) / 2 - paint.getStrokeWidth());
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (top + bottom) / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(accentColor);
        boolean busy = state == RefreshState.Refreshing || state == RefreshState.Loading;
        if (busy) {
            float start = (System.currentTimeMillis() % 1000) * 0.36f;
            canvas.drawArc(arc, start, 270, false, paint);
            postInvalidateOnAnimation();
        } else {
            float limit = offset > 0 ? headerHeight : footerHeight;
            canvas.drawArc(arc, -90, 330 * Math.min(1f, Math.abs(offset) / limit), false, paint);
        }
    }

    // ---- layout params ---------------------------------------------------------------------------

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
