/*
 * Connects PopNotificationActivity to its inflated layout by assigning portraitIv and attaching
 * debounced click listeners to the close view and the settings button, both of which call
 * target.click. The constructor needs the inflated layout as source. unbind undoes each assignment
 * and may run only once per binding.
 */
package chat.meme.inke.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class PopNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already released.
     */
    private PopNotificationActivity target;

    /**
     * Both views are kept only so unbind can remove their click listeners.
     */
    private View buttonView;
    private View closeView;

    public PopNotificationActivity_ViewBinding(final PopNotificationActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a SimpleDraweeView; the
        // description string names the field in that error.
        target.portraitIv = Utils.findRequiredViewAsType(source, R.id.push_permission_iv, "field 'portraitIv'", SimpleDraweeView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.push_permission_close, "method 'click'");
        closeView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated taps, so one quick double
        // tap does not call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_permission_btn, "method 'click'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        PopNotificationActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitIv = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the anonymous classes.
        closeView.setOnClickListener(null);
        closeView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
