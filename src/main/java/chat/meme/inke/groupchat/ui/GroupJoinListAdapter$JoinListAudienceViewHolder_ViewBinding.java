/*
 * Binds the four views of an audience row in the join list (avatar, nickname, level and
 * description) into the holder's fields, and clears them again on unbind. The constructor looks up
 * each view by id under the source view and fails if a view is missing or of the wrong type.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class GroupJoinListAdapter$JoinListAudienceViewHolder_ViewBinding implements Unbinder {
    private GroupJoinListAdapter.JoinListAudienceViewHolder target;

    public GroupJoinListAdapter$JoinListAudienceViewHolder_ViewBinding(GroupJoinListAdapter.JoinListAudienceViewHolder target, View source) {
        this.target = target;

        target.profileIv = Utils.findRequiredViewAsType(source, R.id.item_join_list_pic, "field 'profileIv'", MeMeDraweeView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.item_join_list_nick_tv, "field 'nickNameTv'", TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.item_join_list_level_panel, "field 'levelView'", LevelView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.item_join_list_desc_tv, "field 'descTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupJoinListAdapter.JoinListAudienceViewHolder target = this.target;
        // Unbind works only once: the stored target is nulled on the first call, so a second call
        // lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileIv = null;
        target.nickNameTv = null;
        target.levelView = null;
        target.descTv = null;
    }
}
