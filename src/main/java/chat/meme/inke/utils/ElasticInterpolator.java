package chat.meme.inke.utils;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        double pow = Math.pow(2.0d, (double) (-10.0f * input));
        double d = (double) (input - (this.period / 4.0f));
        Double.isNaN(d);
        double d2 = (double) this.period;
        Double.isNaN(d2);
        return (float) (pow * Math.sin((d * 6.283185307179586d) / d2) + 1.0d);
    }
}
