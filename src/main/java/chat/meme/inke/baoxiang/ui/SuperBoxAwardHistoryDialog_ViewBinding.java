/*
 * Connects SuperBoxAwardHistoryDialog to its layout: it looks up the recycler view, refresh layout
 * and empty view in the given root and routes taps on the close view to onClickClose. The Utils
 * lookups throw if a required view is missing or has the wrong type, naming the field or method in
 * the message. unbind reverses all of it and may run once per binding.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class SuperBoxAwardHistoryDialog_ViewBinding implements Unbinder {

    private SuperBoxAwardHistoryDialog target;

    /**
     * Kept only so unbind can detach the click listener; the dialog has no field for it.
     */
    private View closeView;


    public SuperBoxAwardHistoryDialog_ViewBinding(final SuperBoxAwardHistoryDialog target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pop_super_box_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pop_super_box_history_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.pop_super_box_history_empty_view, "field 'emptyView'");

        closeView = Utils.findRequiredView(source, R.id.pop_super_box_history_close_view, "method 'onClickClose'");
        // Extends ButterKnife's debouncing listener, so a second tap arriving before the next
        // frame is ignored and dismiss is not triggered twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        SuperBoxAwardHistoryDialog target = this.target;
        // target is cleared below, so a second unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;

    }
}
