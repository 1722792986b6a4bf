/*
 * Binds a RoomOperateFirstPaymentView. It fills iconView from icon_view and routes debounced
 * clicks on root_first_payment to onClickRootView, and each lookup fails if its view is absent
 * from the source. unbind undoes this by nulling the target and its iconView and removing the
 * click listener, and only then lets the parent binding clear its part.
 */
package chat.meme.inke.operate_activity.room_view.first_payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomOperateFirstPaymentView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private RoomOperateFirstPaymentView target;

    private View rootView;

    public RoomOperateFirstPaymentView_ViewBinding(final RoomOperateFirstPaymentView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", MeMeDraweeView.class);
        view = Utils.findRequiredView(source, R.id.root_first_payment, "method 'onClickRootView'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRootView(view);
            }
        });
    }

    @Override
    public void unbind() {
        RoomOperateFirstPaymentView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.iconView = null;

        rootView.setOnClickListener(null);
        rootView = null;

        super.unbind();
    }
}
