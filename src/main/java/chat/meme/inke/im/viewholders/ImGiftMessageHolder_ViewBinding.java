/*
 * Connects ImGiftMessageHolder's package-visible view fields to the inflated row: the superclass
 * binds its own views first, then each id here is looked up as a required view. The fail icon's
 * click is routed through a debouncing listener to clickResend. unbind clears the fields and the
 * listener, then unbinds the superclass. A second unbind throws.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.view.GiftIconView;

import ludoking.chat.R;

public class ImGiftMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private ImGiftMessageHolder target;

  private View msgFailView;

  public ImGiftMessageHolder_ViewBinding(final ImGiftMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.nickView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_nick, "field 'nickView'", TextView.class);
    target.desView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_desc, "field 'desView'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.item_im_gift_icon, "field 'giftView'", GiftIconView.class);
    target.msgProgress = Utils.findRequiredViewAsType(source, R.id.msg_progress, "field 'msgProgress'", ProgressBar.class);
    // The same view object is kept in msgFailView so unbind can detach its listener after the
    // holder's fields are nulled.
    View view = Utils.findRequiredView(source, R.id.msg_fail_iv, "field 'msgFailIv' and method 'clickResend'");
    target.msgFailIv = view;
    msgFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickResend();
      }
    });
    target.viewRoot = Utils.findRequiredView(source, R.id.item_view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    ImGiftMessageHolder target = this.target;
    // Nulling target makes unbind one-shot, and the check turns a repeated call into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickView = null;
    target.desView = null;
    target.giftView = null;
    target.msgProgress = null;
    target.msgFailIv = null;
    target.viewRoot = null;

    msgFailView.setOnClickListener(null);
    msgFailView = null;
    super.unbind();
  }
}
