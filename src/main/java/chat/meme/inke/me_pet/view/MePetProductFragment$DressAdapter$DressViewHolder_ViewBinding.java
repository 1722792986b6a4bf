/*
 * Fills the dress row holder's seven view fields from an inflated row view and clears them again;
 * ButterKnife.bind in the holder constructor creates this binding, and unbind may run only once.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetProductFragment$DressAdapter$DressViewHolder_ViewBinding implements Unbinder {
  private MePetProductFragment.DressAdapter.DressViewHolder target;

  public MePetProductFragment$DressAdapter$DressViewHolder_ViewBinding(MePetProductFragment.DressAdapter.DressViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.picView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_pic_view, "field 'picView'", MeMeDraweeView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_select_view, "field 'selectView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_title_view, "field 'titleView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_price_view, "field 'priceView'", TextView.class);
    target.priceIcon = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_price_icon, "field 'priceIcon'", ImageView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_badge_view, "field 'badgeView'", TextView.class);
    target.suitCountView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_suit_count, "field 'suitCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    MePetProductFragment.DressAdapter.DressViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row views so they are no longer reachable through it.
    target.picView = null;
    target.selectView = null;
    target.titleView = null;
    target.priceView = null;
    target.priceIcon = null;
    target.badgeView = null;
    target.suitCountView = null;
  }
}
