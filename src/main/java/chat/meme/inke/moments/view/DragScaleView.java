/*
 * Lets a FrameLayout take a vertical drag away from its children and report it to an
 * OnMoveListener. onInterceptTouchEvent records the DOWN point and calls onPreMove. It claims the
 * gesture once a MOVE is 50px or more above or below that point. From then on onTouchEvent reports
 * each MOVE through onMove and the UP through onMoveFinish. Both handlers share the start point
 * and the moving flag, and every DOWN resets them. With no listener set, nothing is intercepted.
 */
package chat.meme.inke.moments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DragScaleView extends FrameLayout {
    private float downX;
    private float downY;
    private OnMoveListener moveListener;
    /**
     * True only after the threshold is crossed; it gates onMove and onMoveFinish.
     */
    private boolean moving;

    public interface OnMoveListener {
        void onMove(float x, float y, float offsetX, float offsetY);

        void onMoveFinish(float downX, float downY);

        void onPreMove(float downX, float downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Record the start point and clear the drag flag for the new gesture.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.moving = false;
            if (this.moveListener != null) {
                this.moveListener.onPreMove(this.downX, this.downY);
            }
        } else if (actionMasked != MotionEvent.ACTION_UP) {
            // Take over the gesture once the vertical drag reaches 50px
            if (actionMasked == MotionEvent.ACTION_MOVE && this.moveListener != null && Math.abs(motionEvent.getY() - this.downY) >= 50.0f) {
                this.moving = true;
                return true;
            }
        } else if (this.moveListener != null && this.moving) {
            this.moveListener.onMoveFinish(this.downX, this.downY);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_UP) {
            if (actionMasked == MotionEvent.ACTION_MOVE && this.moveListener != null && this.moving) {
                // Offsets are measured from the DOWN point. For example, DOWN (100, 200) and MOVE
                // (110, 260) give offset (10, 60).
                this.moveListener.onMove(motionEvent.getX(), motionEvent.getY(), motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
            }
        } else if (this.moveListener != null && this.moving) {
            // On ACTION_UP the finish callback gets the DOWN coordinates, not where the
            // finger lifted.
            this.moveListener.onMoveFinish(this.downX, this.downY);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.moveListener = onMoveListener;
    }

    public DragScaleView(Context context) {
        super(context);
    }

    public DragScaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DragScaleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
