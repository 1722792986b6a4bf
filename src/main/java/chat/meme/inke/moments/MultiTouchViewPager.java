/*
 * A pager that lets multi-finger gestures through to its own interception even after a child has
 * asked it not to intercept, and that catches exceptions from normal dispatch.
 * requestDisallowInterceptTouchEvent records the child's latest request, so dispatchTouchEvent can
 * lift it for one event and then put it back.
 */
package chat.meme.inke.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {
    /**
     * The latest value a child requested; true means interception is currently disallowed.
     */
    private boolean interceptDisallowed = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a child has disallowed interception, multi-touch events are dispatched with interception re-enabled
        if (ev.getPointerCount() > 1 && interceptDisallowed) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Put back so the child's request still holds for later single-finger events.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            // An exception from the default dispatch is printed and the event is reported as not
            // handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        interceptDisallowed = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
