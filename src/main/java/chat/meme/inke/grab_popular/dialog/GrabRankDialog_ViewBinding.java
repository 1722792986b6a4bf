/*
 * Binds the rank dialog's list, close icon, title and refresh layout into its fields and clears
 * them again. The constructor finds and casts each view by id in the dialog's root view. unbind
 * nulls the same fields and may run only once.
 */
package chat.meme.inke.grab_popular.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class GrabRankDialog_ViewBinding implements Unbinder {

    /**
     * Each lookup throws IllegalStateException when the layout lacks the id or holds another view
     * type, naming the field in the message.
     */
    public GrabRankDialog_ViewBinding(final GrabRankDialog target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grab_rank,
            "field \'mRecyclerView\'", RecyclerView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field \'mClose\'",
            ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_jl, "field \'mTitle\'",
            TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rank_refresh,
            "field \'swipeRefreshLayout\'", SmartRefreshLayout.class);
    }

    /**
     * 目标
     */
    private GrabRankDialog target;

    @Override
    public void unbind() {
        // Kept in a local so the field is cleared first, marking the binding done, while the
        // dialog's views are still nulled.
        GrabRankDialog target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mClose = null;
            target.mTitle = null;
            target.swipeRefreshLayout = null;
        }
    }
}
