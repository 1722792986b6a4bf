/*
 * ButterKnife binding that, when constructed, looks up a Pk2CountDownView's four required child
 * views by id in the source view and assigns them to its fields. unbind clears those fields and
 * the target reference.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class Pk2CountDownView_ViewBinding implements Unbinder {
    private Pk2CountDownView target;

    public Pk2CountDownView_ViewBinding(Pk2CountDownView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted field name is used in that error.
        target.countDownProgressView = Utils.findRequiredViewAsType(source, R.id.pk_2_progress_view, "field 'countDownProgressView'", ProgressBar.class);
        target.iconView = Utils.findRequiredViewAsType(source, R.id.pk_2_icon_view, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.pk_2_txt_view, "field 'titleView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.pk_2_count_down_view, "field 'timeView'", TextView.class);
    }

    @Override
    public void unbind() {
        Pk2CountDownView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownProgressView = null;
        target.iconView = null;
        target.titleView = null;
        target.timeView = null;
    }
}
