/*
 * Binds the revive dialog's count label, use button and cancel link from its layout, throwing if
 * any is missing, and nulls them again on unbind.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ResurgenceDialogFragment_ViewBinding implements Unbinder {
  private ResurgenceDialogFragment target;

  public ResurgenceDialogFragment_ViewBinding(ResurgenceDialogFragment target, View source) {
    this.target = target;

    target.resurrectionNumber = Utils.findRequiredViewAsType(source, R.id.resurrection_number, "field 'resurrectionNumber'", AppCompatTextView.class);
    target.resurrectionUse = Utils.findRequiredViewAsType(source, R.id.resurrection_use, "field 'resurrectionUse'", AppCompatButton.class);
    target.resurrectionCancel = Utils.findRequiredViewAsType(source, R.id.resurrection_cancel, "field 'resurrectionCancel'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ResurgenceDialogFragment target = this.target;
    // This binding implements Unbinder directly, so there is no base unbind to call. Clearing
    // target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resurrectionNumber = null;
    target.resurrectionUse = null;
    target.resurrectionCancel = null;
  }
}
