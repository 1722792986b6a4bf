/*
 * Connects a BindPhoneDialog to its layout. The close image and the bind text are looked up by id
 * and stored in the dialog's fields. Each gets a debounced click listener that calls onCloseClick
 * or goBindActivity. Both views are also kept here, so unbind can remove their listeners after
 * clearing the dialog's fields.
 */
package chat.meme.inke.bind;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BindPhoneDialog_ViewBinding implements Unbinder {
  private BindPhoneDialog target;

  private View closeView;
  private View bindView;

  public BindPhoneDialog_ViewBinding(final BindPhoneDialog target, View source) {
    this.target = target;
    // findRequiredView fails when the id is absent and castView fails on a view of the wrong
    // class; the message strings name the field and method for that error.
    View closeView =
      Utils.findRequiredView(
        source, R.id.dialog_bind_close, "field 'dialogBindClose' and method 'onCloseClick'");
    target.dialogBindClose = Utils.castView(
      closeView, R.id.dialog_bind_close, "field 'dialogBindClose'", AppCompatImageView.class);
    this.closeView = closeView;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled, so a quick double tap does not dismiss or start the bind screen twice.
    closeView.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCloseClick();
        }
      });
    View view =
      Utils.findRequiredView(
        source, R.id.dialog_bind_tv, "field 'goBindTv' and method 'goBindActivity'");
    target.goBindTv =
      Utils.castView(view, R.id.dialog_bind_tv, "field 'goBindTv'", AppCompatTextView.class);
    bindView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goBindActivity();
        }
      });
  }

  @Override
  public void unbind() {
    BindPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBindClose = null;
    target.goBindTv = null;

    // Removing the listeners drops the anonymous classes that capture the dialog, so the views no
    // longer reference it after unbind.
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.bindView.setOnClickListener(null);
    this.bindView = null;
  }
}
