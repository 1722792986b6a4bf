/*
 * Fills each of MePetView's eleven view fields from a source view by id and expected class.
 * Construction fails if any of them is missing or has the wrong type. unbind nulls all eleven
 * fields and may be called only once.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetView_ViewBinding implements Unbinder {
  private MePetView target;

  public MePetView_ViewBinding(MePetView target, View source) {
    this.target = target;

    // rootView must be a FrameLayout, since MePetView adds layered dress views to it and removes
    // them again.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.stageView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_stage_view, "field 'stageView'", MeMeDraweeView.class);
    target.suitView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_suit_view, "field 'suitView'", MeMeDraweeView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_body_view, "field 'bodyView'", MeMeDraweeView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_head_view, "field 'headView'", MeMeDraweeView.class);
    target.basePantView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_base_pant_view, "field 'basePantView'", MeMeDraweeView.class);
    target.baseCoatView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_base_coat_view, "field 'baseCoatView'", MeMeDraweeView.class);
    target.footView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_foot_view, "field 'footView'", MeMeDraweeView.class);
    target.maoZiView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_maozi_view, "field 'maoZiView'", MeMeDraweeView.class);
    target.pantView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_pant_view, "field 'pantView'", MeMeDraweeView.class);
    target.coatView = Utils.findRequiredViewAsType(source, R.id.view_me_pet_coat_view, "field 'coatView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    MePetView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.stageView = null;
    target.suitView = null;
    target.bodyView = null;
    target.headView = null;
    target.basePantView = null;
    target.baseCoatView = null;
    target.footView = null;
    target.maoZiView = null;
    target.pantView = null;
    target.coatView = null;
  }
}
