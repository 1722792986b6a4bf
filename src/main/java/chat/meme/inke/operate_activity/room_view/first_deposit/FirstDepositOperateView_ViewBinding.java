/*
 * Connects a FirstDepositOperateView to its layout. After the parent binding runs, it finds the
 * required normal_root_view in the source view and forwards debounced clicks to
 * target.onClickView. unbind removes that click listener and then lets the parent clear its own
 * bindings.
 */
package chat.meme.inke.operate_activity.room_view.first_deposit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView_ViewBinding;

import ludoking.chat.R;

public class FirstDepositOperateView_ViewBinding extends RoomNormalOperateView_ViewBinding {
    private FirstDepositOperateView target;

    private View rootView3;

    public FirstDepositOperateView_ViewBinding(final FirstDepositOperateView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.normal_root_view, "method 'onClickView'");
        rootView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the first unbind succeeds, because it nulls target; any later call throws here.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        rootView3.setOnClickListener(null);
        rootView3 = null;

        super.unbind();
    }
}
