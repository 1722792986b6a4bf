/*
 * Finds the amount checkbox of a GuessingAmountAdapter row by id and assigns it to the holder's
 * field. It throws if the view is absent or is not an AppCompatCheckBox. unbind sets the field to
 * null and drops the holder, so a second unbind throws IllegalStateException.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GuessingAmountAdapter$GuessingTimeHolder_ViewBinding implements Unbinder {
  private GuessingAmountAdapter.GuessingTimeHolder target;

  public GuessingAmountAdapter$GuessingTimeHolder_ViewBinding(GuessingAmountAdapter.GuessingTimeHolder target,
      View source) {
    this.target = target;

    target.adapterAmountCb = Utils.findRequiredViewAsType(source, R.id.guess_amount_cb, "field 'adapterAmountCb'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    GuessingAmountAdapter.GuessingTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterAmountCb = null;
  }
}
