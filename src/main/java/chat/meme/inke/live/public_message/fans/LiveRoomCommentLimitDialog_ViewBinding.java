/*
 * Binds the dialog's cancel view to onClickCancel through a debouncing click listener and removes
 * that listener on unbind, which throws if it is called twice.
 */
package chat.meme.inke.live.public_message.fans;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LiveRoomCommentLimitDialog_ViewBinding implements Unbinder {
    private LiveRoomCommentLimitDialog target;

    private View cancelView;

    public LiveRoomCommentLimitDialog_ViewBinding(final LiveRoomCommentLimitDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_cancel_view, "method 'onClickCancel'");
        // A view holds one click listener, so this replaces any listener set before it, and a
        // later setOnClickListener replaces this one.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }


    @Override
    public void unbind() {
        LiveRoomCommentLimitDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
