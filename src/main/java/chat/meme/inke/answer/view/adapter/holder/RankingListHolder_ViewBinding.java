/*
 * ButterKnife-style binding for RankingListHolder: the constructor looks up each @BindView id in
 * the row view and assigns the typed view to the holder's field, and unbind clears those fields so
 * the views can be released.
 */
package chat.meme.inke.answer.view.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

public class RankingListHolder_ViewBinding implements Unbinder {
    private RankingListHolder target;

    /**
     * Each lookup is required: a missing id or a view of the wrong class fails here, and the
     * quoted field name appears in that error.
     */
    public RankingListHolder_ViewBinding(RankingListHolder target, View source) {
        this.target = target;

        target.rankingLabel = Utils.findRequiredViewAsType(source, R.id.ranking_label, "field 'rankingLabel'", AppCompatTextView.class);
        target.rankingHead = Utils.findRequiredViewAsType(source, R.id.ranking_head, "field 'rankingHead'", MeMeDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
        target.addFavor = Utils.findRequiredViewAsType(source, R.id.add_favor, "field 'addFavor'", FollowAnimView.class);
        target.rankingNumber = Utils.findRequiredViewAsType(source, R.id.ranking_number, "field 'rankingNumber'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        RankingListHolder target = this.target;
        // unbind can run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingLabel = null;
        target.rankingHead = null;
        target.userName = null;
        target.addFavor = null;
        target.rankingNumber = null;
    }
}
