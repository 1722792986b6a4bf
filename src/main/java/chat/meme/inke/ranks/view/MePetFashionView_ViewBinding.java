/*
 * Binds and unbinds the child views of MePetFashionView, the binding class that
 * ButterKnife.bind(this) looks up for that view. The constructor finds each id in source and
 * stores the view in the matching package-private field of the target. unbind clears them all and
 * can run only once.
 */
package chat.meme.inke.ranks.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class MePetFashionView_ViewBinding implements Unbinder {
  private MePetFashionView target;

  public MePetFashionView_ViewBinding(MePetFashionView target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout; the AsType variant also checks that the view has the expected class.
    target.panelView = Utils.findRequiredView(source, R.id.item_mepet_panel_view, "field 'panelView'");
    target.positionView = Utils.findRequiredViewAsType(source, R.id.item_mepet_order_label_view, "field 'positionView'", TextView.class);
    target.positionIconView = Utils.findRequiredViewAsType(source, R.id.item_mepet_order_icon_view, "field 'positionIconView'", ImageView.class);
    target.mePetView = Utils.findRequiredViewAsType(source, R.id.item_mepet_view, "field 'mePetView'", MePetView.class);
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.item_mepet_portrait_view, "field 'portraitView'", MeMeDraweeView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.item_mepet_user_name_view, "field 'nickView'", TextView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.item_mepet_user_level_view, "field 'levelView'", LevelView.class);
    target.fashionView = Utils.findRequiredViewAsType(source, R.id.item_mepet_fashion_view, "field 'fashionView'", TextView.class);
    target.addFollowView = Utils.findRequiredViewAsType(source, R.id.item_mepet_add_favor_view, "field 'addFollowView'", ImageView.class);
    target.selfView = Utils.findRequiredViewAsType(source, R.id.item_mepet_self_view, "field 'selfView'", TextView.class);
  }

  @Override
  public void unbind() {
    MePetFashionView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and every view field leaves the binding and the row holding no references to
    // the views after unbind.
    this.target = null;

    target.panelView = null;
    target.positionView = null;
    target.positionIconView = null;
    target.mePetView = null;
    target.portraitView = null;
    target.nickView = null;
    target.levelView = null;
    target.fashionView = null;
    target.addFollowView = null;
    target.selfView = null;
  }
}
