/*
 * A horizontal RecyclerView that shows one centred page at a time, scales the pages beside it and
 * can advance by itself. The setters only store settings or pass them to the shared transformer,
 * so they belong before start(). The first start() installs the margins decoration, the snap
 * helper, the scroll listener that rescales pages and the tap detection. Every start() then jumps
 * to the initial position, rescales once the pages are laid out and restarts auto play. Auto play
 * is a task that posts itself again after each step until it is removed on detach or by the next
 * start().
 */
package chat.meme.inke.shop.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.shop.gallery.mainthread.MainThreadHandler;

/**
 * Horizontal gallery: pages snap to the centre, side pages are scaled by CarouselScaleTransformer,
 * and with auto play the next page slides in every interval. Configure it, then call start().
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One transformer for the view's whole life; setScaleFactor and setScrollMode change it in
     * place, and transform() feeds it the current page and offset.
     */
    private final CarouselScaleTransformer transformer = new CarouselScaleTransformer();
    private int duration = 1000;
    private int interval = 3000;
    private boolean autoPlay;
    private int initialPosition;
    private int itemMargin;
    private int sideMargin;
    private OnItemClickListener onItemClickListener;
    private boolean started;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Returning here also skips the repost below, which ends the chain; auto play only
            // comes back on the next start().
            if (!autoPlay || getAdapter() == null || getAdapter().getItemCount() == 0 || getChildCount() == 0) {
                return;
            }
            View child = getChildAt(0);
            // One page step is a page's width plus the two half margins between neighbours, e.g.
            // 300 px + 24 px = 324 px.
            int page = child.getWidth() + itemMargin;
            if (currentPosition() < getAdapter().getItemCount() - 1) {
                smoothScrollBy(page, 0, null, duration);
            } else {
                scrollToPosition(0);
            }
            MainThreadHandler.postDelayed(this, interval);
        }
    };

    public GalleryRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GalleryRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Duration of one auto-play page slide, in ms. */
    public GalleryRecyclerView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Gap between pages and inset of the first and last page from the edges, in dp. */
    public GalleryRecyclerView setMargin(int itemMargin, int sideMargin) {
        // Converts dp to pixels, truncating, e.g. 10 dp at density 2.75 gives 27 px; the
        // decoration reads these fields at each layout, so later changes apply on the next layout.
        float density = getResources().getDisplayMetrics().density;
        this.itemMargin = (int) (itemMargin * density);
        this.sideMargin = (int) (sideMargin * density);
        return this;
    }

    public GalleryRecyclerView setScaleFactor(float scaleFactor) {
        transformer.setScaleFactor(scaleFactor);
        return this;
    }

    public GalleryRecyclerView setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public GalleryRecyclerView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Time between auto-play slides, in ms. */
    public GalleryRecyclerView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** 0 scales pages forward, 1 backward (see CarouselScaleTransformer). */
    public GalleryRecyclerView setScrollMode(int mode) {
        transformer.setMode(mode);
        return this;
    }

    public void start() {
        // Decorations, snap helpers and listeners would pile up on repeated start() calls, so they
        // are added only once.
        if (!started) {
            started = true;
            addItemDecoration(new ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
                    // The outer edges get sideMargin and inner edges half of itemMargin, so two
                    // neighbours are itemMargin apart; a single item has sideMargin on both sides.
                    outRect.left = position == 0 ? sideMargin : itemMargin / 2;
                    outRect.right = position == last ? sideMargin : itemMargin / 2;
                }
            });
            new PagerSnapHelper().attachToRecyclerView(this);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    transform();
                }
            });
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Claiming the tap-up makes the detector report true only for a single tap,
                    // not for drags or flings.
                    return true;
                }
            });
            addOnItemTouchListener(new SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (detector.onTouchEvent(e) && onItemClickListener != null) {
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            // The position comes from the adapter, so it is the item's index, not
                            // the child's index on screen.
                            onItemClickListener.onItemClick(child, rv.getChildAdapterPosition(child));
                        }
                    }
                    // Events are never claimed, so scrolling and snapping still receive the whole
                    // gesture.
                    return false;
                }
            });
        }
        scrollToPosition(initialPosition);
        // Deferred to a later message so that the pages placed by scrollToPosition can exist and
        // have sizes when they are scaled.
        post(new Runnable() {
            @Override
            public void run() {
                transform();
            }
        });
        // Removing first keeps repeated start() calls from running two chains at once.
        MainThreadHandler.removeCallback(autoPlayTask);
        if (autoPlay) {
            MainThreadHandler.postDelayed(autoPlayTask, interval);
        }
    }

    /** The adapter position of the page whose centre is at or left of this view's centre. */
    private int currentPosition() {
        // Example: width 1080 puts the centre at 540; with page centres at 200, 540 and 880, the
        // page at 540 wins.
        int center = getWidth() / 2;
        int best = NO_POSITION;
        int bestCenter = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            if (childCenter <= center && childCenter > bestCenter) {
                bestCenter = childCenter;
                best = getChildAdapterPosition(child);
            }
        }
        // When no page centre is at or left of the centre, position 0 is used.
        return best == NO_POSITION ? 0 : best;
    }

    private void transform() {
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getChildCount() == 0) {
            return;
        }
        int position = currentPosition();
        View current = getLayoutManager().findViewByPosition(position);
        if (current == null) {
            return;
        }
        int page = current.getWidth() + itemMargin;
        // The fraction of a page the current page has moved left of centre, e.g. (540 − 378) / 324
        // = 0.5; a zero-width page gives 0 rather than dividing by zero.
        float offset = page == 0 ? 0f : (getWidth() / 2f - (current.getLeft() + current.getRight()) / 2f) / page;
        transformer.transformPage(this, position, Math.max(0f, Math.min(1f, offset)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting task so it no longer scrolls this view after it leaves the
        // window.
        MainThreadHandler.removeCallback(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
