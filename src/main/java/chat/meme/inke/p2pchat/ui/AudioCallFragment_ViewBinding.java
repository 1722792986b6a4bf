/*
 * Butter Knife binding for AudioCallFragment: the constructor looks up required views in the
 * source view by id, stores them in the fragment's fields, and attaches debounced click listeners
 * that call onCancelClick, onNotDisturbClick and onAcceptClick. It keeps the three clickable views
 * so unbind() can detach their listeners, then clears the fragment's view fields. unbind() may be
 * called only once and throws on a second call.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class AudioCallFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which uses that as its already-unbound marker.
     */
    private AudioCallFragment target;

    /**
     * These views are held only so unbind() can remove their click listeners.
     */
    private View cancelCallClickView;
    private View notDisturbClickView;
    private View acceptCallClickView;

    public AudioCallFragment_ViewBinding(final AudioCallFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes the lookup throw; the quoted text names
        // the field in that failure.
        target.bgDraweeview = Utils.findRequiredViewAsType(source, R.id.bg_draweeview, "field 'bgDraweeview'",
                MeMeDraweeView.class);
        target.avatarDraweeview = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview,
                "field 'avatarDraweeview'", MeMeDraweeView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'",
                TextView.class);
        target.callHintView = Utils.findRequiredViewAsType(source, R.id.call_hint_view, "field 'callHintView'",
                TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root,
                "field 'constraintLayout'", ConstraintLayout.class);
        target.cancelCallHintView = Utils.findRequiredViewAsType(source, R.id.cancel_call_hint_view,
                "field 'cancelCallHintView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_call_view,
                "field 'cancelCallView' and method 'onCancelClick'");
        target.cancelCallView = Utils.castView(view, R.id.cancel_call_view, "field 'cancelCallView'",
                ImageView.class);
        cancelCallClickView = view;
        // Debounced, so a fast double tap triggers onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.not_disturb_view,
                "field 'notDisturbView' and method 'onNotDisturbClick'");
        target.notDisturbView = Utils.castView(view, R.id.not_disturb_view, "field 'notDisturbView'",
                ImageView.class);
        notDisturbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNotDisturbClick();
            }
        });
        // The accept view gets no field on the fragment; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.accept_call_view, "method 'onAcceptClick'");
        acceptCallClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAcceptClick();
            }
        });
    }

    @Override
    public void unbind() {
        AudioCallFragment target = this.target;
        // A second unbind() throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgDraweeview = null;
        target.avatarDraweeview = null;
        target.nameView = null;
        target.callHintView = null;
        target.constraintLayout = null;
        target.cancelCallHintView = null;
        target.cancelCallView = null;
        target.notDisturbView = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        cancelCallClickView.setOnClickListener(null);
        cancelCallClickView = null;
        notDisturbClickView.setOnClickListener(null);
        notDisturbClickView = null;
        acceptCallClickView.setOnClickListener(null);
        acceptCallClickView = null;
    }
}
