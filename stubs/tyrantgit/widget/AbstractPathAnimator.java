// Stand-in for HeartLayout (tyrantgit.widget), not served: floats a view up from the bottom of a parent
// along a random curve, configured by Config.
package tyrantgit.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public abstract class AbstractPathAnimator {
    /** Sizes in px, duration in ms. */
    public static class Config {
        public int initX;
        public int initY;
        public int xRand;
        public int animLengthRand;
        public int bezierFactor;
        public int xPointFactor;
        public int animLength;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;
    }

    protected final Config mConfig;
    protected final Random mRandom = new Random();

    protected AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    public Config getConfig() {
        return mConfig;
    }

    /** Adds child to parent and floats it up; it is removed when done. */
    public abstract void start(View child, ViewGroup parent);

    /** Ends every running float at once. */
    public abstract void cancelAll();
}
