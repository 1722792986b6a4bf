/*
 * Factory helpers around AndroidX SpringAnimation. Each create method builds a spring on one
 * property of a target through createSpringAnimation, applying damping ratio, stiffness and final
 * position, then sets a start value and returns the animation without starting it; startAnimations
 * starts a batch. The slide helpers derive the start offset from the view's current width or
 * height times the Direction sign, so a view that has not been measured yet gives a size of 0 and
 * the slide starts at offset 0.
 */
package chat.meme.inke.utils;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

public class DynamicAnimUtils {
  /**
   * Each value is a sign multiplier for the start offset: -1 starts before the resting place (left
   * or top), 1 after it, 0 at it; the calling method picks the axis.
   */
  public enum Direction{
        LEFT_TO_RIGHT(-1),
        TOP_TO_BOTTOM(-1),
        FROM_ORIGIN(0),
        RIGHT_TO_LEFT(1),
        BOTTOM_TO_TOP(1);
        private int value;
        Direction(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static DynamicAnimation createHorizontalSlide(View target, Direction direction, float stiffness, int finalPosition) {
        // Damping ratio 1 is critical damping, so the slide settles without overshooting.
        SpringAnimation scaleXAnimation = createSpringAnimation(target, DynamicAnimation.TRANSLATION_X, 1, stiffness, finalPosition);
        // A view 300 px wide with RIGHT_TO_LEFT starts at translationX 300 and springs to
        // finalPosition, e.g. 0.
        scaleXAnimation.setStartValue(direction.getValue() * target.getWidth());
        return scaleXAnimation;
    }

    public static DynamicAnimation createVerticalSlide(View target, Direction direction, float stiffness, int finalPosition) {
        SpringAnimation scaleXAnimation = createSpringAnimation(target, DynamicAnimation.TRANSLATION_Y, 1, stiffness, finalPosition);
        // A view 200 px high with TOP_TO_BOTTOM starts at translationY -200.
        scaleXAnimation.setStartValue(direction.getValue() * target.getHeight());
        return scaleXAnimation;
    }

    public static DynamicAnimation createScaleXAnimation(View target, float dampingRatio, float stiffness, float startValue, float finalPosition) {
        SpringAnimation scaleXAnimation = createSpringAnimation(target, DynamicAnimation.SCALE_X, dampingRatio, stiffness, finalPosition);
        scaleXAnimation.setStartValue(startValue);
        return scaleXAnimation;
    }

    /**
     * Both axes share every parameter, so the view scales uniformly; the array holds X then Y and
     * can be passed straight to startAnimations.
     */
    public static DynamicAnimation[] createScaleXYAnimations(View target, float dampingRatio, float stiffness, float startValue, float finalPosition) {
        SpringAnimation scaleXAnimation = createSpringAnimation(target, DynamicAnimation.SCALE_X, dampingRatio, stiffness, finalPosition);
        scaleXAnimation.setStartValue(startValue);
        SpringAnimation scaleYAnimation = createSpringAnimation(target, DynamicAnimation.SCALE_Y, dampingRatio, stiffness, finalPosition);
        scaleYAnimation.setStartValue(startValue);
        return new DynamicAnimation[]{ scaleXAnimation, scaleYAnimation };
    }

    public static DynamicAnimation createAlphaAnimation(View target, float dampingRatio, float stiffness, float startValue, float finalPosition) {
        SpringAnimation alphaAnimation = createSpringAnimation(target, DynamicAnimation.ALPHA, dampingRatio, stiffness, finalPosition);
        alphaAnimation.setStartValue(startValue);
        return alphaAnimation;
    }

    /** Spins the view from startValue to finalPosition degrees. */
    public static DynamicAnimation createRotationAnim(View target, float dampingRatio, float stiffness, float startValue, float finalPosition) {
        // Rotation is in degrees on View.ROTATION, pivoting about the view's pivot point.
        SpringAnimation rotationAnimation = createSpringAnimation(target, DynamicAnimation.ROTATION, dampingRatio, stiffness, finalPosition);
        rotationAnimation.setStartValue(startValue);
        return rotationAnimation;
    }

    /** Despite its name this fades the view: every caller passes alpha values. */
    public static DynamicAnimation createTranslationXAnimation(View target, float dampingRatio, float stiffness, float startValue, float finalPosition) {
        // Animates ALPHA, so it builds the same spring as createAlphaAnimation with the same
        // arguments.
        SpringAnimation translationXAnimation = createSpringAnimation(target, DynamicAnimation.ALPHA, dampingRatio, stiffness, finalPosition);
        translationXAnimation.setStartValue(startValue);
        return translationXAnimation;
    }

    public static SpringAnimation createSpringAnimation(View target, FloatPropertyCompat property, float dampingRatio, float stiffness, float finalPosition) {
        // The final position passed here is stored on the spring; without an explicit start value
        // the animation starts from the property's current value.
        SpringAnimation animation = new SpringAnimation(target, property, finalPosition);
        SpringForce springForce = animation.getSpring();
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);
        return animation;
    }

    /**
     * A generic form for targets that are not Views; it sets no start value, so the animation
     * starts from the property's value at start().
     */
    public static <K> SpringAnimation createSpringAnimationForProperty(K target, FloatPropertyCompat<K> property, float dampingRatio, float stiffness, float finalPosition) {
        SpringAnimation animation = new SpringAnimation(target, property, finalPosition);
        SpringForce springForce = animation.getSpring();
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);
        return animation;
    }

    /**
     * Tolerates a null or empty array and null entries, starting the rest in array order;
     * DynamicAnimation.start() must be called on the main thread.
     */
    public static void startAnimations(DynamicAnimation...animations){
        if(animations != null && animations.length > 0){
            for(DynamicAnimation anim : animations){
                if(anim != null){
                    anim.start();
                }
            }
        }
    }
}
