/*
 * Fills ItemHolder's styleTv and backgroundTv from the item view, and findRequiredViewAsType
 * checks that each is a TextView. unbind nulls both fields once and throws IllegalStateException
 * if called again.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class P2PChatCallerFinishedActivity$AppraiseAdapter$ItemHolder_ViewBinding implements Unbinder {
    private P2PChatCallerFinishedActivity.AppraiseAdapter.ItemHolder target;

    /**
     * Runs from ItemHolder's constructor through ButterKnife.bind(this, view), so both fields are
     * set before bind(StyleTopic) uses them.
     */
    public P2PChatCallerFinishedActivity$AppraiseAdapter$ItemHolder_ViewBinding(P2PChatCallerFinishedActivity.AppraiseAdapter.ItemHolder target, View source) {
        this.target = target;

        target.styleTv = Utils.findRequiredViewAsType(source, R.id.item_style_tv, "field 'styleTv'", TextView.class);
        target.backgroundTv = Utils.findRequiredViewAsType(source, R.id.item_topic_background_tv, "field 'backgroundTv'", TextView.class);
    }

    @Override
    public void unbind() {
        P2PChatCallerFinishedActivity.AppraiseAdapter.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.styleTv = null;
        target.backgroundTv = null;
    }
}
