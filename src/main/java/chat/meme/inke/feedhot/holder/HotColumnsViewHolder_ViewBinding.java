/*
 * Binds and releases HotColumnsViewHolder's RecyclerView field, layered on the parent holder's
 * binding.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class HotColumnsViewHolder_ViewBinding extends LiveRoomHolder_ViewBinding {
  private HotColumnsViewHolder target;

  public HotColumnsViewHolder_ViewBinding(HotColumnsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks that id or the view is not a RecyclerView.
    target.columnsView = Utils.findRequiredViewAsType(source, R.id.item_hot_columns_rv, "field 'columnsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotColumnsViewHolder target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnsView = null;

    super.unbind();
  }
}
