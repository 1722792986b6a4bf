/*
 * Connects the six view fields of ShopListAdapter.EnterViewHolder to their layout ids when it is
 * constructed, and sets them back to null on unbind. findRequiredViewAsType throws if an id is
 * missing or has another view type, so every layout used with EnterViewHolder must contain all six
 * ids with matching types.
 */
package chat.meme.inke.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ShopListAdapter$EnterViewHolder_ViewBinding implements Unbinder {
  private ShopListAdapter.EnterViewHolder target;

  public ShopListAdapter$EnterViewHolder_ViewBinding(ShopListAdapter.EnterViewHolder holder,
      View view) {
    this.target = holder;
    holder.picBackView = Utils.findRequiredViewAsType(view, R.id.item_pretty_pic_back_view, "field 'picBackView'", ImageView.class);
    holder.labelView = Utils.findRequiredViewAsType(view, R.id.item_pretty_label_view, "field 'labelView'", TextView.class);
    holder.titleView = Utils.findRequiredViewAsType(view, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    holder.timeView = Utils.findRequiredViewAsType(view, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
    holder.useView = Utils.findRequiredViewAsType(view, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
    holder.typeContainer = Utils.findRequiredViewAsType(view, R.id.word_container, "field 'typeContainer'", FrameLayout.class);
  }

  /**
   * Can run only once: the first call clears target, and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ShopListAdapter.EnterViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    holder.picBackView = null;
    holder.labelView = null;
    holder.titleView = null;
    holder.timeView = null;
    holder.useView = null;
    holder.typeContainer = null;
  }
}
