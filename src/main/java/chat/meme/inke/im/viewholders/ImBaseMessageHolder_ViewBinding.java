/*
 * Binds the three shared views of ImBaseMessageHolder as optional, so a layout missing any of the
 * ids leaves that field null instead of failing. unbind clears the fields once and throws on a
 * repeated call.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImBaseMessageHolder_ViewBinding implements Unbinder {
  /**
   * This field is cleared on the first unbind, which is how a repeated unbind is detected.
   */
  private ImBaseMessageHolder target;

  public ImBaseMessageHolder_ViewBinding(ImBaseMessageHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id but still fails if the view has a
    // different type.
    target.imPortrait = Utils.findOptionalViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    target.imTimerTv = Utils.findOptionalViewAsType(source, R.id.im_timer_tv, "field 'imTimerTv'", TextView.class);
    target.imTimeLayout = Utils.findOptionalViewAsType(source, R.id.im_time_layout, "field 'imTimeLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ImBaseMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imPortrait = null;
    target.imTimerTv = null;
    target.imTimeLayout = null;
  }
}
