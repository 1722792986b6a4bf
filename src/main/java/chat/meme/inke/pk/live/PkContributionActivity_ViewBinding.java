/*
 * Binds PkContributionActivity's views on top of the base binding. The progress bar is looked up
 * as optional. The root container is required and gets a debounced click listener that calls
 * clickRoot. unbind reverses these steps before the base unbind runs.
 */
package chat.meme.inke.pk.live;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.activity.BannerNotificationActivity_ViewBinding;

import ludoking.chat.R;

public class PkContributionActivity_ViewBinding extends BannerNotificationActivity_ViewBinding {
    private PkContributionActivity target;

    private View rootContainerView;

    public PkContributionActivity_ViewBinding(final PkContributionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Because the lookup is optional, a missing progress_bar leaves loadingBar null instead of
        // throwing.
        target.loadingBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'loadingBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.web_root_container_view, "method 'clickRoot'");
        rootContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoot();
            }
        });
    }

    @Override
    public void unbind() {
        PkContributionActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loadingBar = null;

        rootContainerView.setOnClickListener(null);
        rootContainerView = null;

        super.unbind();
    }
}
