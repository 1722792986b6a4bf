/*
 * Binds the dialog's annotated fields to views found by id in the source view and connects the
 * close button to onClose; unbind undoes both. The butterknife lookup helpers throw when a
 * required view is missing, so a layout without one of these ids fails at bind time.
 */
package chat.meme.inke.golden_egg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GrabGoldenEggDialog_ViewBinding implements Unbinder {

    private GrabGoldenEggDialog target;
    /**
     * Kept so that unbind can remove the click listener.
     */
    private View closeButton;

    public GrabGoldenEggDialog_ViewBinding(final GrabGoldenEggDialog target, View source) {
        this.target = target;
        target.mEggResultImg = Utils.findRequiredViewAsType(source, R.id.egg_result_img, "field 'mEggResultImg'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
        target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
        target.mResultView = Utils.findRequiredView(source, R.id.result, "field 'mResultView'");
        target.mProgressLayout = Utils.findRequiredView(source, R.id.loading_progress_layout, "field 'mProgressLayout'");
        target.mProgress = Utils.findRequiredView(source, R.id.dialog_loading_progress, "field 'mProgress'");
        target.mNetErrorView = Utils.findRequiredView(source, R.id.net_error, "field 'mNetErrorView'");
        View close = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
        closeButton = close;
        // The debouncing listener drops repeated taps that arrive in quick succession before it
        // forwards to onClose.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        GrabGoldenEggDialog target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target, every bound field and the listener means the dialog holds no
        // references to views after unbinding.
        this.target = null;
        target.mEggResultImg = null;
        target.mTitle = null;
        target.mDesc = null;
        target.mBottomText = null;
        target.mResultView = null;
        target.mProgressLayout = null;
        target.mProgress = null;
        target.mNetErrorView = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
    }


}
