/*
 * Looks up the icon, title, description and right-hand container of a tier row and stores them on
 * ItemViewHolder. No click listener is registered, so unbind only nulls the fields. Each lookup is
 * required and type-checked, so the item layout must supply all four ids with the stated view
 * classes, and a second unbind throws.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private SVipDetailAdapter.ItemViewHolder target;

   public SVipDetailAdapter$ItemViewHolder_ViewBinding(SVipDetailAdapter.ItemViewHolder target, View source) {
      this.target = target;
      target.iconView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_icon_iv, "field 'iconView'", ImageView.class);
      target.titleView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_tile_tv, "field 'titleView'", TextView.class);
      target.descView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_desc_tv, "field 'descView'", TextView.class);
      // rightView must be a LinearLayout because bindItem casts its layout params to
      // LinearLayout.LayoutParams.
      target.rightView = Utils.findRequiredViewAsType(source, R.id.item_item_svip_right_view, "field 'rightView'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      SVipDetailAdapter.ItemViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.iconView = null;
         target.titleView = null;
         target.descView = null;
         target.rightView = null;
      }
   }
}
