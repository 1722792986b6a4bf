/*
 * Value range with a step, plus a selected flag that starts false on every new instance.
 */
package chat.meme.inke.svip.bean;

public class TierInfo {
    public int minValue;
    public int maxValue;
    public int stepValue;

    public boolean selected = false;

    public TierInfo(int minValue, int maxValue, int stepValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
    }
}
