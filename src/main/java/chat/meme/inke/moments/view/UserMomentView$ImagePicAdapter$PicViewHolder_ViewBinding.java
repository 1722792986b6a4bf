/*
 * Looks up the seven child views of a picture grid cell by id and stores each one in the matching
 * PicViewHolder field, throwing at construction if a view is missing or has the wrong type. unbind
 * clears the held target and all seven fields, so the holder stops referencing the views, and a
 * second unbind throws IllegalStateException.
 */
package chat.meme.inke.moments.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class UserMomentView$ImagePicAdapter$PicViewHolder_ViewBinding implements Unbinder {
  private UserMomentView.ImagePicAdapter.PicViewHolder target;

  public UserMomentView$ImagePicAdapter$PicViewHolder_ViewBinding(
      UserMomentView.ImagePicAdapter.PicViewHolder target, View source) {
    this.target = target;

    target.picView = Utils.findRequiredViewAsType(source, R.id.item_moments_pic_view, "field 'picView'", MeMeDraweeView.class);
    target.loadingBgView = Utils.findRequiredViewAsType(source, R.id.item_moments_loading_background_view, "field 'loadingBgView'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.item_moments_loading_view, "field 'loadingView'", ProgressBar.class);
    target.leftTipsView = Utils.findRequiredViewAsType(source, R.id.item_moments_left_tips_vie, "field 'leftTipsView'", TextView.class);
    // payCoinView is looked up without a type check because its field is a plain View.
    target.payCoinView = Utils.findRequiredView(source, R.id.item_moments_pay_tips_view, "field 'payCoinView'");
    target.payCoinTv = Utils.findRequiredViewAsType(source, R.id.item_coin_view, "field 'payCoinTv'", TextView.class);
    target.mDynamicPicCoin = Utils.findRequiredViewAsType(source, R.id.dynamic_pic_coin_migrate, "field 'mDynamicPicCoin'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserMomentView.ImagePicAdapter.PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.loadingBgView = null;
    target.loadingView = null;
    target.leftTipsView = null;
    target.payCoinView = null;
    target.payCoinTv = null;
    target.mDynamicPicCoin = null;
  }
}
