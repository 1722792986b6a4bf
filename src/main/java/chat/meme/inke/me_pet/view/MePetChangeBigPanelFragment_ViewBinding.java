/*
 * Connects the fragment's annotated view fields and its add and subtract click handlers to views
 * in the inflated layout. The constructor does all the lookups, and unbind clears the fields and
 * listeners once.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MePetChangeBigPanelFragment_ViewBinding implements Unbinder {
  private MePetChangeBigPanelFragment target;

  private View addButtonClickView;

  private View subButtonClickView;

  /**
   * Each required lookup fails when its id is absent from source, so the layout must contain every
   * bound view.
   */
  public MePetChangeBigPanelFragment_ViewBinding(final MePetChangeBigPanelFragment target,
      View source) {
    this.target = target;

    View view;
    target.priceView = Utils.findRequiredViewAsType(source, R.id.mepet_change_price_view, "field 'priceView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.mepet_change_count_view, "field 'countView'", TextView.class);
    target.onBuyView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_action_view, "field 'onBuyView'", TextView.class);
    // One lookup serves both the subButtonView field and the subtract handler, and the view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.mepet_change_sub_button, "field 'subButtonView' and method 'onSubButtonClick'");
    target.subButtonView = Utils.castView(view, R.id.mepet_change_sub_button, "field 'subButtonView'", ImageView.class);
    subButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubButtonClick();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_title_view, "field 'titleView'", TextView.class);
    // The add button has a click handler but no field, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.mepet_change_add_button, "method 'onAddButtonClick'");
    addButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MePetChangeBigPanelFragment target = this.target;
    // Unbinding works once; a second call throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceView = null;
    target.countView = null;
    target.onBuyView = null;
    target.subButtonView = null;
    target.titleView = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    subButtonClickView.setOnClickListener(null);
    subButtonClickView = null;
    addButtonClickView.setOnClickListener(null);
    addButtonClickView = null;
  }
}
