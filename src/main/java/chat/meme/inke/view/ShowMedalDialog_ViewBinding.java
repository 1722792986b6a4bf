/*
 * Connects ShowMedalDialog's annotated fields and clicks to the views in its content layout. The
 * constructor assigns all five views and wraps both click handlers in DebouncingOnClickListener.
 * unbind undoes all of this exactly once.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ShowMedalDialog_ViewBinding implements Unbinder {
    private ShowMedalDialog target;

    private View closeView;

    private View unlockView;

    public ShowMedalDialog_ViewBinding(final ShowMedalDialog target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is missing from source, so
        // each of the five bound views must exist in every layout the dialog inflates.
        target.medalImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.medal_img, "field 'medalImg'", MeMeDraweeView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'clickClose'");
        target.mClose = butterknife.internal.Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
        closeView = view;
        // The debouncing listener drops extra clicks that come right after the first one, so
        // clickClose and unLock are not run twice by a double tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        target.mMedalDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.medal_desc, "field 'mMedalDesc'", TextView.class);
        target.mMedalStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.medal_status, "field 'mMedalStatus'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.medal_btn, "field 'mUnLockBtn' and method 'unLock'");
        target.mUnLockBtn = butterknife.internal.Utils.castView(view, R.id.medal_btn, "field 'mUnLockBtn'", Button.class);
        unlockView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unLock();
            }
        });
    }

    @Override
    public void unbind() {
        ShowMedalDialog target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.medalImg = null;
        target.mClose = null;
        target.mMedalDesc = null;
        target.mMedalStatus = null;
        target.mUnLockBtn = null;

        closeView.setOnClickListener(null);
        closeView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
    }
}
