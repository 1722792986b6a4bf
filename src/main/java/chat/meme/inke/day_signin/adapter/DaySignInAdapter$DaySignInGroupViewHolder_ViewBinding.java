/*
 * Binds and releases the view fields of the gift-group row holder in DaySignInAdapter. The
 * constructor looks up each view by id in the row's root view and stores it, cast, in the matching
 * holder field. unbind() nulls the same fields so the holder stops referencing them. unbind()
 * works once: the first call clears target, and any later call throws.
 */
package chat.meme.inke.day_signin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class DaySignInAdapter$DaySignInGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null after unbind(), which marks the bindings
   * as already cleared.
   */
  private DaySignInAdapter.DaySignInGroupViewHolder target;

  public DaySignInAdapter$DaySignInGroupViewHolder_ViewBinding(
      DaySignInAdapter.DaySignInGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup takes the row root, a resource id and a field description that ButterKnife uses
    // in its error if the view is missing or of another class.
    target.day_sign_in_item_bgview = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_bgview, "field 'day_sign_in_item_bgview'", ImageView.class);
    target.day_sign_in_item_shine_bottomview = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_shine_bottomview, "field 'day_sign_in_item_shine_bottomview'", ImageView.class);
    target.day_sign_in_item_shine_topview = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_shine_topview, "field 'day_sign_in_item_shine_topview'", ImageView.class);
    target.day_sign_in_item_position_tv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_position_tv, "field 'day_sign_in_item_position_tv'", TextView.class);
    target.day_sign_in_item_icon_iv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_icon_iv, "field 'day_sign_in_item_icon_iv'", MeMeDraweeView.class);
    target.day_sign_in_item_title_tv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_title_tv, "field 'day_sign_in_item_title_tv'", TextView.class);
    target.day_sign_in_item_select_view = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_select_view, "field 'day_sign_in_item_select_view'", ImageView.class);
    target.day_sign_in_item_sign_view = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_sign_view, "field 'day_sign_in_item_sign_view'", ImageView.class);
    // The last two fields are named differently from their ids: mRewardNumTv is bound to
    // usertask_signin_num and mGiftIconIv to usertask_gift_icon.
    target.mRewardNumTv = Utils.findRequiredViewAsType(source, R.id.usertask_signin_num, "field 'mRewardNumTv'", TextView.class);
    target.mGiftIconIv = Utils.findRequiredViewAsType(source, R.id.usertask_gift_icon, "field 'mGiftIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaySignInAdapter.DaySignInGroupViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so any binding added there needs a
    // matching null line here.
    target.day_sign_in_item_bgview = null;
    target.day_sign_in_item_shine_bottomview = null;
    target.day_sign_in_item_shine_topview = null;
    target.day_sign_in_item_position_tv = null;
    target.day_sign_in_item_icon_iv = null;
    target.day_sign_in_item_title_tv = null;
    target.day_sign_in_item_select_view = null;
    target.day_sign_in_item_sign_view = null;
    target.mRewardNumTv = null;
    target.mGiftIconIv = null;
  }
}
