/*
 * Binds the followed screen's views to a FollowedFragment. The constructor looks up the indicator,
 * the pager and the toolbar image in the inflated source view, and routes taps on the image to
 * onAddMomentsClick. unbind clears those fields and the listener again, and it can succeed only
 * once per binding.
 */
package chat.meme.inke.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class FollowedFragment_ViewBinding implements Unbinder {
    private FollowedFragment target;

    /**
     * Kept apart from the target's field so that unbind can still remove the click listener after
     * the target's references have been nulled.
     */
    private View toolbarRightView;

    public FollowedFragment_ViewBinding(final FollowedFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MeMeMagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_cast_viewpager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.toolbar_right_image, "field 'toolbar_right_image' and method 'onAddMomentsClick'");
        target.toolbar_right_image = view;
        toolbarRightView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a double
        // tap does not run onAddMomentsClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMomentsClick();
            }
        });
    }

    @Override
    public void unbind() {
        FollowedFragment target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.toolbar_right_image = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
