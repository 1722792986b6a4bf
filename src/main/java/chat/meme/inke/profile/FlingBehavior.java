/*
 * Changes how an AppBarLayout reacts to flings, using two hooks. While a non-touch nested scroll
 * runs and the bar's offset is 0, that scroll is stopped before the parent class handles it. When
 * a new touch goes down, the parent class's private scroller is read by reflection and its
 * animation is aborted, so a finger stops a running bar fling at once. Failures in the reflection
 * step are swallowed, and the touch then goes through unchanged.
 */
package chat.meme.inke.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // TYPE_NON_TOUCH is the momentum phase that follows a fling. Stopping it at offset 0 ends
        // that momentum there instead of passing it on.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 第一次接触屏幕时即停止操作
            Object scroller = readSuperField(this, "scroller");
            // scroller is null when the reflection step fails or the field is still unset. In that
            // case nothing is aborted.
            if (scroller != null && scroller instanceof OverScroller) {
                ((OverScroller) scroller).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Object readSuperField(Object instance, String field) {
        Object result = null;
        try {
            // The lookup goes exactly three superclasses up from the runtime class. A subclass of
            // FlingBehavior would shift that by one level, so the field would not be found and
            // null would be returned.
            Field f = instance.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(field);
            f.setAccessible(true);
            result = f.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
