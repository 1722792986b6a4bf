/*
 * Base CommonNavigatorAdapter that turns a ViewPager's PagerAdapter into tabs. The tab count and
 * titles come from the PagerAdapter. Each title is a MeMeIndicatorTextView styled from this
 * adapter's text size, colors, scale and padding, and tapping a title moves the pager to that
 * page. The pager and adapter are held only weakly: once either is collected, the count drops to
 * 0, titles come out empty and taps do nothing. Styling setters affect only views built after the
 * call, except setIndicatorColor, which also repaints the most recently built indicator.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PageNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * 0 means unset, in which case titles use 16dp.
     */
    protected int textSize;
    /**
     * Selected and normal start as the same color, so titles do not change color unless one is
     * set.
     */
    protected int selectedColor = Color.parseColor("#3c3c3c");
    protected int normalColor = Color.parseColor("#3c3c3c");
    /**
     * At 1, titles do not scale between the selected and unselected states.
     */
    protected float minScale = 1f;
    /**
     * Only the most recently created indicator is kept; setIndicatorColor updates this one.
     */
    protected MeMePagerIndicator indicator;
    /**
     * Title views keyed by tab index; the references are weak, so the map does not keep views
     * alive, and rebuilding an index replaces its entry.
     */
    public HashMap<Integer, WeakReference<IPagerTitleView>> titleViews = new HashMap<>();
    private int padding;
    /**
     * -1 marks "no custom color", and the indicator keeps its own paint.
     */
    private int paintColor = -1;
    /**
     * Lower bound applied by setPadding; it is 0 here, and subclasses can change it because the
     * field is protected.
     */
    protected int minPadding;
    private boolean smoothScroll = true;

    /**
     * Weak references, so this adapter does not keep the pager or its adapter reachable.
     */
    private WeakReference<ViewPager> pagerRef;
    private WeakReference<PagerAdapter> adapterRef;

    public PageNavigatorAdapter(ViewPager pager, PagerAdapter adapter) {
        pagerRef = new WeakReference<>(pager);
        adapterRef = new WeakReference<>(adapter);
        minPadding = 0;
    }

    public PageNavigatorAdapter(ViewPager pager, PagerAdapter adapter, int selectedColor, int normalColor) {
        pagerRef = new WeakReference<>(pager);
        adapterRef = new WeakReference<>(adapter);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        minPadding = 0;
    }


    @Override
    public int getCount() {
        // Reports 0 tabs once the PagerAdapter has been collected.
        if (getAdapter() == null)
            return 0;
        return getAdapter().getCount();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        indicator = new MeMePagerIndicator(context);
        if (paintColor != -1) {
            indicator.setPaintColor(paintColor);
        }
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MeMeIndicatorTextView cpt = buildTitleView(context, index);
        // Registers the view so other code can find a tab's title by index.
        titleViews.put(index, new WeakReference<IPagerTitleView>(cpt));
        return cpt;
    }

    protected PagerAdapter getAdapter() {
        if (adapterRef.get() == null) return null;
        return adapterRef.get();
    }

    protected ViewPager getViewPager() {
        if (pagerRef.get() == null) return null;
        return pagerRef.get();
    }

    protected MeMeIndicatorTextView newTextView(Context context) {
        return new MeMeIndicatorTextView(context);
    }

    protected MeMeIndicatorTextView buildTitleView(Context context, final int index) {
        MeMeIndicatorTextView cpt = newTextView(context);

        if (textSize == 0)
            cpt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        else
            cpt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        cpt.setMinScale(minScale);
        cpt.setNormalColor(normalColor);
        cpt.setSelectedColor(selectedColor);
        cpt.setGravity(Gravity.CENTER);
        // Falls back to an empty title when the PagerAdapter is gone.
        cpt.setText(getAdapter() == null ? "" : getAdapter().getPageTitle(index));
        cpt.setPadding(padding);
        cpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is looked up at click time; the index is the one captured when this
                // view was built.
                if (getViewPager() == null)
                    return;
                getViewPager().setCurrentItem(index, smoothScroll);
            }
        });
        return cpt;
    }

    public void setIndicatorColor(int color) {
        paintColor = color;
        if (indicator != null)
            indicator.setPaintColor(paintColor);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setPadding(int padding) {
        // Clamps to minPadding, for example −5 becomes 0 with the default bound.
        this.padding = padding < minPadding ? minPadding : padding;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
