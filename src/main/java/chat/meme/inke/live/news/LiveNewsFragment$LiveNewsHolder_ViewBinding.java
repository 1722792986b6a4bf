/*
 * Wires the views of one list row into the fields of a LiveNewsHolder, and clears them again on
 * unbind. The constructor looks up each view by id and type. Every lookup is required, so a
 * missing or wrongly typed view fails at once, with the quoted field name in the message.
 */
package chat.meme.inke.live.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LiveNewsFragment$LiveNewsHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null afterwards marks the binding as
     * released.
     */
    private LiveNewsFragment.LiveNewsHolder target;

    public LiveNewsFragment$LiveNewsHolder_ViewBinding(LiveNewsFragment.LiveNewsHolder source, View view) {
        this.target = source;
        source.avatarDraweeView = Utils.findRequiredViewAsType(view, R.id.user_avatar, "field 'avatarDraweeView'", MeMeDraweeView.class);
        source.userNameView = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userNameView'", TextView.class);
        source.liveTagLayout = Utils.findRequiredViewAsType(view, R.id.live_tag_layout, "field 'liveTagLayout'", ImageView.class);
        source.finishedTimeView = Utils.findRequiredViewAsType(view, R.id.finished_time, "field 'finishedTimeView'", TextView.class);
        source.liveBottomLineView = Utils.findRequiredViewAsType(view, R.id.live_bottom_divider_view, "field 'liveBottomLineView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveNewsFragment.LiveNewsHolder target = this.target;
        // A second call to unbind lands here, because the first call nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.avatarDraweeView = null;
        target.userNameView = null;
        target.liveTagLayout = null;
        target.finishedTimeView = null;
        target.liveBottomLineView = null;
    }
}
