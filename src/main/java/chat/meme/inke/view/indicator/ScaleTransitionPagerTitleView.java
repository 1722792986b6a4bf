/*
 * Color-transition tab title that also scales between minScale and 1 as the pager swipes. It adds
 * a keep-normal mode that holds the title at minScale with the normal color. In that mode the
 * enter and leave callbacks are skipped entirely, and onSelected re-applies the normal look after
 * the base class has applied the selected color.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 0.75f;
    private boolean keepNormal;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void applySelectedStyle() {
        // The expression always comes to 1, the full selected size.
        setScaleX(minScale + (1 - minScale));
        setScaleY(minScale + (1 - minScale));
        setTextColor(getSelectedColor());
    }

    public void setKeepNormal(boolean keepNormal) {
        this.keepNormal = keepNormal;
        if (!keepNormal) return;
        setScaleX(minScale - 1 + 1);
        setScaleY(minScale - 1 + 1);
        setTextColor(getNormalColor());
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Returning before super means that, in keep-normal mode, neither the color nor the scale
        // follows the swipe.
        if (keepNormal) return;
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(minScale + (1 - minScale) * enterPercent);
        setScaleY(minScale + (1 - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (keepNormal) return;
        super.onLeave(index, totalCount, leavePercent, leftToRight);

        setScaleX((minScale - 1) * leavePercent + 1);
        setScaleY((minScale - 1) * leavePercent + 1);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Super runs first so that, in keep-normal mode, the normal color set below replaces the
        // selected color the base class applies.
        super.onSelected(index, totalCount);
        if (keepNormal) {
            setScaleX(minScale - 1 + 1);
            setScaleY(minScale - 1 + 1);
            setTextColor(getNormalColor());
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
