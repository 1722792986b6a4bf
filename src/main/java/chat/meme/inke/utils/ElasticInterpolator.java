/*
 * Maps progress t to 1 + 2^(-10t) * sin(2π(t - period/4)/period). It starts at 0 and then swings
 * around 1 with shrinking amplitude.
 */
package chat.meme.inke.utils;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        double decay = Math.pow(2.0d, -10.0f * input);
        double phase = input - (this.period / 4.0f);
        return (float) (decay * Math.sin((phase * (2 * Math.PI)) / this.period) + 1.0d);
    }
}
