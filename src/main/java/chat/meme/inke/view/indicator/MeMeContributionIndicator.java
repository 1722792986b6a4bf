/*
 * Tab indicator that rebuilds its navigator each time the bound ViewPager's adapter changes, using
 * titles from WhiteBoldNavigatorAdapter. It extends MagicIndicator directly, keeps its own
 * navigator and observer, and copies no stored title settings into the adapter. setupWithViewPager
 * binds page events and registers for adapter changes. The data observer then refreshes the
 * navigator when the current pager adapter's data changes.
 */
package chat.meme.inke.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 贡献榜用的指示器
 */
public class MeMeContributionIndicator extends MagicIndicator implements ViewPager.OnAdapterChangeListener {
    private WhiteBoldNavigatorAdapter contributionAdapter;

    /**
     * A single observer is shared across adapters, and each data change asks the navigator to
     * rebuild its titles. Invalidation does nothing beyond the base class.
     */
    DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (navigator != null) {
                navigator.notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    /**
     * Called from onAdapterChanged with the new pager adapter. The created adapter is also kept in
     * contributionAdapter.
     */
    protected CommonNavigatorAdapter createAdapter(ViewPager viewPager, PagerAdapter oldAdapter) {
        contributionAdapter = new WhiteBoldNavigatorAdapter(viewPager, oldAdapter);
        return contributionAdapter;
    }

    private CommonNavigator navigator;

    public MeMeContributionIndicator(Context context) {
        this(context, null);
    }

    public MeMeContributionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One navigator is created here and reused for every adapter that follows.
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.65f);
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        CommonNavigatorAdapter adapter = createAdapter(viewPager, newAdapter);
        navigator.setAdapter(adapter);
        setNavigator(navigator);
        // The observer moves from the pager's old adapter to the new one, so only the current
        // adapter's changes refresh the navigator.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * ViewPager tells adapter-change listeners only about later setAdapter calls, so the navigator
     * is built only when an adapter is set after this call.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        ViewPagerHelper.bind(this, viewPager);
        viewPager.addOnAdapterChangeListener(this);
    }

}
