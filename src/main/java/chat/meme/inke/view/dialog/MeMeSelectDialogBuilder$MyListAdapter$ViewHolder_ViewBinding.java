/*
 * Assigns the row holder's text view, divider view and root view from a row layout using required
 * lookups that throw if an id is missing. unbind nulls them and fails if called twice.
 */
package chat.meme.inke.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MeMeSelectDialogBuilder$MyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeMeSelectDialogBuilder.MyListAdapter.ViewHolder target;

  public MeMeSelectDialogBuilder$MyListAdapter$ViewHolder_ViewBinding(
      MeMeSelectDialogBuilder.MyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.footView = Utils.findRequiredView(source, R.id.foot_view, "field 'footView'");
    target.itemView = Utils.findRequiredView(source, R.id._item, "field 'itemView'");
  }

  @Override
  public void unbind() {
    MeMeSelectDialogBuilder.MyListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.footView = null;
    target.itemView = null;
  }
}
