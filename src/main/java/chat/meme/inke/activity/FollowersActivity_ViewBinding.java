/*
 * ButterKnife view binding for FollowersActivity. The constructor finds the list (id R.id.fans),
 * toolbar, empty-state view and refresh layout in the root view, writes them into the activity and
 * resolves the white color once. unbind nulls the view fields and may run only once.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class FollowersActivity_ViewBinding implements Unbinder {
    private FollowersActivity target;

    public FollowersActivity_ViewBinding(FollowersActivity target, View source) {
        this.target = target;

        // The list lives under the fans id because this screen shares the follower screen's
        // layout.
        target.favoritesView = Utils.findRequiredViewAsType(source, R.id.fans, "field 'favoritesView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View with no type check; the activity only changes its visibility.
        target.search_empty_state = Utils.findRequiredView(source, R.id.search_empty_state, "field 'search_empty_state'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.listRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        // The color is stored as an int from the root view's context; unbind leaves it in place.
        target.whiteColor = ContextCompat.getColor(source.getContext(), R.color.white);
    }

    @Override
    public void unbind() {
        FollowersActivity target = this.target;
        // A repeat unbind throws; the target is released before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favoritesView = null;
        target.toolbar = null;
        target.search_empty_state = null;
        target.refreshLayout = null;
    }
}
