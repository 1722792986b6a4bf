/*
 * Binds the view's icon field and a debounced click on the root view to onClickRoot, on top of the
 * base class bindings. unbind reverses both and may run only once.
 */
package chat.meme.inke.me_pet.operate;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomMePetOperateView_ViewBinding extends BaseRoomOperateView_ViewBinding {
  private RoomMePetOperateView target;

  private View rootView;

  public RoomMePetOperateView_ViewBinding(final RoomMePetOperateView target, View source) {
    super(target, source);

    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.view_super_bx_icon_view, "field 'iconView'", ImageView.class);
    View view;
    // The click goes on the root view found in the source, not on the icon, so a tap anywhere on
    // the button counts.
    view = Utils.findRequiredView(source, R.id.view_root_view, "method 'onClickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    RoomMePetOperateView target = this.target;
    if (target == null) {
      // A second unbind fails here, because target was nulled by the first one.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iconView = null;

    rootView.setOnClickListener(null);
    rootView = null;

    super.unbind();
  }
}
