/*
 * Hooks the dialog's close view to onClickClose through a debouncing listener and removes that
 * hook when unbound.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MePetDialog_ViewBinding implements Unbinder {
  private MePetDialog target;

  private View closeClickView;

  public MePetDialog_ViewBinding(final MePetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_me_pet_close_view, "method 'onClickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared on the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the close view from calling into a dialog that has already been
    // unbound.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
