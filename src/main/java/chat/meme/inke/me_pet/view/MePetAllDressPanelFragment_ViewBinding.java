/*
 * Binds the fragment's five annotated views by ID from the inflated layout. The binding fails with
 * an error naming the field if any view is missing or of the wrong type. unbind nulls the same
 * fields.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MePetAllDressPanelFragment_ViewBinding implements Unbinder {
  private MePetAllDressPanelFragment target;

  @UiThread
  public MePetAllDressPanelFragment_ViewBinding(MePetAllDressPanelFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_title_view, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_sub_title_view, "field 'subTitleView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.me_pet_dialog_action_view, "field 'actionView'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.me_pet_tab_indicator_view, "field 'indicatorView'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.me_pet_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MePetAllDressPanelFragment target = this.target;
    // A second unbind throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subTitleView = null;
    target.actionView = null;
    target.indicatorView = null;
    target.viewPager = null;
  }
}
