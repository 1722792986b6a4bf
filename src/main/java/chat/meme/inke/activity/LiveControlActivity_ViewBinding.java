/*
 * Finds the five views of LiveControlActivity inside the given source view and assigns them to the
 * activity's fields. ButterKnife's required lookups throw if any view is missing or has the wrong
 * type. unbind clears the same fields and drops the target reference.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LiveControlActivity_ViewBinding implements Unbinder {
    private LiveControlActivity target;

    public LiveControlActivity_ViewBinding(LiveControlActivity target, View source) {
        this.target = target;

        target.bottom_text = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottom_text'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
        target.search_empty_state = Utils.findRequiredView(source, R.id.search_empty_state, "field 'search_empty_state'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hotfeed, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LiveControlActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_text = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.search_empty_state = null;
        target.swipeRefreshLayout = null;
    }
}
