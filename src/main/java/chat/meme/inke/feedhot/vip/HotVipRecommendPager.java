/*
 * Wraps a custom ViewPager in a RelativeLayout to show a looping, optionally auto-scrolling
 * carousel of VIP recommendation items. setData pads the real items with visibleCount extra pages,
 * half before and half after, which repeat items from the other end, and getRealPosition maps
 * every page index back to an item index. Page callbacks from the inner pager come back here,
 * where the class jumps silently from a padding page to its real twin when a drag starts or auto
 * scroll runs past the end, then forwards item indices to the outer listener. Layout styling must
 * come before setData, since setData reads visibleCount.
 */
package chat.meme.inke.feedhot.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.HotVipRecommendView;

import java.util.List;

public class HotVipRecommendPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private HotVipRecommendViewPager viewPager;

    /**
     * Receives scroll-state, scroll and selection callbacks with item indices rather than page
     * indices.
     */
    private ViewPager.OnPageChangeListener userPageListener;
    PagerAdapter adapter;
    private boolean autoScrollEnabled = false;
    private long intervalMs = 5000;
    /**
     * Number of real items in the current list; auto scroll and swiping need more than one.
     */
    private int realCount;
    /**
     * Padding pages around the real items; starts at 2, grows by 2 with each applyLayoutStyle
     * call, and reset puts it back to 2.
     */
    private int visibleCount = 2;
    /**
     * Padding pages before the first real item, half of visibleCount; item 0 sits at this page
     * index.
     */
    private int edgeOffset;
    /**
     * Page count the adapter reports: realCount plus visibleCount, e.g. 3 items with visibleCount
     * 2 give pages 0 to 4.
     */
    private int totalCount;
    /**
     * Index of the shown page, padding included, kept in step by onPageSelected.
     */
    private int currentPosition;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollEnabled && realCount > 1) {
                // With 3 items and edgeOffset 1, pages 1 to 3 are real; after page 4, a copy of
                // item 0, the next step reaches 5, past the last page, so the pager jumps without
                // animation to page 1, the same item, and the task is posted again at once to
                // animate on to page 2.
                currentPosition++;
                //如果到头了，就直接切换位置
                if (currentPosition == realCount + edgeOffset + 1) {
                    viewPager.setCurrentItem(edgeOffset, false);
                    post(autoScrollTask);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    // Otherwise it animates one page and re-queues itself, so the carousel keeps
                    // moving until stopAutoScroll removes the task.
                    postDelayed(autoScrollTask, intervalMs);
                }
            }
        }
    };

    public HotVipRecommendPager(Context context) {
        this(context, null);
    }


    public HotVipRecommendPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotVipRecommendPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children may draw outside their bounds, so neighbouring or overlapping pages can show
        // beyond the pager's margins.
        setClipChildren(false);
        initViewPager(context);
    }


    /**
     * init viewpager
     *
     * @param context Context
     */
    private void initViewPager(Context context) {

        viewPager = new HotVipRecommendViewPager(context);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setClipChildren(false);
        //addOnPageChangeListener
        viewPager.addOnPageChangeListener(this);

        // The plain params given above are converted by RelativeLayout into its own params, which
        // applyLayoutStyle later casts to.
        addView(viewPager);
    }


    /**
     * set current position of viewpager
     *
     * @param initPosition position
     */
    private void setInitialPosition(int initPosition) {
        // Page index of item initPosition; setData passes 0, so the pager starts at page
        // edgeOffset.
        currentPosition = initPosition + edgeOffset;

        // Swiping is enabled only with two or more items.
        viewPager.setScrollable(realCount > 1);
        viewPager.setFirstLayoutToField(false);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentPosition);

        if (autoScrollEnabled) {
            startAutoScroll();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto scroll is on, a touch down pauses it and lifting or cancelling the touch
        // restarts the full interval; the event is passed on to the pager in every case.
        if (autoScrollEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * get current position of pager
     *
     * @return int
     */
    public int getCurrentPager() {
        return Math.max(getRealPosition(currentPosition), 0);
    }

    /**
     * reset viewpager
     */
    public void reset() {
        // Turning auto scroll off means onAttachedToWindow will not restart it until
        // setAutoScroll(true) is called again.
        setAutoScroll(false);
        stopAutoScroll();
        setPageTransformer(false, null);
        visibleCount = 2;
        realCount = 0;
        // With totalCount at 0 the adapter reports no pages once notified.
        totalCount = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        viewPager.setFocusable(false);
        ViewCompat.setNestedScrollingEnabled(viewPager, false);
    }

    /**
     * enable or disable auto scroll
     *
     * @param enabled  boolean
     * @return HotVipRecommendPager
     */
    public HotVipRecommendPager setAutoScroll(boolean enabled) {
        autoScrollEnabled = enabled;
        // Before setData realCount is 0, so nothing starts here; setInitialPosition starts it once
        // data arrives.
        if (enabled && realCount > 1) {
            startAutoScroll();
        }

        return this;
    }

    public HotVipRecommendPager setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userPageListener = listener;
        return this;
    }

    public HotVipRecommendPager setData(List<HotFeedBean.HotListItemSubList> list) {
        // The list must be non-null, since its size is read next.
        adapter = new ViewPageAdapter(list);

        realCount = list.size();

        //重新计算一下总数
        edgeOffset = visibleCount / 2;
        // visibleCount 2 gives edgeOffset 1 and 5 pages for 3 items; after one setMargins call
        // visibleCount is 4, giving edgeOffset 2 and 7 pages.
        totalCount = realCount + visibleCount;

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        setInitialPosition(0);

        return this;
    }

    public HotVipRecommendPager setMargins(int leftRight, int margin) {
        return applyLayoutStyle(leftRight, leftRight, margin);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (autoScrollEnabled) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears auto scroll, the transformer and the counts, so a reattached view needs
        // setData again.
        reset();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (userPageListener != null) {
            userPageListener.onPageScrollStateChanged(state);
        }

        // When a drag starts on a padding page, the pager first jumps without animation to the
        // real page showing the same item so swiping can go on either way; with 3 items and
        // edgeOffset 1, page 0 jumps to 3 and page 4 jumps to 1.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (currentPosition == edgeOffset - 1) {
                viewPager.setCurrentItem(currentPosition + realCount, false);
            } else if (currentPosition == totalCount - edgeOffset) {
                viewPager.setCurrentItem(edgeOffset, false);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The listener gets the item index; the offset and pixel values pass through unchanged.
        int trans_position = getRealPosition(position);
        if (userPageListener != null) {
            userPageListener.onPageScrolled(trans_position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selections that follow a padding page are not forwarded, which hides jumps such as page
        // 4 to page 1 from the listener.
        boolean shouldIgnoreChange = currentPosition == edgeOffset - 1
                || currentPosition == totalCount - (edgeOffset - 1)
                || (currentPosition != position && totalCount - currentPosition == edgeOffset);
        // Updated before the early return so the wrap checks always see the page actually shown.
        currentPosition = position;

        if (shouldIgnoreChange) {
            return;
        }

        position = getRealPosition(position);
        if (userPageListener != null) {
            userPageListener.onPageSelected(position);
        }
    }


    /**
     * set viewpager item layout style
     *
     * @param left  int, itemview's left margin
     * @param right int, itemview's right margin
     * @param gap   int, overlap margin
     * @return HotVipRecommendPager
     */
    public HotVipRecommendPager applyLayoutStyle(int left, int right, int gap) {
        if (viewPager != null) {

            // A negative gap makes pages overlap; both side margins grow by its absolute value,
            // e.g. left 20 with gap -10 gives a left margin of 30.
            viewPager.setPageMargin(gap);
            viewPager.setOverlapStyle(gap < 0);

            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.leftMargin = left + Math.abs(gap);
            params.rightMargin = right + Math.abs(gap);

            // Two pages are kept on each side, and each call adds two padding pages for the next
            // setData.
            viewPager.setOffscreenPageLimit(2);
            visibleCount += 2;
        }
        return this;
    }

    public HotVipRecommendPager setPageTransformer(boolean reverseDrawingOrder,
                                                   ViewPager.PageTransformer transformer) {
        if (viewPager != null) {
            viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        }
        return this;
    }

    public void startAutoScroll() {
        // Removing any queued run first keeps a single task pending; the first step comes after
        // intervalMs, 5000ms.
        stopAutoScroll();
        postDelayed(autoScrollTask, intervalMs);
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }


    /**
     * get real position of viewpager
     *
     * @param position int
     * @return int
     */
    public int getRealPosition(int position) {
        int r = 0;
        // Java's % keeps the sign of the left operand, so pages before edgeOffset give a negative
        // remainder that is shifted up; with edgeOffset 1 and 3 items, page 0 gives -1 and then 2.
        // With no items the result is 0.
        if (realCount != 0) r = (position - edgeOffset) % realCount;
        return r < 0 ? r + realCount : r;
    }

    public class ViewPageAdapter extends PagerAdapter {
        private List<HotFeedBean.HotListItemSubList> items;

        public ViewPageAdapter(List<HotFeedBean.HotListItemSubList> items) {
            this.items = items;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Padding pages are counted too, so the pager sees realCount plus visibleCount pages.
            return totalCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page; data is bound only when the mapped item and its
            // ext exist, otherwise the page stays empty. The last argument tells the view whether
            // it holds the only item.
            HotVipRecommendView hotVipRecommendView = new HotVipRecommendView(container.getContext());
            if (items != null &&items.size() > getRealPosition(position) && items.get(getRealPosition(position)) != null && items.get(getRealPosition(position)).ext != null) {
                //bind data
                hotVipRecommendView.bindHotItem(items, getRealPosition(position),realCount == 1);
            }
            container.addView(hotVipRecommendView, LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return hotVipRecommendView;
        }
    }
}
