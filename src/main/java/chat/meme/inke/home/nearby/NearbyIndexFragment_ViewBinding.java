/*
 * Copies four views from an inflated layout into the matching fields of NearbyIndexFragment: the
 * refresh layout, the list, the empty view and the sticky header view. unbind() later sets those
 * fields back to null. The constructor has to run before unbind(), and unbind() works only once.
 */
package chat.meme.inke.home.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class NearbyIndexFragment_ViewBinding implements Unbinder {
  private NearbyIndexFragment target;

  public NearbyIndexFragment_ViewBinding(NearbyIndexFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view, so a layout without one of
    // these ids fails here instead of leaving a null field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.stickyHeadView = Utils.findRequiredView(source, R.id.sticky_head, "field 'stickyHeadView'");
  }

  @Override
  public void unbind() {
    NearbyIndexFragment target = this.target;
    // The target is read into a local variable and then cleared, so a second unbind() reaches this
    // check with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.stickyHeadView = null;
  }
}
