/*
 * Pages are shifted rather than laid out: every child and registered view keeps its layout
 * position and gets a translationX from applyOffset, computed from currentPage and a drag offset,
 * and each state change calls it. onInterceptTouchEvent takes over a horizontal swipe past the
 * touch slop unless it began on an excluded view; onTouchEvent moves the pages with the finger,
 * and on release snapToPage animates the leftover offset to zero. attachHost fixes the page
 * numbering, so it belongs before pages are used.
 */
package chat.meme.inke.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import chat.meme.inke.activity.LiveShowInterface;

/**
 * Horizontal swipe pager of the live room. The room UI (this view's own children and the views
 * given to showInPager) is one page; pages given to addPage follow it on the right. A viewer's
 * room also has an empty page on the left, so the viewer can swipe the UI away: pages are then
 * 0 = cleared, 1 = UI, 2.. = added pages; a caster's are 0 = UI, 1.. = added pages.
 * Touches that start on an excluded or intercepting view are left to that view.
 */
public class PagedView extends FrameLayout {

    public interface PageSwitchListener {
        void onPageSwitch(View view, int index);
    }

    /**
     * Added pages in order; page i sits i+1 widths right of the UI page.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * Views, inside this layout or not, that move along with the UI page.
     */
    private final List<View> pagerViews = new ArrayList<>();
    private final List<View> touchExcludedViews = new ArrayList<>();
    private final int touchSlop;
    private PageSwitchListener pageSwitchListener;
    /**
     * The defaults assume a viewer until attachHost; page 1 is then the UI page.
     */
    private boolean hasClearPage = true;
    private int currentPage = 1;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean ignoreGesture;
    /**
     * The offset last passed to applyOffset, so snapToPage animates from where the pages are
     * drawn.
     */
    private ValueAnimator animator;
    private float appliedDrag;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A caster's room has no cleared page on the left.
     */
    public void attachHost(Activity host) {
        // Hosts that don't implement LiveShowInterface are treated like a viewer's room.
        hasClearPage = !(host instanceof LiveShowInterface) || !((LiveShowInterface) host).isCast();
        // The numbering shifts by one between the two cases, so the UI page is recomputed.
        currentPage = getUiPage();
        applyOffset(0);
    }

    public void addPage(View page) {
        if (page == null || pages.contains(page)) {
            return;
        }
        // A page that already has a parent is tracked and moved, but not added again.
        if (page.getParent() == null) {
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        pages.add(page);
        applyOffset(0);
    }

    public void showInPager(View view) {
        if (view != null && !pagerViews.contains(view)) {
            pagerViews.add(view);
            applyOffset(0);
        }
    }

    public void hideInPager(View view) {
        // Zero translation puts the view back where its layout placed it.
        if (view != null && pagerViews.remove(view)) {
            view.setTranslationX(0);
        }
    }

    public void addExcludedView(View view) {
        if (view != null && !touchExcludedViews.contains(view)) {
            touchExcludedViews.add(view);
        }
    }

    public void addInterceptView(View view) {
        addExcludedView(view);
    }

    public void setPageSwitchListener(PageSwitchListener listener) {
        this.pageSwitchListener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Jumps to the page without animation and without telling the listener.
     */
    public void setCurrentPage(int page) {
        cancelAnimation();
        currentPage = clamp(page);
        applyOffset(0);
    }

    /**
     * Slides to the page and tells the listener when the page changed.
     */
    public void snapToPage(int page) {
        final int target = clamp(page);
        final float fromOffset = appliedDrag;
        final int oldPage = currentPage;
        currentPage = target;
        cancelAnimation();
        // Starts from the old visual position relative to the new page: width 1000, page 1 dragged
        // -300 to page 2 starts at 700, and uiTranslation gives -300 both before and after, so
        // nothing jumps.
        animator = ValueAnimator.ofFloat(fromOffset + (target - oldPage) * getWidth(), 0);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        animator.start();
        // The listener is told when the slide starts, not when it ends.
        if (target != oldPage && pageSwitchListener != null) {
            pageSwitchListener.onPageSwitch(this, target);
        }
    }

    /**
     * Back to the UI page; views registered for the last room are forgotten, added pages stay.
     */
    public void reset() {
        for (View view : pagerViews) {
            view.setTranslationX(0);
        }
        pagerViews.clear();
        touchExcludedViews.clear();
        setCurrentPage(getUiPage());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Decided once at the down event; the whole gesture follows it.
                ignoreGesture = isOnExcludedView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Horizontal travel must beat both the slop and the vertical travel, so vertical
                // swipes stay with the children.
                if (!ignoreGesture && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    cancelAnimation();
                }
                break;
            default:
                break;
        }
        // Once true, the remaining events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // Measured from the down point recorded by whichever method saw the down.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down arrives here when no child took it; returning true keeps the gesture
                // coming.
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves can reach here without onInterceptTouchEvent when no child took the down,
                // so the same slop test is repeated.
                if (!dragging && !ignoreGesture && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    cancelAnimation();
                }
                if (dragging) {
                    applyOffset(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A swipe over a quarter of the width turns the page; shorter ones spring back.
                    int target = currentPage;
                    // With width 1000, dx -260 goes to the next page and -240 springs back.
                    if (dx < -getWidth() / 4f) {
                        target = currentPage + 1;
                    } else if (dx > getWidth() / 4f) {
                        target = currentPage - 1;
                    }
                    // Stores the final dx so snapToPage starts from the finger's spot; a target
                    // past either end is clamped there, springing back.
                    applyOffset(dx);
                    snapToPage(target);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Compares screen coordinates with raw touch coordinates, so excluded views need not be
     * children; invisible ones don't count.
     */
    private boolean isOnExcludedView(MotionEvent ev) {
        int[] location = new int[2];
        Rect rect = new Rect();
        for (View view : touchExcludedViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    private int getUiPage() {
        return hasClearPage ? 1 : 0;
    }

    private int clamp(int page) {
        // A viewer with 2 added pages gets range 0 to 3.
        int last = getUiPage() + pages.size();
        return Math.max(0, Math.min(page, last));
    }

    private float uiTranslation(float dragOffset) {
        // Viewer (UI page 1) on page 2 at width 1000 gives -1000.
        return (getUiPage() - currentPage) * (float) getWidth() + dragOffset;
    }

    /**
     * Places every page for the current page, shifted by dragOffset pixels.
     */
    private void applyOffset(float dragOffset) {
        appliedDrag = dragOffset;
        float ui = uiTranslation(dragOffset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages are skipped here and placed by the last loop.
            if (!pages.contains(child)) {
                child.setTranslationX(ui);
            }
        }
        for (View view : pagerViews) {
            // Registered views that are children were already moved by the first loop.
            if (view.getParent() != this) {
                view.setTranslationX(ui);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setTranslationX(ui + (i + 1) * (float) getWidth());
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Translations depend on width, so they are recomputed; any drag offset is dropped.
        applyOffset(0);
    }
}
