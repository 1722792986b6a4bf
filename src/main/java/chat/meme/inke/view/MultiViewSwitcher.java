/*
 * A ViewAnimator that builds its children from a factory, in the manner of ViewSwitcher.
 * setFactory calls makeView twice and adds both views. getNextView returns whichever of the first
 * two children is not displayed. Accessibility reports the class as ViewSwitcher.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

public class MultiViewSwitcher extends ViewAnimator {

    public interface ViewFactory {
        View makeView();
    }

    public MultiViewSwitcher(Context context) {
        super(context);
    }

    public MultiViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getNextView() {
        // Only children 0 and 1 are considered: any displayed index other than 0 yields child 0.
        int which = getDisplayedChild() == 0 ? 1 : 0;
        return getChildAt(which);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ViewSwitcher.class.getName();
    }

    ViewFactory factory;

    public void setFactory(ViewFactory factory) {
        this.factory = factory;
        // Each call adds two more children, so calling it more than once breaks the two-child
        // assumption in getNextView.
        addFactoryView();
        addFactoryView();
    }

    private View addFactoryView() {
        View view = factory.makeView();
        // Existing layout params must be FrameLayout.LayoutParams, otherwise the cast throws.
        // Missing params default to full width and wrap-content height.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        addView(view, lp);
        return view;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
