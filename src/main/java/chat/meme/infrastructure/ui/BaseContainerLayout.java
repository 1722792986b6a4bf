/*
 * A LinearLayout whose touch interception can be handed to an outside callback. When a callback is
 * set, its answer alone decides whether this layout takes the gesture from its children; otherwise
 * the default LinearLayout behavior applies.
 */
package chat.meme.infrastructure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseContainerLayout extends LinearLayout {

    private OnInterceptTouchEvent touchInterceptor;

    public BaseContainerLayout(Context context) {
        this(context, null);
    }

    public BaseContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passing null to the setter restores the default LinearLayout interception.
        return touchInterceptor != null ? touchInterceptor.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEvent(OnInterceptTouchEvent interceptor) {
        this.touchInterceptor = interceptor;
    }

    public interface OnInterceptTouchEvent {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
