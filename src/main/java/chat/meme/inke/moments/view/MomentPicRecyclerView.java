/*
 * Lets a listener handle a touch released over empty space, where no item lies, and supply the
 * touch result. All other events go through normal RecyclerView handling, and so does every event
 * when no listener is set.
 */
package chat.meme.inke.moments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MomentPicRecyclerView extends RecyclerView {
    private OnClickInvalidPositionListener invalidPositionListener;

    public interface OnClickInvalidPositionListener {
        boolean clickInvalidPosition(int action);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.invalidPositionListener == null) {
            return super.onTouchEvent(motionEvent);
        }
        if (!isEnabled()) {
            // A disabled view still consumes the touch if it is clickable, as View does, but it
            // does not scroll.
            return isClickable() || isLongClickable();
        } else if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(motionEvent);
        } else {
            // Touch released outside of any item
            if (getChildAdapterPosition(findChildViewUnder(motionEvent.getX(), motionEvent.getY())) == RecyclerView.NO_POSITION) {
                // RecyclerView still gets the UP so it can end its own gesture. Its return value
                // is dropped and the listener's is used instead.
                super.onTouchEvent(motionEvent);
                // The argument is the masked action, which is always ACTION_UP here.
                return this.invalidPositionListener.clickInvalidPosition(motionEvent.getActionMasked());
            }
            return super.onTouchEvent(motionEvent);
        }
    }

    public void setTouchInvalidPosListener(OnClickInvalidPositionListener onClickInvalidPositionListener) {
        this.invalidPositionListener = onClickInvalidPositionListener;
    }

    public MomentPicRecyclerView(Context context) {
        super(context);
    }

    public MomentPicRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
