/*
 * Binds a topic cell's label and background views into its holder by id, and nulls both fields on
 * unbind. A missing view or a view of the wrong type fails at bind time, and a repeated unbind
 * throws.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GroupStyleAdapter$StyleHolder_ViewBinding implements Unbinder {
    private GroupStyleAdapter.StyleHolder target;

    public GroupStyleAdapter$StyleHolder_ViewBinding(GroupStyleAdapter.StyleHolder target, View source) {
        this.target = target;

        target.styleTv = Utils.findRequiredViewAsType(source, R.id.item_style_tv, "field 'styleTv'", TextView.class);
        target.backgroundTv = Utils.findRequiredViewAsType(source, R.id.item_topic_background_tv, "field 'backgroundTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupStyleAdapter.StyleHolder target = this.target;
        // The target is cleared on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.styleTv = null;
        target.backgroundTv = null;
    }
}
