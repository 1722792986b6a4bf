/*
 * ButterKnife-style binding for ScheduleHolder: the constructor finds the five row views by id and
 * assigns them to the holder's fields, and unbind nulls them once.
 */
package chat.meme.inke.answer.view.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ScheduleHolder_ViewBinding implements Unbinder {
    private ScheduleHolder target;

    public ScheduleHolder_ViewBinding(ScheduleHolder target, View source) {
        this.target = target;

        target.scheduleRadio = Utils.findRequiredViewAsType(source, R.id.schedule_radio, "field 'scheduleRadio'", AppCompatImageView.class);
        // The top line field is a plain View, so findRequiredView is used without a type check;
        // the other lookups also check the view's class.
        target.scheduleLineTop = Utils.findRequiredView(source, R.id.schedule_line_top, "field 'scheduleLineTop'");
        target.scheduleTime = Utils.findRequiredViewAsType(source, R.id.schedule_time, "field 'scheduleTime'", AppCompatTextView.class);
        target.scheduleMoney = Utils.findRequiredViewAsType(source, R.id.schedule_money, "field 'scheduleMoney'", AppCompatTextView.class);
        target.scheduleStatus = Utils.findRequiredViewAsType(source, R.id.schedule_status, "field 'scheduleStatus'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ScheduleHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scheduleRadio = null;
        target.scheduleLineTop = null;
        target.scheduleTime = null;
        target.scheduleMoney = null;
        target.scheduleStatus = null;
    }
}
