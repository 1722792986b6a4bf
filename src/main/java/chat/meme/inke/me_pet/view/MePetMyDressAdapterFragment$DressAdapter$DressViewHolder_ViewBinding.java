/*
 * Butter Knife view binding for DressViewHolder: the constructor fills the holder's five view
 * fields from the item view, and unbind nulls them so the holder no longer references its views.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetMyDressAdapterFragment$DressAdapter$DressViewHolder_ViewBinding implements Unbinder {
  private MePetMyDressAdapterFragment.DressAdapter.DressViewHolder target;

  /**
   * Each findRequiredView call throws if the id is not found in source. The quoted field name is
   * only used in that error message.
   */
  public MePetMyDressAdapterFragment$DressAdapter$DressViewHolder_ViewBinding(
      MePetMyDressAdapterFragment.DressAdapter.DressViewHolder target, View source) {
    this.target = target;

    target.picView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_pic_view, "field 'picView'", MeMeDraweeView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_select_view, "field 'selectView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_title_view, "field 'titleView'", TextView.class);
    // priceView is declared as a plain View, so it is bound without a type cast.
    target.priceView = Utils.findRequiredView(source, R.id.item_view_me_pet_price_container, "field 'priceView'");
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.item_view_me_pet_badge_view, "field 'badgeView'", TextView.class);
  }

  @Override
  public void unbind() {
    MePetMyDressAdapterFragment.DressAdapter.DressViewHolder target = this.target;
    // Unbind may run only once. The first call nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.selectView = null;
    target.titleView = null;
    target.priceView = null;
    target.badgeView = null;
  }
}
