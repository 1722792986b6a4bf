/*
 * Connects PKOperationView's icon, rotation, small icon and red pop views from the layout. The
 * icon and rotation views both send clicks to onViewClick, so tapping either gives the same
 * action. The two clickable views are kept in fields so unbind can detach their listeners. Each
 * lookup throws at bind time if its id is missing or has the wrong type. unbind clears the
 * target's fields and listeners once and throws on a second call.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKOperationView_ViewBinding implements Unbinder {
    private PKOperationView target;
    private View iconClickView;
    private View rotationClickView;

    public PKOperationView_ViewBinding(final PKOperationView target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.icon_view, "field 'iconView' and method 'onViewClick'");
        target.iconView = Utils.castView(view, R.id.icon_view, "field 'iconView'", ImageView.class);
        this.iconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
        target.pkMatchingSmallIconView = Utils.findRequiredViewAsType(source, R.id.pk_matching_small_icon, "field 'pkMatchingSmallIconView'", ImageView.class);
        // This view is both a field and a click target, like the icon above, so it is looked up
        // once and cast.
        view = Utils.findRequiredView(source, R.id.pk_matching_rotation_view, "field 'pkMatchingRotationView' and method 'onViewClick'");
        target.pkMatchingRotationView = Utils.castView(view, R.id.pk_matching_rotation_view, "field 'pkMatchingRotationView'", ImageView.class);
        this.rotationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
        // mRedPop is a plain View and is not clickable, so it needs no stored reference for
        // unbind.
        target.mRedPop = Utils.findRequiredView(source, R.id.pk_entry_pop, "field 'mRedPop'");
    }

    @Override
    public void unbind() {
        PKOperationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iconView = null;
        target.pkMatchingSmallIconView = null;
        target.pkMatchingRotationView = null;
        target.mRedPop = null;
        // Clearing listeners stops the captured target from receiving clicks after unbind.
        this.iconClickView.setOnClickListener(null);
        this.iconClickView = null;
        this.rotationClickView.setOnClickListener(null);
        this.rotationClickView = null;
    }
}
