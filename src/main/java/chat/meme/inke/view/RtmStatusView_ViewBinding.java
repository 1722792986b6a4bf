/*
 * Fills RtmStatusView's annotated fields with views found by id in the inflated layout, and clears
 * them again on unbind. A required id that cannot be found makes the lookup fail at bind time.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.sports_meet.OpFollowProgressView;

import ludoking.chat.R;

public class RtmStatusView_ViewBinding implements Unbinder {
    private RtmStatusView target;

    public RtmStatusView_ViewBinding(RtmStatusView target, View source) {
        this.target = target;

        target.textTimer = Utils.findRequiredViewAsType(source, R.id.view_3_text_4, "field 'textTimer'", TextView.class);
        target.timeLayout = Utils.findRequiredView(source, R.id.time_ly, "field 'timeLayout'");
        target.rtmStatusView = Utils.findRequiredView(source, R.id.view_rtm_top_container, "field 'rtmStatusView'");
        target.topProgressView = Utils.findRequiredViewAsType(source, R.id.op_top_view, "field 'topProgressView'", OpFollowProgressView.class);
        target.btmProgressView = Utils.findRequiredViewAsType(source, R.id.op_bottom_view, "field 'btmProgressView'", OpFollowProgressView.class);
        target.leftTopLabelPanel = Utils.findRequiredViewAsType(source, R.id.view_rtm_left_label_panel, "field 'leftTopLabelPanel'", RecyclerView.class);
        // The three rows are looked up in view_3_text_3, _2, _1 order, matching the annotation,
        // and the fill loops depend on that order.
        target.tvList = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.view_3_text_3, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.view_3_text_2, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.view_3_text_1, "field 'tvList'", TextView.class)});
    }

    /**
     * Works once only. A second call throws, because target was already set to null.
     */
    @Override
    public void unbind() {
        RtmStatusView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textTimer = null;
        target.timeLayout = null;
        target.rtmStatusView = null;
        target.topProgressView = null;
        target.btmProgressView = null;
        target.leftTopLabelPanel = null;
        target.tvList = null;
    }
}
