/*
 * ButterKnife-style binding that finds the preview, progress bar, cancel view and apply view in
 * the given root view and assigns them to the activity's fields. It wires cancel and apply to
 * onCancelClick and onApplyClick through debouncing click listeners. unbind clears those fields
 * and listeners and may run only once.
 */
package chat.meme.inke.party.live;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PartyRoomImageUploadActivity_ViewBinding implements Unbinder {
    private PartyRoomImageUploadActivity target;

    private View viewCancel;

    private View viewApply;

    public PartyRoomImageUploadActivity_ViewBinding(final PartyRoomImageUploadActivity activity, View view) {
        this.target = activity;
        // The required-view lookups throw if an id is missing from the layout, and the description
        // string names the field in that error.
        activity.imageDraweeView = Utils.findRequiredViewAsType(view, R.id.image_drawee, "field 'imageDraweeView'", MeMeDraweeView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view2 = Utils.findRequiredView(view, R.id.cancel_view, "field 'cancelView' and method 'onCancelClick'");
        activity.cancelView = view2;
        this.viewCancel = view2;
        // The debouncing base class filters rapid repeat clicks before it calls doClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onCancelClick();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.apply_view, "field 'applyView' and method 'onApplyClick'");
        activity.applyView = view2;
        this.viewApply = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onApplyClick();
            }
        });
    }

    @Override
    public void unbind() {
        PartyRoomImageUploadActivity activity = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // cleared views.
        if (activity != null) {
            this.target = null;
            activity.imageDraweeView = null;
            activity.progressBar = null;
            activity.cancelView = null;
            activity.applyView = null;
            // Detaching the listeners stops the views from keeping the activity reachable through
            // the anonymous click handlers.
            this.viewCancel.setOnClickListener(null);
            this.viewCancel = null;
            this.viewApply.setOnClickListener(null);
            this.viewApply = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
