/*
 * Takes every touch away from its radio-button children. On finger up, it finds the visible,
 * enabled button under the point and tells the listener whether that button is the checked one or
 * another, passing the checked button, which is null if none is checked. Buttons change only when
 * code calls setChecked. A listener attached to each button as it joins the group, whether
 * inflated or added later, then unchecks the others.
 */
package chat.meme.inke.game.custody;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A row of radio buttons that do not check themselves: a tap goes to the listener, which decides
 * whether to check the button. Checking one button unchecks the others.
 */
public class ManualRadioGroup extends LinearLayout {

    public interface OnChildRadioButtonClickedListener {
        void onRadioButtonCheckedClicked(AppCompatRadioButton child);

        void onRadioButtonDifferentFromCheckedClicked(AppCompatRadioButton child, AppCompatRadioButton checked);
    }

    /**
     * Stays null until it is set; taps are still consumed, but no callback is made.
     */
    private OnChildRadioButtonClickedListener listener;

    public ManualRadioGroup(Context context) {
        super(context);
    }

    public ManualRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildRadioButtonClickedListener(OnChildRadioButtonClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any checked-change listener the button already had. Only
        // AppCompatRadioButton children take part in the exclusion.
        if (child instanceof AppCompatRadioButton) {
            ((AppCompatRadioButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                // Unchecking another button calls back with false and returns here at once, so the
                // exclusion loop never runs more than one level deep.
                if (!isChecked) return;
                for (int i = 0; i < getChildCount(); i++) {
                    View other = getChildAt(i);
                    if (other != button && other instanceof AppCompatRadioButton) {
                        ((AppCompatRadioButton) other).setChecked(false);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The children never see the touch, so they cannot check themselves.
        return true;
    }

    /**
     * Returns true for every action so the group keeps the gesture until ACTION_UP. Only the up
     * point counts, so a press that starts on A and ends on B reports B.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppCompatRadioButton child = findChildAt((int) event.getX(), (int) event.getY());
            if (child != null && listener != null) {
                AppCompatRadioButton checked = findChecked();
                if (child == checked) {
                    listener.onRadioButtonCheckedClicked(child);
                } else {
                    listener.onRadioButtonDifferentFromCheckedClicked(child, checked);
                }
            }
        }
        return true;
    }

    /**
     * Hit rects are in this group's coordinates, which match the event's x and y. The first match
     * in child order wins. A tap in a gap, or on a hidden or disabled button, gives null and no
     * callback.
     */
    private AppCompatRadioButton findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AppCompatRadioButton && child.getVisibility() == VISIBLE && child.isEnabled()) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) return (AppCompatRadioButton) child;
            }
        }
        return null;
    }

    /**
     * Returns the first checked button in child order, or null when none is checked.
     */
    private AppCompatRadioButton findChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AppCompatRadioButton && ((AppCompatRadioButton) child).isChecked()) {
                return (AppCompatRadioButton) child;
            }
        }
        return null;
    }
}
