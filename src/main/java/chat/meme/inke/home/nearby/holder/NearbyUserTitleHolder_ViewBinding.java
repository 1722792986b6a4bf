/*
 * Wires a NearbyUserTitleHolder to its layout. clear_location_view is stored as an ImageView and
 * sends clicks to onLocationClick. title is stored as a TextView, and filter_view sends clicks to
 * onFilterClick. unbind may run once: it clears the holder's two fields and removes both click
 * listeners.
 */
package chat.meme.inke.home.nearby.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class NearbyUserTitleHolder_ViewBinding implements Unbinder {
    private NearbyUserTitleHolder target;

    private View clearLocationViewSource;

    private View filterViewSource;

    public NearbyUserTitleHolder_ViewBinding(final NearbyUserTitleHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.clear_location_view, "field 'clearLocationView' and method 'onLocationClick'");
        // Looked up as a plain View first so the same reference serves as the click source, then
        // cast for the holder's typed field.
        target.clearLocationView = Utils.castView(view, R.id.clear_location_view, "field 'clearLocationView'", ImageView.class);
        clearLocationViewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationClick();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // filter_view has no field in the holder; only this binding keeps a reference, so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.filter_view, "method 'onFilterClick'");
        filterViewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClick();
            }
        });
    }

    @Override
    public void unbind() {
        NearbyUserTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clearLocationView = null;
        target.titleView = null;

        clearLocationViewSource.setOnClickListener(null);
        clearLocationViewSource = null;
        filterViewSource.setOnClickListener(null);
        filterViewSource = null;
    }
}
