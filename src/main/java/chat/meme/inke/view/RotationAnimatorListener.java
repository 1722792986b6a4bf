package chat.meme.inke.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Turns a view about its vertical axis by the animator's current value in degrees; reversing turns
 * it the other way.
 */
public class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final View target;
    private boolean reversing;

    public RotationAnimatorListener(View target) {
        this.target = target;
    }

    public void setReversing(boolean reversing) {
        this.reversing = reversing;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (target == null || !(value instanceof Float)) {
            return;
        }
        float degrees = (Float) value;
        target.setRotationY(reversing ? -degrees : degrees);
    }
}
