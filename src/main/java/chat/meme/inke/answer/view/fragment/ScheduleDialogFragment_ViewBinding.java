/*
 * ButterKnife binding for ScheduleDialogFragment. It fills the fragment's three view fields from
 * the inflated root, and unbind clears them again. An instance of this class is the Unbinder that
 * ButterKnife.bind returns to the fragment.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ScheduleDialogFragment_ViewBinding implements Unbinder {
    private ScheduleDialogFragment target;

    public ScheduleDialogFragment_ViewBinding(ScheduleDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type;
        // the quoted text names the field in that message.
        target.scheduleRecycle = Utils.findRequiredViewAsType(source, R.id.schedule_recycle, "field 'scheduleRecycle'", RecyclerView.class);
        target.datiNoSchedule = Utils.findRequiredViewAsType(source, R.id.dati_no_schedule, "field 'datiNoSchedule'", AppCompatTextView.class);
        target.scheduleLoading = Utils.findRequiredViewAsType(source, R.id.schedule_loading_pb, "field 'scheduleLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ScheduleDialogFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scheduleRecycle = null;
        target.datiNoSchedule = null;
        target.scheduleLoading = null;
    }
}
