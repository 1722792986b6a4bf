/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Every intercepted
 * event goes to a GestureDetector, which finds the child under the finger and reports its adapter
 * position to the OnItemListener.
 */
package chat.meme.inke.nobility.privilege;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemListener extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * Captured from the first intercepted event, before the detector sees that event.
     */
    private RecyclerView recyclerView;
    private final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        private int findItemPosition(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            return recyclerView.getChildAdapterPosition(childView);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listener == null || recyclerView == null) return;
            int position = findItemPosition(e);
            // Passes the position as found, which may be NO_POSITION when no child is under the
            // finger.
            listener.onItemLongClick(position);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener == null || recyclerView == null) return super.onSingleTapUp(e);
            int position = findItemPosition(e);
            // A tap on empty space is left unconsumed.
            if (position == RecyclerView.NO_POSITION) {
                return super.onSingleTapUp(e);
            }
            listener.onItemClick(position);
            return true;
        }
    });
    private OnItemListener listener;

    public RecyclerViewItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView == null) recyclerView = rv;
        // A true result, returned for a recognised item tap, makes the RecyclerView intercept the
        // event instead of its children.
        return gestureDetector.onTouchEvent(e);
    }

    interface OnItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
