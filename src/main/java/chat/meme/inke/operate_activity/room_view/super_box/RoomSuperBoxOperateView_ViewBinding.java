/*
 * Connects the root view of the super box layout to `RoomSuperBoxOperateView.onClick` through a
 * debounced click listener, on top of the base class bindings. `unbind` removes the listener,
 * drops both references and then lets the base class clear its own bindings.
 */
package chat.meme.inke.operate_activity.room_view.super_box;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomSuperBoxOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private RoomSuperBoxOperateView target;
    private View rootView;

    public RoomSuperBoxOperateView_ViewBinding(final RoomSuperBoxOperateView target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // This lookup throws if the id is missing from the inflated layout. The message names the
        // method that would have been bound.
        view = Utils.findRequiredView(source, R.id.view_root_view, "method 'onClick'");
        rootView = view;
        // Debouncing drops a second tap that arrives before the first click's handling is
        // finished, so a fast double tap calls `onClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second `unbind` call fails here instead of dereferencing a null `rootView`.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        rootView.setOnClickListener(null);
        rootView = null;

        // The base bindings are released last, after this class has cleared its own fields.
        super.unbind();
    }
}
