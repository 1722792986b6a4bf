/*
 * Connects RecommendCastActivity's refresh layout, feed list and toolbar fields to views looked up
 * by id in a source view, and clears those fields again in unbind.
 */
package chat.meme.inke.feedhot.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class RecommendCastActivity_ViewBinding implements Unbinder {
  private RecommendCastActivity target;

  public RecommendCastActivity_ViewBinding(RecommendCastActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.swipeRefresher = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hotfeed, "field 'swipeRefresher'", SmartRefreshLayout.class);
    target.loadableFeedsView = Utils.findRequiredViewAsType(source, R.id.hot_feeds, "field 'loadableFeedsView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecommendCastActivity target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresher = null;
    target.loadableFeedsView = null;
    target.toolbar = null;
  }
}
