/*
 * Connects a MePetStatusDialog to its views: it fills the content and button text fields from a
 * source view. Debounced clicks on the button go to onClickConfig, and clicks on the close view go
 * to onClickClose. The constructor fails fast on any missing id. unbind may run only once; it
 * nulls the dialog's fields and removes both listeners.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MePetStatusDialog_ViewBinding implements Unbinder {
  private MePetStatusDialog target;

  /**
   * Kept apart from target.buttonView so unbind can still detach the listener after that field is
   * nulled.
   */
  private View configButtonView;

  private View closeView;

  public MePetStatusDialog_ViewBinding(final MePetStatusDialog target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.me_pet_status_config_content_view, "field 'contentView'", TextView.class);
    // The same view backs both the buttonView field and the config click, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.me_pet_status_config_button_view, "field 'buttonView' and method 'onClickConfig'");
    target.buttonView = Utils.castView(view, R.id.me_pet_status_config_button_view, "field 'buttonView'", TextView.class);
    configButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfig();
      }
    });
    // The close view is found only for its click handler; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.me_pet_status_close_view, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    MePetStatusDialog target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.buttonView = null;

    configButtonView.setOnClickListener(null);
    configButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
