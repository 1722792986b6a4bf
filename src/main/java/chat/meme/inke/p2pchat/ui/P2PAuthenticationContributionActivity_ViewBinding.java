/*
 * Finds the toolbar, pager and indicator in a source view and stores them in the activity's
 * fields; unbind clears them and may be called only once.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import ludoking.chat.R;

public class P2PAuthenticationContributionActivity_ViewBinding implements Unbinder {
  private P2PAuthenticationContributionActivity target;

  public P2PAuthenticationContributionActivity_ViewBinding(P2PAuthenticationContributionActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.chart_viewpager, "field 'viewPager'", ViewPager.class);
    target.contributionIndicator = Utils.findRequiredViewAsType(source, R.id.contribution_indicator, "field 'contributionIndicator'", MeMeMagicIndicator.class);
  }

  @Override
  public void unbind() {
    P2PAuthenticationContributionActivity target = this.target;
    // A second call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.contributionIndicator = null;
  }
}
