/*
 * Copies views from the inflated layout into the activity's fields and empties them again. The
 * constructor does the lookups, and unbind undoes them exactly once.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

/**
 * Binds the web container, toolbar and progress bar of activity_banner_notification.
 */
public class BannerNotificationActivity_ViewBinding implements Unbinder {
    private BannerNotificationActivity target;

    public BannerNotificationActivity_ViewBinding(BannerNotificationActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.web_root_container_view, "field 'rootView'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This lookup is optional, so when the layout has no progress_bar the field stays null and
        // any code using progressBar must check for null.
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BannerNotificationActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.toolbar = null;
        target.progressBar = null;
    }
}
