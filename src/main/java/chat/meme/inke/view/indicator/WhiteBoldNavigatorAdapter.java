/*
 * Variant of the base adapter with white styling. Selected text is white, unselected text is a
 * translucent white, and the indicator paints plain white with no shader. Title text switches to
 * bold while a tab is being entered and back to regular while it is being left. All other sizing,
 * padding and click behavior comes from the base class.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WhiteBoldNavigatorAdapter extends PageNavigatorAdapter {

    public WhiteBoldNavigatorAdapter(ViewPager pager, PagerAdapter adapter) {
        super(pager, adapter);
        // Reads resources from the pager right away, so a non-null pager is required here even
        // though the base class holds it only weakly.
        selectedColor = pager.getResources().getColor(android.R.color.white);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        indicator = new MeMePagerIndicator(context) {
            @Override
            protected void initPaint() {
                super.initPaint();
                // Clearing the shader lets the plain white color show through in place of whatever
                // the base paint set up.
                paint.setShader(null);
                paint.setColor(Color.WHITE);
            }
        };
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        MeMeIndicatorTextView cpt = (MeMeIndicatorTextView) super.getTitleView(context, index);
        // Replaces the normal color that buildTitleView set; the view is already registered in
        // titleViews by the base call.
        cpt.setNormalColor(0x99ffffff);

        return cpt;
    }

    @Override
    protected MeMeIndicatorTextView newTextView(Context context) {

        return new MeMeIndicatorTextView(context) {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                // Applied on every enter-progress callback, so the tab turns bold as soon as the
                // swipe toward it begins.
                setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                // Applied on every leave-progress callback, so the tab being left returns to the
                // regular weight at once.
                setTypeface(Typeface.DEFAULT);
            }
        };
    }

}
