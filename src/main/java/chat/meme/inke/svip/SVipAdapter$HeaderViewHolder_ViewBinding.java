/*
 * Wires the header row holder to its layout by finding the background image and badge views and
 * storing them in the holder's fields, and unbind clears both. Both lookups are required, so a
 * missing id or wrong view type fails when the holder is created.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class SVipAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SVipAdapter.HeaderViewHolder target;

  public SVipAdapter$HeaderViewHolder_ViewBinding(SVipAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.item_header_svip_background_view, "field 'backgroundView'", ImageView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.item_header_svip_view, "field 'vipView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    SVipAdapter.HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.vipView = null;
  }
}
