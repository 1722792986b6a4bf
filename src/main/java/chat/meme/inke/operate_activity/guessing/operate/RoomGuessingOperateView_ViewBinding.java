/*
 * Connects RoomGuessingOperateView to its layout. It fills the icon and status fields from views
 * found by id and sends debounced clicks on the root view to onClickRoot. unbind releases these in
 * reverse: it drops the target reference so a repeat call fails, clears the fields, removes the
 * click listener, and then calls the parent's unbind.
 */
package chat.meme.inke.operate_activity.guessing.operate;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomGuessingOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private RoomGuessingOperateView target;

    private View rootView;

    public RoomGuessingOperateView_ViewBinding(final RoomGuessingOperateView target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a mismatched view type makes the lookup fail, with the quoted field name
        // in the message.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.item_guessing_iv, "field 'iconView'", MeMeDraweeView.class);
        target.guessStatus = Utils.findRequiredViewAsType(source, R.id.guess_status, "field 'guessStatus'", AppCompatTextView.class);
        View view = Utils.findRequiredView(source, R.id.view_root_view, "method 'onClickRoot'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRoot();
            }
        });
    }

    @Override
    public void unbind() {
        RoomGuessingOperateView target = this.target;
        // Clearing the target before the other steps turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.guessStatus = null;

        rootView.setOnClickListener(null);
        rootView = null;

        super.unbind();
    }
}
