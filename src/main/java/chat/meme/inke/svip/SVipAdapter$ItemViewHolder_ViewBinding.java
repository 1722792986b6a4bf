/*
 * Wires the benefit row holder to its layout: the constructor finds the icon, title, description,
 * right-side container and marker views and stores them in the holder's fields, and unbind
 * releases them all. Every lookup is required, so a layout without one of these ids fails when the
 * holder is created, not when it is bound to data.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SVipAdapter.ItemViewHolder target;

  public SVipAdapter$ItemViewHolder_ViewBinding(SVipAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_icon_iv, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_tile_tv, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_desc_tv, "field 'descView'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_right_view, "field 'rightView'", LinearLayout.class);
    target.redPointView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_new_icon, "field 'redPointView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SVipAdapter.ItemViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise repeat on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.descView = null;
    target.rightView = null;
    target.redPointView = null;
  }
}
