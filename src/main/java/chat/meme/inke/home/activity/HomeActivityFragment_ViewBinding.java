/*
 * Connects HomeActivityFragment's view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id under the given root; the required lookups fail, quoting
 * the field name, if a view is missing or has the wrong type. unbind sets every field to null,
 * which the fragment's callbacks treat as a sign that the views are gone.
 */
package chat.meme.inke.home.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class HomeActivityFragment_ViewBinding implements Unbinder {
  private HomeActivityFragment target;

  /**
   * Runs with the fragment and its root view right after inflation, when onCreateView calls
   * ButterKnife.bind.
   */
  public HomeActivityFragment_ViewBinding(HomeActivityFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty_state, "field 'emptyView'");
    target.activityScrollView = Utils.findRequiredViewAsType(source, R.id.layout_activity_scrollview, "field 'activityScrollView'", NestedScrollView.class);
    target.bannerPanel = Utils.findRequiredView(source, R.id.item_banner_root, "field 'bannerPanel'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_activity_top_recycler, "field 'topRecyclerView'", RecyclerView.class);
    target.activityIngPanel = Utils.findRequiredView(source, R.id.home_activity_ing_panel, "field 'activityIngPanel'");
    target.ingRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_activity_ing_recycler, "field 'ingRecyclerView'", RecyclerView.class);
    target.activityEndPanel = Utils.findRequiredView(source, R.id.home_activity_end_panel, "field 'activityEndPanel'");
    target.activityEndRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_activity_end_recycler, "field 'activityEndRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivityFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so any new field must be added in both
    // places.
    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.activityScrollView = null;
    target.bannerPanel = null;
    target.banner = null;
    target.topRecyclerView = null;
    target.activityIngPanel = null;
    target.ingRecyclerView = null;
    target.activityEndPanel = null;
    target.activityEndRecyclerView = null;
  }
}
