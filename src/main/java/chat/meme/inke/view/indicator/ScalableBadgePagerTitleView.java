/*
 * Badge title wrapper that also scales its badge during a swipe, using the same enter and leave
 * formulas as the scaling text titles, so the badge and the title grow and shrink together.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class ScalableBadgePagerTitleView extends BadgePagerTitleView {
    private float minScale = 1f;

    public ScalableBadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // At the default minScale of 1 the badge is never touched; for example, minScale 0.8 with
        // enterPercent 0.5 gives 0.9.
        if (minScale < 1f && getBadgeView() != null) {
            getBadgeView().setScaleX(minScale + (1 - minScale) * enterPercent);
            getBadgeView().setScaleY(minScale + (1 - minScale) * enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (minScale < 1f && getBadgeView() != null) {
            // For example, minScale 0.8 with leavePercent 0.5 gives −0.2 × 0.5 + 1 = 0.9.
            getBadgeView().setScaleX((minScale - 1) * leavePercent + 1);
            getBadgeView().setScaleY((minScale - 1) * leavePercent + 1);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
