/*
 * Fills the GoldEggOperateView fields countView and mRootView from the source view after the
 * parent binding has run, and fails if either id is missing. No click is wired here, because the
 * view sets its own listener on mRootView. unbind nulls both fields before the parent unbinds, and
 * a second call throws.
 */
package chat.meme.inke.operate_activity.room_view.goldegg;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView_ViewBinding;

import ludoking.chat.R;

public class GoldEggOperateView_ViewBinding extends RoomNormalOperateView_ViewBinding {
    private GoldEggOperateView target;

    public GoldEggOperateView_ViewBinding(final GoldEggOperateView target, View source) {
        super(target, source);
        this.target = target;

        target.countView = Utils.findRequiredViewAsType(source, R.id.view_text_count_view, "field 'countView'", TextView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.normal_root_view, "field 'mRootView'");
    }

    @Override
    public void unbind() {
        GoldEggOperateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.countView = null;
        target.mRootView = null;

        super.unbind();
    }
}
