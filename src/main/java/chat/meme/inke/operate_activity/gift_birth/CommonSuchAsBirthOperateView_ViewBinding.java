/*
 * Wires a debounced click on the normal_root_view child of the source view to
 * CommonSuchAsBirthOperateView.onClickView, on top of the bindings the parent class makes. unbind
 * clears the listener and the references before it calls the parent's unbind, and a second call
 * throws because boundTarget is already null.
 */
package chat.meme.inke.operate_activity.gift_birth;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView_ViewBinding;

import ludoking.chat.R;

public class CommonSuchAsBirthOperateView_ViewBinding extends RoomNormalOperateView_ViewBinding {

    private CommonSuchAsBirthOperateView boundTarget;

    private View rootView2;

    public CommonSuchAsBirthOperateView_ViewBinding(CommonSuchAsBirthOperateView target, View source) {
        super(target, source);

        boundTarget = target;

        View view;
        view = Utils.findRequiredView(source, R.id.normal_root_view,
                "method 'onClickView'");
        rootView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        boundTarget = null;

        rootView2.setOnClickListener(null);
        rootView2 = null;

        super.unbind();
    }
}
