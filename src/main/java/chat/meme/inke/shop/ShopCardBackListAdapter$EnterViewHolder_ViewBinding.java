/*
 * ButterKnife view binding for ShopCardBackListAdapter.EnterViewHolder. The constructor finds six
 * views in the row layout and assigns them to the holder's fields. Each lookup is required, so a
 * missing id or a wrong view type throws while the holder is being built. unbind nulls the same
 * fields and works once per binding.
 */
package chat.meme.inke.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ShopCardBackListAdapter$EnterViewHolder_ViewBinding implements Unbinder {
  private ShopCardBackListAdapter.EnterViewHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent or the view has a different class.
   * The quoted field name appears in that error message.
   */
  public ShopCardBackListAdapter$EnterViewHolder_ViewBinding(
      ShopCardBackListAdapter.EnterViewHolder target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_pretty_label_view, "field 'labelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
    target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.word_container, "field 'typeContainer'", FrameLayout.class);
    target.meMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_pic_view, "field 'meMeDraweeView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    ShopCardBackListAdapter.EnterViewHolder target = this.target;
    // A second unbind fails because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.titleView = null;
    target.timeView = null;
    target.useView = null;
    target.typeContainer = null;
    target.meMeDraweeView = null;
  }
}
