/*
 * Binds the five views of one rank row (rank text, avatar, badge icon, name and prize text) into a
 * GrabRankDialog.ItemHolder and clears them on unbind. The constructor resolves each view by id
 * inside the row's view.
 */
package chat.meme.inke.grab_popular.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GrabRankDialog$ItemHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws IllegalStateException if the row layout lacks the id or holds another
     * view type there, naming the field in the message.
     */
    public GrabRankDialog$ItemHolder_ViewBinding(final GrabRankDialog.ItemHolder target, View source) {
        this.target = target;
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank_text, "field \'rank\'",
            TextView.class);
        target.mMeMeDraweeView = Utils.findRequiredViewAsType(source, R.id.head_icon,
            "field \'mMeMeDraweeView\'", MeMeDraweeView.class);
        target.mRankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon,
            "field \'mRankIcon\'", ImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.des_content, "field \'desc\'",
            TextView.class);
        target.coinText = Utils.findRequiredViewAsType(source, R.id.item_gift_text,
            "field \'coinText\'", TextView.class);
    }

    /**
     * 目标
     */
    private GrabRankDialog.ItemHolder target;

    @Override
    public void unbind() {
        // Held in a local so that nulling the field marks the binding cleared while the holder's
        // views are still reset.
        GrabRankDialog.ItemHolder target = this.target;
        if (target == null) {
            // A repeated unbind ends here with an exception.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rank = null;
            target.mMeMeDraweeView = null;
            target.mRankIcon = null;
            target.desc = null;
            target.coinText = null;
        }
    }
}
