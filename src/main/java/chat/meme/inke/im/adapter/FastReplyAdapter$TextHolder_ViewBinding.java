/*
 * Binds one fast-reply row holder: the constructor finds the required text view by id and stores
 * it in the holder, and unbind clears it.
 */
package chat.meme.inke.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class FastReplyAdapter$TextHolder_ViewBinding implements Unbinder {
  private FastReplyAdapter.TextHolder target;

  public FastReplyAdapter$TextHolder_ViewBinding(FastReplyAdapter.TextHolder target, View source) {
    this.target = target;

    target.fastTextContent = Utils.findRequiredViewAsType(source, R.id.fast_reply_view, "field 'fastTextContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FastReplyAdapter.TextHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastTextContent = null;
  }
}
