/*
 * Connects SplashActivity's view fields to the inflated layout and sends clicks on the skip button
 * and the ad image to its click method. The constructor finds each required view, casts it and
 * attaches a debouncing listener; unbind clears the fields and listeners, and a second unbind call
 * throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Kept so unbind can detach the listener; the activity field alone is nulled.
     */
    private View viewBtnClosePromotion;

    private View viewIvIcon;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close_promotion, "field 'btn_close_promotion' and method 'click'");
        target.btn_close_promotion = Utils.castView(view, R.id.btn_close_promotion, "field 'btn_close_promotion'", TextView.class);
        viewBtnClosePromotion = view;
        // ButterKnife's debouncing listener ignores a click that follows too closely after another
        // one, which limits double navigation from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'click'");
        target.iv_icon = Utils.castView(view, R.id.iv_icon, "field 'iv_icon'", MeMeDraweeView.class);
        viewIvIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_close_promotion = null;
        target.root_view = null;
        target.iv_icon = null;

        viewBtnClosePromotion.setOnClickListener(null);
        viewBtnClosePromotion = null;
        viewIvIcon.setOnClickListener(null);
        viewIvIcon = null;
    }
}
