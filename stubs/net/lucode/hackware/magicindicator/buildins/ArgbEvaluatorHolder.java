// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served: colour blending.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {
    private ArgbEvaluatorHolder() {
    }

    /** Blends each ARGB channel of startValue towards endValue by fraction (0..1). */
    public static int eval(float fraction, int startValue, int endValue) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int s = (startValue >>> shift) & 0xff;
            int e = (endValue >>> shift) & 0xff;
            result |= ((s + (int) (fraction * (e - s))) & 0xff) << shift;
        }
        return result;
    }
}
