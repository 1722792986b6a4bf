/*
 * Connects DaySignInDialog's layout to the dialog. The constructor finds each view by id in the
 * inflated source, stores it in the dialog's fields, and attaches debounced click listeners that
 * call onClickGoLiveRoom, onClickIknow and onCloseClick. The clicked views are kept so unbind can
 * detach their listeners and clear the dialog's fields; a second unbind throws.
 */
package chat.meme.inke.day_signin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class DaySignInDialog_ViewBinding implements Unbinder {
    private DaySignInDialog target;

    private View goLiveClickView;

    private View iKnowClickView;

    private View closeClickView;

    public DaySignInDialog_ViewBinding(final DaySignInDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has another view type, so the layout must contain every one of these views.
        target.dayRecyclerView = Utils.findRequiredViewAsType(source, R.id.day_sign_in_recyclerview, "field 'dayRecyclerView'", RecyclerView.class);
        target.dayTipView = Utils.findRequiredViewAsType(source, R.id.day_sign_in_tip_tv, "field 'dayTipView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.day_sign_in_go_live_tv, "field 'goLiveView' and method 'onClickGoLiveRoom'");
        target.goLiveView = Utils.castView(view, R.id.day_sign_in_go_live_tv, "field 'goLiveView'", TextView.class);
        goLiveClickView = view;
        // DebouncingOnClickListener suppresses a second click until the first one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoLiveRoom();
            }
        });
        view = Utils.findRequiredView(source, R.id.day_sign_in_iknow_tv, "field 'iKnowView' and method 'onClickIknow'");
        target.iKnowView = Utils.castView(view, R.id.day_sign_in_iknow_tv, "field 'iKnowView'", TextView.class);
        iKnowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIknow();
            }
        });
        // The close view gets only a click handler and has no field on the dialog.
        view = Utils.findRequiredView(source, R.id.close_view, "method 'onCloseClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        DaySignInDialog target = this.target;
        // Clearing target first makes any later unbind throw instead of touching views that are
        // already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dayRecyclerView = null;
        target.dayTipView = null;
        target.goLiveView = null;
        target.iKnowView = null;

        goLiveClickView.setOnClickListener(null);
        goLiveClickView = null;
        iKnowClickView.setOnClickListener(null);
        iKnowClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
