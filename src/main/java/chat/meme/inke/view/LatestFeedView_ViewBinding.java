/*
 * Wires a LatestFeedView to its three required child views by id and type, and clears those fields
 * on unbind. A second unbind throws, because the target reference is dropped on the first.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class LatestFeedView_ViewBinding implements Unbinder {
  private LatestFeedView target;

  public LatestFeedView_ViewBinding(LatestFeedView target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another type, so the layout must contain all
    // three ids.
    target.swipeRefresher = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_latestfeed, "field 'swipeRefresher'", SmartRefreshLayout.class);
    target.loadableLatestFeedView = Utils.findRequiredViewAsType(source, R.id.latest_feeds, "field 'loadableLatestFeedView'", LoadableLatestFeedView.class);
    target.empltyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_state, "field 'empltyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LatestFeedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresher = null;
    target.loadableLatestFeedView = null;
    target.empltyLayout = null;
  }
}
