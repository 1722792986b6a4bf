/*
 * Wires each view field of a ranking row holder to the view with the matching id inside the row,
 * and sets them back to null on unbind. The constructor fills the fields and unbind clears them.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BottomRedPacketRankView$RedPacketRankItemHolder_ViewBinding implements Unbinder {
  private BottomRedPacketRankView.RedPacketRankItemHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing or has another view type, and the quoted
   * field name appears in that error.
   */
  public BottomRedPacketRankView$RedPacketRankItemHolder_ViewBinding(
      BottomRedPacketRankView.RedPacketRankItemHolder target, View source) {
    this.target = target;

    target.rankImage = Utils.findRequiredViewAsType(source, R.id.rankImage, "field 'rankImage'", ImageView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.rankText, "field 'rankText'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarImage'", MeMeDraweeView.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameText'", TextView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", LevelView.class);
    target.redPacketCountText = Utils.findRequiredViewAsType(source, R.id.red_packet_count, "field 'redPacketCountText'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomRedPacketRankView.RedPacketRankItemHolder target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.rankImage = null;
    target.rankText = null;
    target.avatarImage = null;
    target.nicknameText = null;
    target.levelView = null;
    target.redPacketCountText = null;
    target.tv_content = null;
    target.descView = null;
  }
}
