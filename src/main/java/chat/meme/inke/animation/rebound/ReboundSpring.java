/*
 * Builds a new AndroidX SpringAnimation on each start from the current tension and friction, so
 * config changes only apply to the next start. Every frame value goes to all listeners, and a run
 * that finishes without being cancelled then sends endValue followed by onReboundEnd. stop cancels
 * without reporting anything, destroy also drops the listeners, and createWithValues gives the
 * same spring as the two-argument create.
 */
package chat.meme.inke.animation.rebound;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;
import java.util.List;

/**
 * A spring that moves a value from start to end and reports each step to its listeners. Tension
 * and friction are given in Origami units (as in Facebook's Rebound) and turned into a stiffness
 * and damping for AndroidX's SpringAnimation. Runs on the calling thread's looper.
 */
public class ReboundSpring {
    private static final double DEFAULT_TENSION = 40;
    private static final double DEFAULT_FRICTION = 7;

    private final float startValue;
    private final float endValue;
    private final List<ReboundListener> listeners = new ArrayList<>();
    private SpringAnimation animation;
    private double tension = DEFAULT_TENSION;
    private double friction = DEFAULT_FRICTION;

    private ReboundSpring(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public static ReboundSpring create(float startValue, float endValue) {
        return new ReboundSpring(startValue, endValue);
    }

    public static ReboundSpring create(float startValue, float endValue, double tension, double friction) {
        ReboundSpring spring = new ReboundSpring(startValue, endValue);
        spring.setSpringConfig(tension, friction);
        return spring;
    }

    public static ReboundSpring createWithValues(float startValue, float endValue) {
        return new ReboundSpring(startValue, endValue);
    }

    public void setSpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    public void setConfig(double tension, double friction) {
        setSpringConfig(tension, friction);
    }

    /**
     * Replaces every listener with this one.
     */
    public void setListener(ReboundListener listener) {
        // A null listener leaves the list empty, since addListener drops null.
        listeners.clear();
        addListener(listener);
    }

    public void addListener(ReboundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void start() {
        // Cancelling the previous run first means a restart begins again from startValue, and the
        // old run reports no end because its end listener skips cancelled runs.
        stop();
        // Origami to spring-physics conversion used by Rebound.
        double stiffness = (tension - 30.0) * 3.62 + 194.0;
        double damping = (friction - 8.0) * 3.0 + 25.0;
        // SpringForce rejects a stiffness of zero or less, and the square root below needs it
        // positive; tension at or below about -23 would otherwise produce one.
        stiffness = Math.max(stiffness, 1.0);
        // With the defaults, stiffness is (40-30)*3.62+194 = 230.2 and damping is (7-8)*3+25 = 22,
        // so the ratio is 22/(2*sqrt(230.2)), about 0.72. A ratio below 1 lets the value overshoot
        // the end slightly before it settles. The 0.01 floor keeps the ratio positive when
        // friction is low enough to make damping zero or negative.
        SpringForce force = new SpringForce(endValue)
                .setStiffness((float) stiffness)
                .setDampingRatio((float) Math.max(damping / (2.0 * Math.sqrt(stiffness)), 0.01));
        SpringAnimation spring = new SpringAnimation(new FloatValueHolder(startValue)).setSpring(force);
        spring.setStartValue(startValue);
        // The threshold is a thousandth of the distance, so for 0 to 1 the spring stops once
        // changes fall under 0.001. The floor keeps the threshold above zero when start equals
        // end.
        spring.setMinimumVisibleChange(Math.max(Math.abs(endValue - startValue) / 1000f, 0.0001f));
        spring.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
            @Override
            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                // Iterating a copy lets a listener call setListener or destroy during the
                // callback.
                for (ReboundListener listener : new ArrayList<>(listeners)) {
                    listener.onReboundUpdate(value);
                }
            }
        });
        spring.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                if (canceled) {
                    return;
                }
                for (ReboundListener listener : new ArrayList<>(listeners)) {
                    // Listeners always receive the exact endValue before onReboundEnd, whatever
                    // value the animation stopped at.
                    listener.onReboundUpdate(endValue);
                    listener.onReboundEnd();
                }
            }
        });
        animation = spring;
        spring.start();
    }

    /**
     * Halts the spring where it is; no end is reported.
     */
    public void stop() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    public void destroy() {
        stop();
        listeners.clear();
    }
}
