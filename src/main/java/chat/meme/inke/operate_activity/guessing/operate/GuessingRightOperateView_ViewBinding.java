/*
 * Wires GuessingRightOperateView to its inflated layout. The constructor looks up the icon and
 * status views by id, stores them in the target's fields, and routes clicks on the root view
 * through a debouncing listener to onClickRoot. unbind undoes this: it clears the target first, so
 * a second call throws IllegalStateException, then nulls the fields, detaches the listener and
 * lets the parent binding release its own views.
 */
package chat.meme.inke.operate_activity.guessing.operate;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class GuessingRightOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private GuessingRightOperateView target;

    private View rootView;

    public GuessingRightOperateView_ViewBinding(final GuessingRightOperateView target, View source) {
        super(target, source);

        this.target = target;

        // These lookups fail if the id is absent or has another view type. The quoted text names
        // the field in the error.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.item_guessing_iv, "field 'iconView'", MeMeDraweeView.class);
        target.guessStatus = Utils.findRequiredViewAsType(source, R.id.guess_status, "field 'guessStatus'", AppCompatTextView.class);
        View view = Utils.findRequiredView(source, R.id.view_root_view, "method 'onClickRoot'");
        // Kept so that unbind can detach the click listener later.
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
        GuessingRightOperateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.guessStatus = null;

        rootView.setOnClickListener(null);
        rootView = null;

        super.unbind();
    }
}
