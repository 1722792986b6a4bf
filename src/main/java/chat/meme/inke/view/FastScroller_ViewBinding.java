/*
 * Sets FastScroller's handle, bubble and label fields by id from the inflated view, failing if a
 * view is missing or the label is not a TextView. Clears the fields on unbind.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class FastScroller_ViewBinding implements Unbinder {
  private FastScroller target;

  public FastScroller_ViewBinding(FastScroller target, View source) {
    this.target = target;

    target.handle = Utils.findRequiredView(source, R.id.fastscroller_handle, "field 'handle'");
    target.bubble = Utils.findRequiredView(source, R.id.fastscroller_bubble, "field 'bubble'");
    target.labelView = Utils.findRequiredViewAsType(source, R.id.fastscroller_label, "field 'labelView'", TextView.class);
  }

  @Override
  public void unbind() {
    FastScroller target = this.target;
    // A second unbind throws, because the first one nulls the target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handle = null;
    target.bubble = null;
    target.labelView = null;
  }
}
