/*
 * Binds MyPrettyActivity's toolbar, tab indicator and ViewPager fields from the given root view.
 * unbind nulls them, and a second call throws IllegalStateException.
 */
package chat.meme.inke.profile.pretty;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class MyPrettyActivity_ViewBinding implements Unbinder {
  private MyPrettyActivity target;

  public MyPrettyActivity_ViewBinding(MyPrettyActivity target, View source) {
    this.target = target;

    // The required-view lookup fails at bind time if an id is missing from the layout or has
    // another type, rather than leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.meMeMagicIndicator = Utils.findRequiredViewAsType(source, R.id.pretty_tab_indicator, "field 'meMeMagicIndicator'", MeMeMagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pretty_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyPrettyActivity target = this.target;
    // target is cleared by the first unbind, so only one call is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.meMeMagicIndicator = null;
    target.viewPager = null;
  }
}
