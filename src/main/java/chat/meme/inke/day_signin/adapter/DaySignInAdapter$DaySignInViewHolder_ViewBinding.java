/*
 * Binds and releases the view fields of the single-day row holder in DaySignInAdapter. This holder
 * has one shine view and a subtitle, where the group holder has top and bottom shines. The
 * constructor fetches each view by id from the row root and assigns it to the holder. unbind()
 * nulls every field and clears target, so it can run only once.
 */
package chat.meme.inke.day_signin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class DaySignInAdapter$DaySignInViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind(), which is how a repeated unbind is detected.
   */
  private DaySignInAdapter.DaySignInViewHolder target;

  public DaySignInAdapter$DaySignInViewHolder_ViewBinding(
      DaySignInAdapter.DaySignInViewHolder target, View source) {
    this.target = target;

    // Every lookup fails with the quoted field description if the layout lacks the id or the view
    // has another class, so the normal item layout must contain all ten ids.
    target.day_sign_in_item_bgview = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_bgview, "field 'day_sign_in_item_bgview'", ImageView.class);
    target.day_sign_in_item_shineview = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_shineview, "field 'day_sign_in_item_shineview'", ImageView.class);
    target.day_sign_in_item_position_tv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_position_tv, "field 'day_sign_in_item_position_tv'", TextView.class);
    target.day_sign_in_item_icon_iv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_icon_iv, "field 'day_sign_in_item_icon_iv'", MeMeDraweeView.class);
    target.day_sign_in_item_title_tv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_title_tv, "field 'day_sign_in_item_title_tv'", TextView.class);
    target.day_sign_in_item_sub_title_tv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_sub_title_tv, "field 'day_sign_in_item_sub_title_tv'", TextView.class);
    target.day_sign_in_item_select_view = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_select_view, "field 'day_sign_in_item_select_view'", ImageView.class);
    target.day_sign_in_item_sign_view = Utils.findRequiredViewAsType(source, R.id.day_sign_in_item_sign_view, "field 'day_sign_in_item_sign_view'", ImageView.class);
    // mRewardNumTv and mGiftIconIv take their views from the usertask_signin_num and
    // usertask_gift_icon ids, not from ids matching their names.
    target.mRewardNumTv = Utils.findRequiredViewAsType(source, R.id.usertask_signin_num, "field 'mRewardNumTv'", TextView.class);
    target.mGiftIconIv = Utils.findRequiredViewAsType(source, R.id.usertask_gift_icon, "field 'mGiftIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaySignInAdapter.DaySignInViewHolder target = this.target;
    // Throws on a second unbind() because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same ten fields the constructor filled; keep both lists in step when adding a
    // view.
    target.day_sign_in_item_bgview = null;
    target.day_sign_in_item_shineview = null;
    target.day_sign_in_item_position_tv = null;
    target.day_sign_in_item_icon_iv = null;
    target.day_sign_in_item_title_tv = null;
    target.day_sign_in_item_sub_title_tv = null;
    target.day_sign_in_item_select_view = null;
    target.day_sign_in_item_sign_view = null;
    target.mRewardNumTv = null;
    target.mGiftIconIv = null;
  }
}
