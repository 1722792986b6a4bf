/*
 * Binds the moments list layout to a FollowedMomentsFragment. The constructor fills its refresh
 * layout, list, empty view and publish progress view from the inflated source, and the
 * Utils.findRequired* lookups fail when a view is missing. unbind nulls the same fields again.
 */
package chat.meme.inke.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.moments.publish.MomentsPublicProgressView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class FollowedMomentsFragment_ViewBinding implements Unbinder {
    private FollowedMomentsFragment target;

    public FollowedMomentsFragment_ViewBinding(FollowedMomentsFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.momentsPublishTaskView = Utils.findRequiredViewAsType(source, R.id.moments_publish_task_view, "field 'momentsPublishTaskView'", MomentsPublicProgressView.class);
    }

    @Override
    public void unbind() {
        FollowedMomentsFragment target = this.target;
        // A cleared binding throws here, so unbind can succeed only once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.momentsPublishTaskView = null;
    }
}
