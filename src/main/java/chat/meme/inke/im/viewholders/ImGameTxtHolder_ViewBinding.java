/*
 * Binds ImGameTxtHolder's three send-state views as optional, so each is null when the layout
 * lacks that id, which is why the holder null-checks them. The failure icon is taken with plain
 * findViewById, since any View type is accepted for it.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImGameTxtHolder_ViewBinding extends ImStringMessageHolder_ViewBinding {
  private ImGameTxtHolder target;

  public ImGameTxtHolder_ViewBinding(ImGameTxtHolder target, View source) {
    super(target, source);
    this.target = target;

    target.msgProgress = Utils.findOptionalViewAsType(source, R.id.msg_progress, "field 'msgProgress'", ProgressBar.class);
    target.msgFailIv = source.findViewById(R.id.msg_fail_iv);
    target.msgReadTagView = Utils.findOptionalViewAsType(source, R.id.im_read_tag_view, "field 'msgReadTagView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImGameTxtHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgProgress = null;
    target.msgFailIv = null;
    target.msgReadTagView = null;

    super.unbind();
  }
}
