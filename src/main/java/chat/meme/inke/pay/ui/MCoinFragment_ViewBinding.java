/*
 * Finds the RecyclerView with id listview under source and assigns it to the fragment's listView;
 * unbind nulls it and may run once.
 */
package chat.meme.inke.pay.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MCoinFragment_ViewBinding implements Unbinder {
  private MCoinFragment target;

  public MCoinFragment_ViewBinding(MCoinFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MCoinFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
