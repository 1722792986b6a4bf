/*
 * Fills the list and report-button fields of FinishStatusView from the inflated layout by id and
 * clears them on unbind.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class FinishStatusView_ViewBinding implements Unbinder {
    private FinishStatusView target;

    /**
     * Fails if either id is missing or has the wrong view type.
     */
    public FinishStatusView_ViewBinding(FinishStatusView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_finish_view, "field 'recyclerView'",
                RecyclerView.class);
        target.guessReport = Utils.findRequiredViewAsType(source, R.id.guess_report, "field 'guessReport'",
                AppCompatTextView.class);
    }

    /**
     * A second call throws because target is already null; the first call nulls both fields.
     */
    @Override
    public void unbind() {
        FinishStatusView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.guessReport = null;
    }
}
