/*
 * ButterKnife binding that runs the base normal-view binding first, then looks up the count label
 * and attaches a debounced click listener on the root view that forwards to onClickView. unbind
 * releases the label and the listener, then lets the base binding release its own. A second unbind
 * throws IllegalStateException because the target is already cleared.
 */
package chat.meme.inke.operate_activity.room_view.grab_popular;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomGrabHotRankOperateView_ViewBinding extends RoomNormalOperateView_ViewBinding {
    private RoomGrabHotRankOperateView target;

    private View rootView;

    public RoomGrabHotRankOperateView_ViewBinding(RoomGrabHotRankOperateView target, View source) {
        super(target, source);

        this.target = target;

        target.countView = Utils.findRequiredViewAsType(source, R.id.view_text_count_view, "field 'countView'", TextView.class);
        // The description string names the bound method in the error raised when this view id is
        // absent from the layout.
        rootView = Utils.findRequiredView(source, R.id.normal_root_view, "method 'onClickView'");
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override public void unbind() {
        RoomGrabHotRankOperateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countView = null;

        rootView.setOnClickListener(null);
        rootView = null;

        super.unbind();
    }
}
