/*
 * Lets the ScrollView's first child be dragged past the top or bottom edge, then slides it back
 * when the finger is lifted. onLayout records the child's bounds in originalRect.
 * dispatchTouchEvent moves the child relative to those bounds while dragging and restores them on
 * up or cancel. Every touch event also reports the scroll offset to an optional listener. Without
 * a child it behaves as a plain ScrollView.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    private View contentView;

    private Rect originalRect = new Rect();

    private float touchStartY;

    private boolean atTop = false;

    private boolean atBottom = false;

    private boolean moved = false;
    private OnScrollListener scrollListener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also true when the content ends above the viewport's bottom, so short content counts as both
     * top and bottom and can be pulled either way.
     */
    private boolean isAtTop() {
        return this.getScrollY() == 0 || contentView.getHeight() < this.getHeight() + this.getScrollY();
    }

    /**
     * For example, content 2000 tall in an 800 view scrolled to 1200 counts as the bottom.
     */
    private boolean isAtBottom() {
        return contentView.getHeight() <= this.getHeight() + this.getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        final int action = ev.getAction();

        // Called on every touch event with the offset before the event is handled.
        OnScrollListener slt = scrollListener;
        if(slt != null){
            slt.onScroll(getScrollY());
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // Animates over 300 ms from the dragged top to the recorded top, while the
                    // layout call below puts the child back at once.
                    TranslateAnimation anim = new TranslateAnimation(0, 0,
                            contentView.getTop(), originalRect.top);
                    anim.setDuration(300);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);
                    atTop = false;
                    atBottom = false;
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that starts mid-content keeps moving its start point until an edge is
                // reached, so the pull is measured only from that edge.
                if (!atTop && !atBottom) {
                    touchStartY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                    break;
                }

                boolean shouldMove = false;
                final int deltaY = (int) (ev.getY() - touchStartY);

                // Pulling down at the top, pulling up at the bottom, or any direction when both
                // hold.
                if (atTop && deltaY > 0 || atBottom && deltaY < 0 || atBottom && atTop) {
                    shouldMove = true;
                }

                if (shouldMove) {
                    // The child moves half the finger distance; a 120 px drag shifts it 60 px.
                    int offset = (int) (deltaY * 0.5f);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    moved = true;
                }
                break;
            default:
                break;

        }

        // Every event still reaches ScrollView, so normal scrolling goes on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView == null) {
            return;
        }

        // Updated after each layout, so the rebound target follows changes to the child's size.
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
