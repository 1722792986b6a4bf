/*
 * Fills the three view fields of `OpFollowProgressView` from the inflated layout. Each view is
 * looked up by id and checked against the field's type. `unbind` sets those fields back to null.
 * It can run only once and throws if called again.
 */
package chat.meme.inke.operate_activity.sports_meet;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class OpFollowProgressView_ViewBinding implements Unbinder {
    private OpFollowProgressView target;

    public OpFollowProgressView_ViewBinding(OpFollowProgressView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different class. The message
        // names the field involved.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.op_follow_progress_bar,
            "field 'progressBar'", ProgressBar.class);
        target.progressTxt = Utils.findRequiredViewAsType(source, R.id.op_follow_progress_text_view,
            "field 'progressTxt'", TextView.class);
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.op_follow_right_icon,
            "field 'rightIcon'", MeMeDraweeView.class);
    }

    @Override
    public void unbind() {
        OpFollowProgressView target = this.target;
        // The target is read into a local before the field is cleared, so it can still null the
        // view fields afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.progressTxt = null;
        target.rightIcon = null;
    }
}
