/*
 * A FrameLayout the user drags around inside its parent, with taps passed to the click listener
 * through a GestureDetector. Each instance takes a distinct id from a static counter. On
 * ACTION_DOWN it claims ownership in the shared StickerCache, and while another instance holds it,
 * touches fall through to the default handling, so one label drags at a time. Moves shift the view
 * by raw-coordinate deltas. On up or cancel, ownership is released, the view animates back inside
 * the parent and the listener gets onDragUp.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import chat.meme.inke.beauty.sticker.StickerCache;

public class DragLabelView extends FrameLayout {

    private int lastRawX;
    private int lastRawY;
    private int parentHeight;
    private int parentWidth;
    private DecelerateInterpolator interpolator;
    private DragMotionable dragListener;
    private OnClickListener clickListener;
    private boolean dragable = true;
    private boolean dragged = false;
    /**
     * Shared across instances and seeded with the current millis; each new view takes the next
     * value.
     */
    private static long nextOwnerId = System.currentTimeMillis();
    /**
     * Per-instance owner id taken from the counter, not a touch time.
     */
    private long downTime = nextOwnerId++;

    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true keeps the detector receiving the gesture so it can report a single
            // tap.
            return true;

        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Taps reach the listener only here, since setOnClickListener stores it instead of
            // passing it to View.
            if (clickListener != null) {
                clickListener.onClick(DragLabelView.this);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            return false;
        }
    };

    /**
     * The field initialiser runs after the super constructor, so getContext is already set.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

    public DragLabelView(Context context) {
        this(context, null);
    }

    public DragLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragable) {
            return super.onTouchEvent(ev);
        }
        // An owner id other than -1 that is not this view's means another label holds the gesture.
        if (StickerCache.getInstance().getOwnerId() != -1 && StickerCache.getInstance().getOwnerId() != downTime) {
            return super.onTouchEvent(ev);
        }
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // Masking with 255 drops the pointer-index bits, leaving the plain action.
        switch (ev.getAction() & 255) {
            case MotionEvent.ACTION_MOVE:
                // Parent sizes are captured on ACTION_DOWN; until then they are 0, so moves do not
                // drag and the parent may intercept.
                if (this.parentHeight > 0 && this.parentWidth > 0) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    int dx = rawX - this.lastRawX;
                    int dy = rawY - this.lastRawY;
                    float newX = this.getX() + (float) dx;
                    float newY = this.getY() + (float) dy;
                    this.setX(newX);
                    this.setY(newY);
                    this.lastRawX = rawX;
                    this.lastRawY = rawY;
                    // The threshold is checked per move event, not in total: a delta of (3,4)
                    // leaves dragged false, while (6,0) sets it.
                    if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                        dragged = true;
                    }
                    if (dragListener != null) {
                        dragListener.onDragMove(rawX, rawY);
                    }
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ownership is released on both up and cancel so another label can take the next
                // gesture.
                StickerCache.getInstance().resetOwner();
                this.getParent().requestDisallowInterceptTouchEvent(false);
                if (this.interpolator == null) {
                    this.interpolator = new DecelerateInterpolator();
                }

                this.setPressed(false);
                // E.g. parentWidth 1000, width 200, x 850: 1050 >= 1000, so the view slides to x
                // 800; x -30 slides to 0.
                if (this.getX() + (float) this.getWidth() >= (float) this.parentWidth) {
                    this.animate().setInterpolator(this.interpolator).setDuration(300L).x((float) (this.parentWidth - this.getWidth())).start();
                } else if (this.getX() < 0.0F) {
                    this.animate().setInterpolator(this.interpolator).setDuration(300L).x(0.0F).start();
                }

                // The top edge is checked first, so a view taller than its parent ends at y 0.
                if (this.getY() <= 0.0F) {
                    this.animate().setInterpolator(this.interpolator).setDuration(300L).y(0.0F).start();
                } else if (this.getY() + (float) this.getHeight() >= (float) this.parentHeight) {
                    this.animate().setInterpolator(this.interpolator).setDuration(300L).y((float) (this.parentHeight - this.getHeight())).start();
                }
                if (dragListener != null) {
                    dragListener.onDragUp(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN passes the owner check only when there is no owner or this view
                // already owns it.
                StickerCache.getInstance().setOwnerId(downTime);
                this.setPressed(true);
                this.lastRawX = rawX;
                this.lastRawY = rawY;
                dragged = false;
                if (this.getParent() != null) {
                    ViewGroup parent = (ViewGroup) this.getParent();
                    this.parentHeight = parent.getHeight();
                    this.parentWidth = parent.getWidth();
                }
                if (dragListener != null) {
                    dragListener.onDragDown(this);
                }
        }
        // Once dragged, later events skip the detector, so releasing after a drag is not reported
        // as a tap.
        return dragged ? super.onTouchEvent(ev) : gestureDetector.onTouchEvent(ev);
    }

    /**
     * When false, every event goes to super first, so the detector and the stored click listener
     * are never reached.
     */
    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setOnDragStateListener(DragMotionable listener) {
        this.dragListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * onDragMove receives raw screen coordinates, not coordinates relative to the parent.
     */
    public interface DragMotionable {
        void onDragDown(View view);

        void onDragUp(View view);

        void onDragMove(float x, float y);
    }
}
