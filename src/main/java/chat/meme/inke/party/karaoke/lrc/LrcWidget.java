/*
 * Builds a lyric list that is moved only from code, since the view is disabled and swallows every
 * touch. Setup wires a linear layout manager with a speed-tuned smooth scroller, shares one
 * SparseIntArray with the adapter for the highlighted index, and attaches the snap helper.
 * setLrcList loads lines and waits for the first non-zero layout height, so the adapter can size
 * rows to a third of it. scrollToTimestamp maps a time to an index. scrollToLine records that
 * index, scrolls, and rebinds the rows around the screen so the highlight moves.
 */
package chat.meme.inke.party.karaoke.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LrcWidget extends RecyclerView {
    private LrcAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Key 0 holds the highlighted position and is written only by scrollToLine. The adapter reads
     * this same instance when binding.
     */
    private SparseIntArray currentIndex;
    /**
     * A value of -1 means not yet known. In that case getLrcTimestamp derives the time from the
     * highlighted line.
     */
    private long lrcTimestamp = -1;

    public LrcWidget(Context context) {
        this(context, null);
    }


    public LrcWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setEnabled(false);
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 500f / displayMetrics.densityDpi;
                    }

                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return Math.min(500, super.calculateTimeForScrolling(dx));
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        setLayoutManager(layoutManager);
        // Uses the paging touch slop.
        setScrollingTouchSlop(TOUCH_SLOP_PAGING);
        this.currentIndex = new SparseIntArray();
        this.adapter = new LrcAdapter(currentIndex);
        setAdapter(adapter);
        new LrcSnapHelper().attachToRecyclerView(this);
    }


    private void refreshVisibleItems() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
            return;
        }
        // 要刷新的起始 position
        int position, end;
        // The range starts one row above the first visible row when there is one, so the row that
        // just lost the highlight is rebound.
        position = firstVisibleItemPosition - 1;
        if (position < 0) {
            position = firstVisibleItemPosition;
        }
        // 一般刷新 可见项 + 上 + 下
        end = lastVisibleItemPosition - firstVisibleItemPosition + 3;
        if (end >= adapter.getItemCount()) {
            end = lastVisibleItemPosition - firstVisibleItemPosition + 1;
        }
        // The second argument is a count, not an end position. For example, visible rows 4 to 6
        // give start 3 and count 5, which rebinds rows 3 to 7. On a short list the count drops to
        // just the visible rows.
        adapter.notifyItemRangeChanged(position, end);
    }

    public void reset() {
        lrcTimestamp = -1;
        // Scrolls back to the top before clearing. That way the next list starts at its first
        // line.
        scrollToPosition(0);
        adapter.clear();
    }

    public void waitForHeight() {
        // Re-checks on each layout pass until the view has a positive height, then removes itself
        // so the line height is set once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight();
                if (height > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (adapter != null) {
                        adapter.setLineHeight(height);
                    }
                }
            }
        });
    }

    public void scrollToLine(int index, boolean smooth) {
        if (currentIndex == null || adapter == null) {
            return;
        }
        // The highlight is recorded before any scroll, so it updates even when no scroll happens.
        currentIndex.put(0, index);
        if (index != 0 && ++index < adapter.getItemCount()) {
            if (smooth) {
                smoothScrollToPosition(index);
            } else {
                layoutManager.scrollToPositionWithOffset(index - 2, 0);
            }
        }
        refreshVisibleItems();
    }

    public void scrollToTimestamp(long timestampOrigin, boolean smooth) {
        // 记录最近一次定位的时间戳
        this.lrcTimestamp = timestampOrigin;
        if (adapter == null) {
            return;
        }
        int index = adapter.indexOfTimestamp(timestampOrigin);
        // Matching uses exact offset-applied times. On a miss the highlight stays put, but
        // lrcTimestamp has already been updated.
        if (index == -1) {
            return;
        }
        scrollToLine(index, smooth);
    }

    public long getLrcTimestamp() {
        if (lrcTimestamp == -1) {
            // Falls back to the highlighted line's time. The value stays -1 when nothing is
            // highlighted or no lines are loaded.
            int currentIndex = this.currentIndex.get(0, -1);
            LrcLine line = adapter.getLine(currentIndex);
            if (line != null) {
                lrcTimestamp = line.getTimestampMs();
            }
        }
        return lrcTimestamp;
    }

    public void setLrcList(List<LrcLine> list) {
        // Clears the remembered time so it is re-derived from the new list's highlight.
        lrcTimestamp = -1;
        adapter.setLines(list);
        // Row height is applied only after the view has been laid out with a real height.
        waitForHeight();
    }

    /**
     * 消费所有触摸事件，禁止手动滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
