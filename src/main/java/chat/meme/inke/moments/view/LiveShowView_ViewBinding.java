/*
 * Connects LiveShowView's two view fields to children of a given root, and clears them again on
 * unbind.
 */
package chat.meme.inke.moments.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LiveShowView_ViewBinding implements Unbinder {
    private LiveShowView target;

    public LiveShowView_ViewBinding(LiveShowView liveShowView, View view) {
        this.target = liveShowView;
        // Throws if the id is absent or the view has another type, and the quoted field name goes
        // into the message.
        liveShowView.liveMaskLayer = Utils.findRequiredViewAsType(view, R.id.live_mask_layer, "field 'liveMaskLayer'", MeMeDraweeView.class);
        liveShowView.nickNameTv = Utils.findRequiredViewAsType(view, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveShowView liveShowView = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (liveShowView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        liveShowView.liveMaskLayer = null;
        liveShowView.nickNameTv = null;
    }
}
