/*
 * Connects LiveNewsFragment's view fields and its refresh_page click handler to the inflated
 * layout, and undoes this on unbind. The base class binds first, then each field is looked up by
 * id and type with a required lookup. refresh_page gets a debounced listener that calls
 * onRefreshRecommendPageClick, and it is also one of the three recommendViews.
 */
package chat.meme.inke.live.news;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class LiveNewsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LiveNewsFragment target;

    /**
     * Kept only so that unbind can detach its click listener.
     */
    private View refreshPageView;

    public LiveNewsFragment_ViewBinding(final LiveNewsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.constraintRootView = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintRootView'", ConstraintLayout.class);
        target.recommendRecyclerView =
                Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
        View view;
        view = Utils.findRequiredView(source, R.id.refresh_page, "method 'onRefreshRecommendPageClick'");
        refreshPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRefreshRecommendPageClick();
            }
        });
        // Each lookup is required, so filtering out nulls never drops an entry. The list holds
        // three views in the order title, recommend title, refresh button.
        target.recommendViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.none_live_title, "field 'recommendViews'"),
                Utils.findRequiredView(source, R.id.recommend_title, "field 'recommendViews'"),
                Utils.findRequiredView(source, R.id.refresh_page, "field 'recommendViews'"));
    }

    @Override
    public void unbind() {
        LiveNewsFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.constraintRootView = null;
        target.recommendRecyclerView = null;
        target.divideLine = null;
        target.recommendViews = null;

        // The listener is removed before its reference is dropped, and the base unbind runs last,
        // after this class's fields are cleared.
        refreshPageView.setOnClickListener(null);
        this.refreshPageView = null;

        super.unbind();

    }
}
