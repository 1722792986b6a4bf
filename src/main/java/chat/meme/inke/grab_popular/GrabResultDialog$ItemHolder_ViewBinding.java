/*
 * Wires the item holder's text and icon fields to views found by id under the row view, where each
 * lookup throws if the view is absent or of the wrong type; unbind nulls both fields and can run
 * only once.
 */
package chat.meme.inke.grab_popular;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GrabResultDialog$ItemHolder_ViewBinding implements Unbinder {
  private GrabResultDialog.ItemHolder target;

  public GrabResultDialog$ItemHolder_ViewBinding(GrabResultDialog.ItemHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_gift_text, "field 'textView'", TextView.class);
    target.mMeMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_grab_icon, "field 'mMeMeDraweeView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    GrabResultDialog.ItemHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mMeMeDraweeView = null;
  }
}
