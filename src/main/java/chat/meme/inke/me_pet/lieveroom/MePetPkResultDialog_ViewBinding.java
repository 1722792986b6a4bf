/*
 * Binds MePetPkResultDialog's iconView and txtView to their views in the source view and nulls
 * them on unbind. ButterKnife.bind(this, rootView) in the dialog uses this binding.
 */
package chat.meme.inke.me_pet.lieveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MePetPkResultDialog_ViewBinding implements Unbinder {
  private MePetPkResultDialog target;

  public MePetPkResultDialog_ViewBinding(MePetPkResultDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so a layout
    // mismatch fails at bind time rather than later in showResult.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.dialog_me_pet_result_icon_view, "field 'iconView'", ImageView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.dialog_me_pet_result_txt_view, "field 'txtView'", TextView.class);
  }

  @Override
  public void unbind() {
    MePetPkResultDialog target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.txtView = null;
  }
}
