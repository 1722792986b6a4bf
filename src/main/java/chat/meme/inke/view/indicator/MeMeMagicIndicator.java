/*
 * Tab indicator whose titles come from a new PageNavigatorAdapter each time the bound ViewPager's
 * adapter changes. Indicator color, title padding, minimum scale and smooth scrolling are kept in
 * fields. applyAdapterSettings copies them into every new adapter, and subclasses reuse it when
 * they supply their own adapter. One DataSetObserver follows the current pager adapter and
 * refreshes the shared CommonNavigator when that adapter's data changes. The title helpers reach
 * the adapter's title views by position to retitle, recolor or enable tabs.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class MeMeMagicIndicator extends MagicIndicator implements ViewPager.OnAdapterChangeListener {
    /**
     * These are passed to each new adapter as the title colors, and setTitleEnable reuses them.
     */
    protected int normalColor = Color.parseColor("#3c3c3c");
    protected int selectedColor = Color.parseColor("#dbdbdb");

    private CommonNavigator commonNavigator;

    private int titlePaddingLeft;
    private int titlePaddingRight;
    private boolean needTitlePadding = false;
    /**
     * -1 means no color is stored, so applyAdapterSettings leaves the adapter's own color. Since
     * -1 is also opaque white in ARGB, white reaches only the adapter that is current when
     * setIndicatorColor is called.
     */
    private int indicatorColor = -1;
    /**
     * Protected so a subclass can make its own adapter the current one. It is null until the first
     * adapter change.
     */
    protected PageNavigatorAdapter navigatorAdapter;
    private NavigatorDataObserver dataObserver;
    /**
     * Records which adapter the observer is registered on, so it is removed from that adapter even
     * if the pager reports a different old one.
     */
    private PagerAdapter observedAdapter;
    private boolean smoothFocus;
    protected float titleOffset;

    class NavigatorDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (commonNavigator != null) {
                commonNavigator.notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public MeMeMagicIndicator(Context context) {
        this(context, null);
    }

    public MeMeMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
    }

    protected CommonNavigatorAdapter createAdapter(ViewPager viewPager, PagerAdapter oldAdapter) {
        navigatorAdapter = new PageNavigatorAdapter(viewPager, oldAdapter, selectedColor, normalColor);
        applyAdapterSettings(navigatorAdapter);
        return navigatorAdapter;
    }

    /**
     * Runs for every new adapter. Settings stored after an adapter is built reach the titles only
     * at the next adapter change, except the indicator color, which setIndicatorColor also pushes
     * at once.
     */
    protected void applyAdapterSettings(PageNavigatorAdapter navigatorAdapter) {
        if (indicatorColor != -1) {
            navigatorAdapter.setIndicatorColor(indicatorColor);
        }
        if (needTitlePadding) {
            navigatorAdapter.setPadding(titlePaddingLeft);
            navigatorAdapter.setTextSize(titlePaddingRight);
            navigatorAdapter.setMinScale(titleOffset);
        }
        navigatorAdapter.setSmoothScroll(smoothFocus);
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // The same navigator is reused, and setNavigator attaches it again so the new titles are
        // shown.
        CommonNavigatorAdapter adapter = createAdapter(viewPager, newAdapter);
        commonNavigator.setAdapter(adapter);
        setNavigator(commonNavigator);
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
            observedAdapter = null;
        }
        if (newAdapter != null) {
            // The observer is created once and reused across adapters.
            if (dataObserver == null) {
                dataObserver = new NavigatorDataObserver();
            }
            newAdapter.registerDataSetObserver(dataObserver);
            observedAdapter = newAdapter;
        }
    }

    public void setCommonNavigatorAdjustMode(boolean adjustMode) {
        if (commonNavigator != null) {
            commonNavigator.setAdjustMode(adjustMode);
            // Also moves the scroll pivot from the constructor's 0.65 to 0.8.
            commonNavigator.setScrollPivotX(0.8f);
        }
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (navigatorAdapter != null) {
            navigatorAdapter.setIndicatorColor(indicatorColor);
        }
    }

    /**
     * These values are only stored here. applyAdapterSettings later passes scaleMin to the
     * adapter's setMinScale.
     */
    public void setNeedSetTitlePadding(boolean needSetTitlePadding, int titlePaddingLeft, int titlePaddingRight, float scaleMin) {
        needTitlePadding = needSetTitlePadding;
        this.titlePaddingLeft = titlePaddingLeft;
        this.titlePaddingRight = titlePaddingRight;
        titleOffset = scaleMin;
    }

    public void setSmoothFocusCurrentItem(boolean smoothFocus) {
        this.smoothFocus = smoothFocus;
    }

    /**
     * Positions at or past the adapter's count are ignored. Disabling a tab sets its normal color
     * to selectedColor and clears every page change listener on the pager, not only this
     * indicator's. Enabling binds this indicator again.
     */
    @Deprecated
    public void setTitleEnable(boolean enable, int position, ViewPager viewPager) {
        if (navigatorAdapter != null && navigatorAdapter.getCount() > position) {
            if (!navigatorAdapter.titleViews.isEmpty()) {
                // titleViews holds references whose get() can return null, which the check below
                // handles.
                MeMeIndicatorTextView textView = (MeMeIndicatorTextView) navigatorAdapter.titleViews.get(position).get();
                if (textView != null) {
                    textView.setEnabled(enable);
                    textView.setNormalColor(enable ? normalColor : selectedColor);
                }
                if (!enable) {
                    viewPager.clearOnPageChangeListeners();
                } else {
                    ViewPagerHelper.bind(this, viewPager);
                }
            }
        }
    }

    public void setTitleText(int position, String content) {
        if (navigatorAdapter != null && navigatorAdapter.getCount() > position) {
            if (!navigatorAdapter.titleViews.isEmpty()) {
                MeMeIndicatorTextView textView = (MeMeIndicatorTextView) navigatorAdapter.titleViews.get(position).get();
                if (null != textView) {
                    textView.setText(content);
                }
            }
        }
    }

    /**
     * For a tab that is not selected, the selected color is also set to normalColor, so the title
     * keeps one color whether it is selected or not.
     */
    public void setTitleTextColor(boolean isSelected, int position, int selectedColor, int normalColor) {
        if (navigatorAdapter != null && navigatorAdapter.getCount() > position) {
            if (!navigatorAdapter.titleViews.isEmpty()) {
                MeMeIndicatorTextView textView = (MeMeIndicatorTextView) navigatorAdapter.titleViews.get(position).get();
                if (textView != null) {
                    textView.setNormalColor(normalColor);
                    textView.setSelectedColor(isSelected ? selectedColor : normalColor);
                }
            }
        }
    }

    /**
     * ViewPager reports adapter changes only from later setAdapter calls, so titles appear once an
     * adapter is set after this call.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        ViewPagerHelper.bind(this, viewPager);
        viewPager.addOnAdapterChangeListener(this);
    }
}
