/*
 * Connects ContributionActivity's view fields to the views in its layout and routes taps on the
 * back icon to clickBack. The constructor fills the fields from the source view. unbind later
 * clears those fields and the click listener, and the binding can be unbound only once.
 */
package chat.meme.inke.ranks.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.indicator.MeMeContributionIndicator;

import ludoking.chat.R;

public class ContributionActivity_ViewBinding implements Unbinder {
  private ContributionActivity target;

  private View backIconView;

  public ContributionActivity_ViewBinding(final ContributionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.chart_viewpager, "field 'viewPager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.bg_activity_contribution, "field 'background'", MeMeDraweeView.class);
    target.contributionIndicator = Utils.findRequiredViewAsType(source, R.id.contribution_indicator, "field 'contributionIndicator'", MeMeContributionIndicator.class);
    target.backTransIv = Utils.findRequiredViewAsType(source, R.id.bg_activity_back, "field 'backTransIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'clickBack'");
    backIconView = view;
    // The debounced listener calls clickBack. The icon view is kept so unbind can detach that
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ContributionActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.titleTv = null;
    target.background = null;
    target.contributionIndicator = null;
    target.backTransIv = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
