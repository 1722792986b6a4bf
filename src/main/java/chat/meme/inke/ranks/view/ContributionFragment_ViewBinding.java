/*
 * Fills ContributionFragment's pager and indicator fields from its layout on top of the base
 * fragment binding. It clears them again on unbind.
 */
package chat.meme.inke.ranks.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.view.indicator.MeMeContributionIndicator;

import ludoking.chat.R;

public class ContributionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContributionFragment target;

  public ContributionFragment_ViewBinding(ContributionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.chart_viewpager, "field \'viewPager\'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.contribution_indicator, "field \'mIndicator\'", MeMeContributionIndicator.class);
  }

  @Override
  public void unbind() {
    ContributionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mIndicator = null;

    // This binding's fields are cleared before the base binding clears its own. A repeated unbind
    // throws before reaching the base class.
    super.unbind();
  }
}
