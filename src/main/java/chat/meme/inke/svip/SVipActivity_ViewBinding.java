/*
 * Binds the activity's views and click handlers to an inflated layout. The constructor looks up
 * each view by id, casts the text views, stores them in the activity's fields and attaches
 * debouncing click listeners that call onClickVip, onClickSVip, onClickBack and onClickGoBuy. The
 * four clickable views are also kept here, so that unbind can detach their listeners and clear
 * every field the constructor set. Unbind may succeed only once.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * cleared.
     */
    private SVipActivity target;

    /**
     * Each clickable view is kept only so that unbind can remove its listener. The back and buy
     * views are not stored on the activity at all.
     */
    private View vipTitleSource;

    private View svipTitleSource;

    private View backButtonSource;

    private View goBuySource;

    public SVipActivity_ViewBinding(final SVipActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout, and the message
        // names the field or method. A layout change that drops one of these ids therefore fails
        // at bind time rather than later.
        target.titleBarView = Utils.findRequiredView(source, R.id.svip_top_background_iv, "field 'titleBarView'");
        view = Utils.findRequiredView(source, R.id.svip_title_vip_tv, "field 'vipTitleView' and method 'onClickVip'");
        target.vipTitleView = Utils.castView(view, R.id.svip_title_vip_tv, "field 'vipTitleView'", TextView.class);
        vipTitleSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.svip_title_svip_tv, "field 'svipTitleView' and method 'onClickSVip'");
        target.svipTitleView = Utils.castView(view, R.id.svip_title_svip_tv, "field 'svipTitleView'", TextView.class);
        svipTitleSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSVip();
            }
        });
        target.price1Tv = Utils.findRequiredViewAsType(source, R.id.svip_price1_tv, "field 'price1Tv'", TextView.class);
        target.price2Tv = Utils.findRequiredViewAsType(source, R.id.svip_price2_tv, "field 'price2Tv'", TextView.class);
        target.price3Tv = Utils.findRequiredViewAsType(source, R.id.svip_price3_tv, "field 'price3Tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.svip_recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.svip_back_ib, "method 'onClickBack'");
        backButtonSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.svip_go_buy_tv, "method 'onClickGoBuy'");
        goBuySource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoBuy();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call set target to null.
        SVipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBarView = null;
        target.vipTitleView = null;
        target.svipTitleView = null;
        target.price1Tv = null;
        target.price2Tv = null;
        target.price3Tv = null;
        target.recyclerView = null;

        // Removing the listeners stops later clicks from reaching the activity, whose handlers
        // would otherwise run against the view fields that were just set to null.
        vipTitleSource.setOnClickListener(null);
        vipTitleSource = null;
        svipTitleSource.setOnClickListener(null);
        svipTitleSource = null;
        backButtonSource.setOnClickListener(null);
        backButtonSource = null;
        goBuySource.setOnClickListener(null);
        goBuySource = null;
    }
}
