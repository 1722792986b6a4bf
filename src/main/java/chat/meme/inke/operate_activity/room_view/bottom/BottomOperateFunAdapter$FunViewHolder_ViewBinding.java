/*
 * Wires a BottomOperateFunAdapter.FunViewHolder's icon, dot and name fields to views found by
 * resource id in the given source view. ButterKnife's required lookup fails if a view is missing
 * or has the wrong type. unbind nulls those fields and drops the holder reference, so a second
 * unbind throws IllegalStateException.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BottomOperateFunAdapter$FunViewHolder_ViewBinding implements Unbinder {
  private BottomOperateFunAdapter.FunViewHolder target;

  public BottomOperateFunAdapter$FunViewHolder_ViewBinding(BottomOperateFunAdapter.FunViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_operate_fun_icon, "field 'iconView'", ImageView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.item_operate_fun_point, "field 'pointView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_operate_fun_name, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomOperateFunAdapter.FunViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.pointView = null;
    target.nameView = null;
  }
}
