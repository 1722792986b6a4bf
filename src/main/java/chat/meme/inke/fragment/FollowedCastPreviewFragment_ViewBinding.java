/*
 * Binds FollowedCastPreviewFragment's four view fields to the views with matching ids and clears
 * them again. The constructor looks up each id in the given root view and casts it to the field's
 * type, failing when a view is missing or of another type; unbind nulls the fields and forgets the
 * target.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class FollowedCastPreviewFragment_ViewBinding implements Unbinder {
    private FollowedCastPreviewFragment target;

    /**
     * ButterKnife.bind(this, rootView) in the fragment finds this class by its name and calls this
     * constructor.
     */
    public FollowedCastPreviewFragment_ViewBinding(FollowedCastPreviewFragment followedCastPreviewFragment, View view) {
        this.target = followedCastPreviewFragment;
        followedCastPreviewFragment.week_container = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.week_container, "field 'week_container'", ViewGroup.class);
        followedCastPreviewFragment.listview = (ListView) Utils.findRequiredViewAsType(view, R.id.listview, "field 'listview'", ListView.class);
        followedCastPreviewFragment.empty_view = Utils.findRequiredView(view, R.id.empty_view, "field 'empty_view'");
        followedCastPreviewFragment.swipeRefresher = (SmartRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefresher'", SmartRefreshLayout.class);
    }

    public void unbind() {
        FollowedCastPreviewFragment followedCastPreviewFragment = this.target;
        if (followedCastPreviewFragment != null) {
            this.target = null;
            followedCastPreviewFragment.week_container = null;
            followedCastPreviewFragment.listview = null;
            followedCastPreviewFragment.empty_view = null;
            followedCastPreviewFragment.swipeRefresher = null;
            return;
        }
        // Reached when the target was already cleared, so a second unbind fails instead of doing
        // nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
