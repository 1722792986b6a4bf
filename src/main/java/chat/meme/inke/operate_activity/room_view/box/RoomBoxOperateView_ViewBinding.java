/*
 * Binds RoomBoxOperateView's three views by id and routes root view clicks to onClickRootView
 * through a debouncing listener. unbind reverses this once: it nulls the fields and removes the
 * listener before the base binding unbinds.
 */
package chat.meme.inke.operate_activity.room_view.box;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomBoxOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private RoomBoxOperateView target;

    private View boxRootView;

    public RoomBoxOperateView_ViewBinding(final RoomBoxOperateView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'tv_time'", MarqueeTextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.view_icon_view, "field 'iv_icon'", MeMeDraweeView.class);
        target.tv_background = Utils.findRequiredViewAsType(source, R.id.view_text_background, "field 'tv_background'", MeMeDraweeView.class);
        view = Utils.findRequiredView(source, R.id.box_root_view, "method 'onClickRootView'");
        boxRootView = view;
        // Debouncing filters rapid repeated clicks before they reach onClickRootView, in addition
        // to the view's own grabbing guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRootView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomBoxOperateView target = this.target;
        // A second unbind throws instead of silently working on a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.iv_icon = null;
        target.tv_background = null;

        boxRootView.setOnClickListener(null);
        boxRootView = null;

        super.unbind();
    }
}
