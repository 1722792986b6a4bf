/*
 * Binds PKTopIncomeProgressView's star image and progress bar by id, and unbind nulls both fields.
 * unbind may run once; a second call throws IllegalStateException.
 */
package chat.meme.inke.pk.live.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKTopIncomeProgressView_ViewBinding implements Unbinder {
    private PKTopIncomeProgressView target;

    public PKTopIncomeProgressView_ViewBinding(PKTopIncomeProgressView target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts, so an element of another type fails here instead of
        // at first use.
        target.mProgressStarIv = Utils.findRequiredViewAsType(source, R.id.pk_progress_star, "field 'mProgressStarIv'", ImageView.class);
        target.mPbar = Utils.findRequiredViewAsType(source, R.id.pk_progressbar, "field 'mPbar'", PkProgressBar.class);
    }

    @Override
    public void unbind() {
        PKTopIncomeProgressView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressStarIv = null;
        target.mPbar = null;
    }
}
