/*
 * Maps the wall-clock time since start() to a progress fraction from 0 to 1 over a set duration,
 * optionally shaped by an Interpolator. Callers poll getProgress and isRunning, and finish() jumps
 * straight to the end.
 */
package chat.meme.inke.utils;

import android.view.animation.Interpolator;

/**
 * 根据时间调节的流逝的value(0-1)
 */
public class ProgressTimer {

    /**
     * Stays 0 until start() is called, which makes the timer read as finished.
     */
    protected long startTime;
    protected long duration;
    protected Interpolator interpolator;

    public ProgressTimer() {
        // Defaults to 300 ms.
        this(300);
    }

    public ProgressTimer(long duration) {
        this.duration = duration;
        this.interpolator = null;
    }

    public ProgressTimer(long duration, Interpolator interpolator) {
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public float getProgress() {
        // Integer arithmetic truncates to a whole percent before the float division. For example,
        // 1234 ms of 3000 gives 123400 / 3000 = 41, then 0.41. The duration must be positive,
        // because 0 divides by zero.
        float ret = (System.currentTimeMillis() - startTime) * 100 / duration / (float) 100;
        // Clamped before interpolation, so the interpolator only sees values up to 1.
        if (ret > 1) {
            return 1;
        }
        if (interpolator == null) {
            return ret;
        } else {
            return interpolator.getInterpolation(ret);
        }
    }

    public boolean isRunning() {
        return System.currentTimeMillis() - startTime < duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // Backdated by 1 ms so the first reading is above zero.
        startTime = System.currentTimeMillis() - 1l;
    }

    /**
     * 直接将进度转到完成状态.
     */
    public void finish() {
        // Moved past the end, so isRunning is false and getProgress clamps to 1.
        startTime = System.currentTimeMillis() - duration - 10l;
    }
}
