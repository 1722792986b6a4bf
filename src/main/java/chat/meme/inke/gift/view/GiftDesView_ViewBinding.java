/*
 * Connects GiftDesView's five view fields to children of a source view and later clears them. The
 * constructor looks up each field by id and throws an IllegalStateException naming the field when
 * a view is missing. unbind nulls the fields and can run only once.
 */
package chat.meme.inke.gift.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GiftDesView_ViewBinding implements Unbinder {
  private GiftDesView target;

  public GiftDesView_ViewBinding(GiftDesView target, View source) {
    this.target = target;

    target.valueView = Utils.findRequiredViewAsType(source, R.id.gift_value, "field 'valueView'", TextView.class);
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'giftTitle'", TextView.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'smallIcon'", ImageView.class);
    // Looked up as a plain View because GiftDesView uses this field only for its layout params.
    target.priceContainer = Utils.findRequiredView(source, R.id.price_container, "field 'priceContainer'");
    target.oldValueView = Utils.findRequiredViewAsType(source, R.id.gift_old_value, "field 'oldValueView'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftDesView target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueView = null;
    target.giftTitle = null;
    target.smallIcon = null;
    target.priceContainer = null;
    target.oldValueView = null;
  }
}
