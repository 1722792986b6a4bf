/*
 * ButterKnife binding that fills BaseRoomOperateView's red-dot field from the inflated layout and
 * clears it again on unbind.
 */
package chat.meme.inke.operate_activity.room_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BaseRoomOperateView_ViewBinding implements Unbinder {
  private BaseRoomOperateView target;

  public BaseRoomOperateView_ViewBinding(BaseRoomOperateView target, View source) {
    this.target = target;

    // Optional lookup: a layout without item_operate_fun_point leaves the field null instead of
    // throwing.
    target.redPointView = Utils.findOptionalViewAsType(source, R.id.item_operate_fun_point, "field 'redPointView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseRoomOperateView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redPointView = null;
  }
}
