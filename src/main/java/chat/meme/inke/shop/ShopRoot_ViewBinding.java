/*
 * Binds ShopRoot's views. The constructor runs the base binding first, then finds each view by the
 * same id as its @BindView field, checks its type and stores it in that field. unbind clears those
 * fields and then the base bindings.
 */
package chat.meme.inke.shop;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ludoking.chat.R;

public class ShopRoot_ViewBinding extends BaseFragment_ViewBinding{
  private ShopRoot target;

  public ShopRoot_ViewBinding(ShopRoot target, View view) {
    super(target, view);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.pretty_tab_indicator, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.pretty_view_pager, "field 'viewPager'", ViewPager.class);
    target.usertaskPoints = Utils.findRequiredViewAsType(view, R.id.usertask_points, "field 'usertaskPoints'", AppCompatTextView.class);
    target.pointsRecordBtn = Utils.findRequiredViewAsType(view, R.id.points_record_btn, "field 'pointsRecordBtn'", AppCompatTextView.class);
    target.exchageBtn = Utils.findRequiredViewAsType(view, R.id.exchage_btn, "field 'exchageBtn'", AppCompatTextView.class);
    target.backImage = Utils.findRequiredViewAsType(view, R.id.back_image, "field 'backImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ShopRoot target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.usertaskPoints = null;
    target.pointsRecordBtn = null;
    target.exchageBtn = null;
    target.backImage = null;

    super.unbind();
  }
}
