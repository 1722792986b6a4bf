/*
 * Binds the five view fields of RedPacketRankCell by ID within source. ButterKnife's
 * findRequiredViewAsType fails with the field description if a view is missing or of the wrong
 * type. unbind nulls those fields and the stored target.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RedPacketRankCell_ViewBinding implements Unbinder {
    private RedPacketRankCell target;

    public RedPacketRankCell_ViewBinding(RedPacketRankCell target, View source) {
        this.target = target;

        target.rankImage = Utils.findRequiredViewAsType(source, R.id.rankImage, "field 'rankImage'", ImageView.class);
        target.rankText = Utils.findRequiredViewAsType(source, R.id.rankText, "field 'rankText'", TextView.class);
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", MeMeDraweeView.class);
        target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameText'", TextView.class);
        target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", LevelView.class);
    }

    @Override
    public void unbind() {
        RedPacketRankCell target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankImage = null;
        target.rankText = null;
        target.avatarImage = null;
        target.nicknameText = null;
        target.levelView = null;
    }
}
