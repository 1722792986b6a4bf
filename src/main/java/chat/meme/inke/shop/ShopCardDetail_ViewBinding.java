/*
 * ButterKnife view binding for ShopCardDetail. After the base class has bound its own views, the
 * constructor finds the indicator, the pager and three text views, and each lookup throws if the
 * view is missing or has the wrong type. unbind nulls these five fields and then runs the base
 * unbind. It works only once.
 */
package chat.meme.inke.shop;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopCardDetail_ViewBinding extends BaseFragment_ViewBinding {
  private ShopCardDetail target;

  /**
   * The base binding runs first so the base views exist before these lookups.
   */
  public ShopCardDetail_ViewBinding(ShopCardDetail target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.gift_container_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gift_container_vp, "field 'viewPager'", ViewPager.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_pretty_label_view, "field 'labelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCardDetail target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.viewPager = null;
    target.labelView = null;
    target.titleView = null;
    target.useView = null;

    // The base fields are released after this class's own fields.
    super.unbind();
  }
}
