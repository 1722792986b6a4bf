/*
 * Connects SuperBoxAwdListDialog to its inflated layout: it looks up the cost, win and recycler
 * views in the given root and routes taps on the close view to onClickClose. The Utils lookups
 * throw if a required view is missing or has the wrong type. unbind clears the fields and the
 * listener, and may run only once.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SuperBoxAwdListDialog_ViewBinding implements Unbinder {
    private SuperBoxAwdListDialog target;

    private View closeView;

    public SuperBoxAwdListDialog_ViewBinding(final SuperBoxAwdListDialog target, View source) {
        this.target = target;

        target.costView = Utils.findRequiredViewAsType(source, R.id.pop_super_box_cost_view, "field 'costView'", TextView.class);
        target.winView = Utils.findRequiredViewAsType(source, R.id.pop_super_box_win_view, "field 'winView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pop_super_box_recycler_view, "field 'recyclerView'", RecyclerView.class);

        // The close view has no field on the dialog; it is held here only so unbind can detach it.
        closeView = Utils.findRequiredView(source, R.id.pop_super_box_close_view, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        SuperBoxAwdListDialog target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.costView = null;
        target.winView = null;
        target.recyclerView = null;

        // Removing the listener drops its reference to the dialog along with the view.
        closeView.setOnClickListener(null);
        closeView = null;


    }
}
