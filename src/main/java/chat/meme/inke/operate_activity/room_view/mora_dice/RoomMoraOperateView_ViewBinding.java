/*
 * Binds the two views RoomMoraOperateView needs from its inflated layout and clears them on
 * unbind. The base binding handles the inherited fields in both steps.
 */
package chat.meme.inke.operate_activity.room_view.mora_dice;

import android.view.View;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomMoraOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  private RoomMoraOperateView target;

  public RoomMoraOperateView_ViewBinding(RoomMoraOperateView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so both views are non-null once
    // construction succeeds.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.game_mora_dice_image, "field 'mImageView'", MeMeDraweeView.class);
    target.rootView = Utils.findRequiredView(source, R.id.mora_dice_root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    RoomMoraOperateView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.rootView = null;

    super.unbind();
  }
}
