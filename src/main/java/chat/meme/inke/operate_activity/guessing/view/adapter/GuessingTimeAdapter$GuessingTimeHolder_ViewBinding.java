/*
 * Finds the duration checkbox of a GuessingTimeAdapter row by id and assigns it to the holder's
 * field. It throws if the view is absent or is not an AppCompatCheckBox. unbind sets the field to
 * null and drops the holder, so a second unbind throws IllegalStateException.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GuessingTimeAdapter$GuessingTimeHolder_ViewBinding implements Unbinder {
  private GuessingTimeAdapter.GuessingTimeHolder target;

  public GuessingTimeAdapter$GuessingTimeHolder_ViewBinding(GuessingTimeAdapter.GuessingTimeHolder target,
      View source) {
    this.target = target;

    target.adapterTimeCheck = Utils.findRequiredViewAsType(source, R.id.adapter_time_check, "field 'adapterTimeCheck'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    GuessingTimeAdapter.GuessingTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterTimeCheck = null;
  }
}
