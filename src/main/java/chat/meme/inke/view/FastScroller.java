/*
 * Vertical fast-scroll strip that both drives a RecyclerView from touches and follows the list as
 * it scrolls. A down or move touch places the bubble, handle and label at the touch Y, fades the
 * handle and label in if they are hidden, and scrolls the list to the matching item. Lifting the
 * finger posts a hide task that fades them out one second later. The scroll listener added by
 * setRecyclerView maps the first visible item back to a Y position and shows the first character
 * of that item's countryISO. It reads both recyclerView and countryCodes, so setRecyclerView and
 * setCountryCodes are both needed before the list scrolls.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.utils.DialCodeUtils;

import java.util.List;

import ludoking.chat.R;

public class FastScroller extends RelativeLayout {
    @BindView(R.id.fastscroller_label)
    TextView labelView;
    @BindView(R.id.fastscroller_bubble)
    View bubble;
    @BindView(R.id.fastscroller_handle)
    View handle;

    /**
     * View height in pixels, taken from onSizeChanged. Every mapping between Y and list position
     * divides by it or scales by it.
     */
    private int height;
    private RecyclerView recyclerView;
    private List<DialCodeUtils.CountryInfo> countryCodes;
    /**
     * The running fade-out, kept so cancelPendingHide can stop it. The fade-out's listener sets it
     * back to null. fadeIn uses its own local set and never touches this field.
     */
    private AnimatorSet animatorSet = null;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Arguments are ordered min, max, value. When max is below min, the result is max: clamp(0,
     * -1, 0) returns -1.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * Shrinks the handle toward its bottom-right corner and fades both the handle and the label
     * over 100 ms. Whether the animation ends or is cancelled, both views become INVISIBLE, and
     * onTouchEvent checks that state to decide whether to fade them back in.
     */
    private void fadeOut() {
        // handle is null before ButterKnife binds it and after the binding is cleared.
        if (handle == null) {
            return;
        }

        animatorSet = new AnimatorSet();
        handle.setPivotX(handle.getWidth());
        handle.setPivotY(handle.getHeight());

        ObjectAnimator animationX = ObjectAnimator.ofFloat(handle, "scaleX", 1, 0).setDuration(100);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(handle, "scaleY", 1, 0).setDuration(100);
        ObjectAnimator animationAlpha = ObjectAnimator.ofFloat(handle, "alpha", 1, 0).setDuration(100);
        ObjectAnimator animationAlpha2 = ObjectAnimator.ofFloat(labelView, "alpha", 1, 0).setDuration(100);

        animatorSet.playTogether(animationX, animationY, animationAlpha, animationAlpha2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                handle.setVisibility(View.INVISIBLE);
                labelView.setVisibility(View.INVISIBLE);
                animatorSet = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handle.setVisibility(View.INVISIBLE);
                labelView.setVisibility(View.INVISIBLE);
                animatorSet = null;
            }
        });
        animatorSet.start();
    }

    /**
     * Inflates the layout into this view and binds the three child fields. Clipping is turned off
     * so the scaled and offset children are not clipped to their bounds.
     */
    private void init(Context context) {
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.fastscroller, this);
        ButterKnife.bind(this);
    }

    /**
     * Makes the views visible before animating scale and alpha from 0 to 1. The set is local, so
     * cancelPendingHide cannot stop a fade-in.
     */
    private void fadeIn() {
        AnimatorSet animatorSet = new AnimatorSet();
        handle.setPivotX(handle.getWidth());
        handle.setPivotY(handle.getHeight());
        handle.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.VISIBLE);

        ObjectAnimator animationX = ObjectAnimator.ofFloat(handle, "scaleX", 0, 1).setDuration(100);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(handle, "scaleY", 0, 1).setDuration(100);
        ObjectAnimator animationAlpha = ObjectAnimator.ofFloat(handle, "alpha", 0, 1).setDuration(100);
        ObjectAnimator animationAlpha2 = ObjectAnimator.ofFloat(labelView, "alpha", 0, 1).setDuration(100);

        animatorSet.playTogether(animationX, animationY, animationAlpha, animationAlpha2);
        animatorSet.start();
    }

    /**
     * Turns y into a fraction of the height and scales it onto each view's free track (height
     * minus that view's height), clamped to the track. Example: height 1000, bubble 100, y 500
     * gives fraction 0.5 and bubble Y 450. The label uses the handle's track, shifted down by a
     * third of the label's height. It is centred horizontally on a point half the handle's height
     * from the handle's left edge.
     */
    private void setPosition(float y) {
        float position = y / height;
        int bubbleHeight = bubble.getHeight();
        bubble.setY(clamp(0, height - bubbleHeight, (int) ((height - bubbleHeight) * position)));
        int handleHeight = handle.getHeight();
        handle.setY(clamp(0, height - handleHeight, (int) ((height - handleHeight) * position)));

        int labelHeight = labelView.getHeight();
        labelView.setY(clamp(0, height - labelHeight, (int) ((height - handleHeight) * position)) + labelHeight / 3);
        labelView.setX(handle.getX() + handle.getHeight() / 2 - labelView.getWidth() / 2);
    }

    /**
     * Reads the bubble's Y, so setPosition must run first, as it does in onTouchEvent. The bubble
     * at the top picks item 0, and its bottom within 5 px of the height picks the last item.
     * Otherwise y/height scales the item count: 50 items, height 1000, y 300 gives item 15.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;
            if (bubble.getY() == 0) {
                proportion = 0f;
            } else if (bubble.getY() + bubble.getHeight() >= height - 5) {
                proportion = 1f;
            } else {
                proportion = y / height;
            }
            int targetPos = clamp(0, itemCount - 1, (int) (proportion * itemCount));
            recyclerView.scrollToPosition(targetPos);
        }
    }

    /**
     * Cancelling a running fade-out fires its cancel callback, which hides the views at once. The
     * posted hide task is removed as well.
     */
    public void cancelPendingHide() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        // The catch absorbs any failure reaching the handler, so this call never throws to its
        // caller.
        try {
            getHandler().removeCallbacks(hideRunnable);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending or running hide once the view leaves the window.
        cancelPendingHide();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move are consumed, so the whole gesture stays with this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setPosition(event.getY());
            // Runs before the visibility check. A fade-out cut short here leaves the handle
            // INVISIBLE, and it is then faded straight back in.
            cancelPendingHide();
            if (handle.getVisibility() == View.INVISIBLE) {
                fadeIn();
            }
            setRecyclerViewPosition(event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each finger lift posts the hide task again. The next down removes it through
            // cancelPendingHide.
            getHandler().postDelayed(hideRunnable, 1000);
            return true;
        } else {
            // Every other action, including ACTION_CANCEL, goes to the superclass and posts no
            // hide task.
            return super.onTouchEvent(event);
        }
    }

    private final ScrollListener scrollListener = new ScrollListener();

    public void setCountryCodes(List<DialCodeUtils.CountryInfo> codes) {
        countryCodes = codes;
    }

    /**
     * The view must be non-null because the listener is added to it straight away.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Works from the outer recyclerView field, not the callback's parameter, and assumes visible
     * children cover consecutive adapter positions.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View firstVisbleItem = FastScroller.this.recyclerView.getChildAt(0);
            int firstVisibleItemPos = FastScroller.this.recyclerView.getChildAdapterPosition(firstVisbleItem);
            // A first child without an adapter position leaves the scroller where it is.
            if (firstVisibleItemPos == RecyclerView.NO_POSITION) {
                return;
            }
            int lastVisibleItemPos = firstVisibleItemPos + FastScroller.this.recyclerView.getChildCount() - 1;
            int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();

            int pos;
            // Snaps to the ends so the handle can reach both. With 50 items, 10 visible and the
            // first visible at 40, the last visible is 49, so pos is 49 rather than 40.
            if (firstVisibleItemPos == 0) {
                pos = 0;
            } else if (lastVisibleItemPos == itemCount - 1) {
                pos = itemCount - 1;
            } else {
                pos = firstVisibleItemPos;
            }

            // Example: pos 25 of 50 items gives 0.5, so the views move to half the height.
            final float proportion = (float) pos / itemCount;
            setPosition(height * proportion);
            // countryCodes is indexed by adapter position, so it must line up with the adapter's
            // items and be at least as long.
            DialCodeUtils.CountryInfo countryInfo = countryCodes.get(pos);
            if (countryInfo != null) {
                labelView.setText(String.valueOf(countryInfo.countryISO.charAt(0)));
            }
        }
    }

    /**
     * A single instance is both posted and removed, so removeCallbacks matches the pending task.
     */
    private final HideRunnable hideRunnable = new HideRunnable();

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            fadeOut();
        }
    }
}
