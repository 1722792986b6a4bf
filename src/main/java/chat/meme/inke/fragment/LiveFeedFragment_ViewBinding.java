/*
 * Fills the LiveFeedFragment view fields from the inflated layout and routes the gift chart and
 * search clicks to their handler methods through debouncing listeners. unbind works only once: it
 * nulls every bound field, then detaches both click listeners.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.view.indicator.MeMeBadgeMagicIndicator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ludoking.chat.R;

public class LiveFeedFragment_ViewBinding implements Unbinder {
    private LiveFeedFragment target;
    private View searchButtonView;
    private View giftChartView;

    public LiveFeedFragment_ViewBinding(final LiveFeedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_cast_viewpager, "field 'viewPager'", ViewPager.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.gift_chart, "field 'giftChartButton' and method 'onGiftChartClicked'");
        target.giftChartButton = Utils.castView(view, R.id.gift_chart, "field 'giftChartButton'", SimpleDraweeView.class);
        // The clickable view is kept so that unbind can remove its listener later.
        giftChartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftChartClicked();
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MeMeBadgeMagicIndicator.class);
        target.helperView = Utils.findRequiredView(source, R.id.help_view_main_bottom_nav_bar, "field 'helperView'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // Unlike the gift chart handler, the search handler receives the clicked view.
        view = Utils.findRequiredView(source, R.id.search_button, "field 'searchIv' and method 'onSearchButtonClicked'");
        target.searchIv = Utils.castView(view, R.id.search_button, "field 'searchIv'", SimpleDraweeView.class);
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchButtonClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LiveFeedFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleLayout = null;
        target.giftChartButton = null;
        target.magicIndicator = null;
        target.helperView = null;
        target.appBarLayout = null;
        target.searchIv = null;

        // Removing the listeners stops later clicks from calling into a fragment whose fields are
        // now null.
        giftChartView.setOnClickListener(null);
        giftChartView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
    }
}
