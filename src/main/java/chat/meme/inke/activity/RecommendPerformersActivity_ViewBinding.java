/*
 * Binds the four view fields of RecommendPerformersActivity from the inflated layout. Debounced
 * taps on the follow_performers view are routed to confirmFollowPerformers. That view is both a
 * field and the click target, so it is found once, cast for the field, and kept so unbind can
 * remove its listener. A second unbind throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RecommendPerformersActivity_ViewBinding implements Unbinder {
    private RecommendPerformersActivity target;

    /**
     * The only view given a listener here, kept so unbind can detach it.
     */
    private View followPerformersView;

    public RecommendPerformersActivity_ViewBinding(final RecommendPerformersActivity target, View source) {
        this.target = target;

        View view;
        target.performersView = Utils.findRequiredViewAsType(source, R.id.recommend_performers, "field 'performersView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up once as a plain View so the same instance serves the TextView field and the
        // click listener; the description names both uses in the missing-view error.
        view = Utils.findRequiredView(source, R.id.follow_performers, "field 'confirmView' and method 'confirmFollowPerformers'");
        // Throws if the view found under that id is not a TextView.
        target.confirmView = Utils.castView(view, R.id.follow_performers, "field 'confirmView'", TextView.class);
        followPerformersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmFollowPerformers();
            }
        });
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recommend_performers_empty_iv, "field 'mEmptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendPerformersActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.performersView = null;
        target.toolbar = null;
        target.confirmView = null;
        target.mEmptyView = null;

        // No other view got a listener here, so this is the only one to detach.
        followPerformersView.setOnClickListener(null);
        followPerformersView = null;
    }
}
