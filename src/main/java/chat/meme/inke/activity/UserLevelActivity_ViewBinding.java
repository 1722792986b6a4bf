/*
 * Binds the level screen's toolbar, page indicator, pager and top divider from the activity's
 * content view into its fields, and clears them on unbind. Unlike the fragment bindings, it
 * implements Unbinder directly and has no parent to chain to.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class UserLevelActivity_ViewBinding implements Unbinder {
    private UserLevelActivity target;

    public UserLevelActivity_ViewBinding(UserLevelActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.meMeMagicIndicator = Utils.findRequiredViewAsType(source, R.id.meme_indicator, "field 'meMeMagicIndicator'", MeMeMagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        // Bound as a plain View, because the activity only changes its visibility.
        target.topHorizontalLine = Utils.findRequiredView(source, R.id.top_horizontal_line, "field 'topHorizontalLine'");
    }

    @Override
    public void unbind() {
        UserLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.meMeMagicIndicator = null;
        target.viewPager = null;
        target.topHorizontalLine = null;
    }
}
