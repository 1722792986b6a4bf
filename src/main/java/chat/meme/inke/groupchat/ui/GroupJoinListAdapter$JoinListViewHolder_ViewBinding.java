/*
 * Binds the six views of a host's join-list row into the holder's fields and nulls them again on
 * unbind. These are avatar, nickname, refuse icon, accept text, gender view and level panel. Each
 * lookup is by id under the source view and fails if the view is missing or has another type. The
 * binding keeps the holder only until the first unbind.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.UserGenderView;

import ludoking.chat.R;

public class GroupJoinListAdapter$JoinListViewHolder_ViewBinding implements Unbinder {
    private GroupJoinListAdapter.JoinListViewHolder target;

    public GroupJoinListAdapter$JoinListViewHolder_ViewBinding(GroupJoinListAdapter.JoinListViewHolder target, View source) {
        this.target = target;

        target.profileIv = Utils.findRequiredViewAsType(source, R.id.item_join_list_pic, "field 'profileIv'", MeMeDraweeView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.item_join_list_nick_tv, "field 'nickNameTv'", TextView.class);
        target.refuseIv = Utils.findRequiredViewAsType(source, R.id.item_join_list_refuse_iv, "field 'refuseIv'", ImageView.class);
        target.acceptTv = Utils.findRequiredViewAsType(source, R.id.item_join_list_accept_tv, "field 'acceptTv'", TextView.class);
        target.genderView = Utils.findRequiredViewAsType(source, R.id.item_join_list_gender_view, "field 'genderView'", UserGenderView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.item_join_list_level_panel, "field 'levelView'", LevelView.class);
    }

    @Override
    public void unbind() {
        GroupJoinListAdapter.JoinListViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileIv = null;
        target.nickNameTv = null;
        target.refuseIv = null;
        target.acceptTv = null;
        target.genderView = null;
        target.levelView = null;
    }
}
