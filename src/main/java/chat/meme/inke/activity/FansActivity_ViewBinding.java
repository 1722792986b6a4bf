/*
 * ButterKnife view binding for FansActivity. The constructor finds the list, toolbar, empty-state
 * view and refresh layout in the root view, stores them in the activity and resolves the white
 * color once. unbind clears the view fields and may run only once.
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

public class FansActivity_ViewBinding implements Unbinder {
    private FansActivity target;

    public FansActivity_ViewBinding(FansActivity target, View source) {
        this.target = target;

        target.fansView = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fansView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View with no type check, since the activity only changes its
        // visibility.
        target.search_empty_state = Utils.findRequiredView(source, R.id.search_empty_state, "field 'search_empty_state'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.listRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        // The color is a plain int taken from the root view's context, so unbind has nothing to
        // clear for it.
        target.whiteColor = ContextCompat.getColor(source.getContext(), R.color.white);
    }

    @Override
    public void unbind() {
        FansActivity target = this.target;
        // A second unbind throws; the target is dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fansView = null;
        target.toolbar = null;
        target.search_empty_state = null;
        target.refreshLayout = null;
    }
}
