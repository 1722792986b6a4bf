/*
 * Binds GiftSendLeftView's three view fields to children of a source view and routes clicks on the
 * root child to onClickRootView. A missing view makes the constructor throw an
 * IllegalStateException naming the field. unbind clears the fields and the click listener and can
 * run only once.
 */
package chat.meme.inke.gift.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GiftSendLeftView_ViewBinding implements Unbinder {
  private GiftSendLeftView target;

  private View clickView;

  public GiftSendLeftView_ViewBinding(final GiftSendLeftView target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.gift_send_left_view, "field 'rootView' and method 'onClickRootView'");
    target.rootView = view;
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    clickView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap reaches
    // onClickRootView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView(v);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.gift_send_left_txt_tv, "field 'textView'", TextView.class);
    target.jtView = Utils.findRequiredViewAsType(source, R.id.gift_send_left_jt_iv, "field 'jtView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GiftSendLeftView target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.textView = null;
    target.jtView = null;

    // Removing the listener stops the old view from calling into a target whose fields are now
    // null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
