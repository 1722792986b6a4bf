/*
 * Binds NearbyListFragment's refresh layout, empty view and list after the base class has bound
 * its own views. unbind() clears these three fields first and then hands off to the base unbind().
 */
package chat.meme.inke.home.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class NearbyListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NearbyListFragment target;

  public NearbyListFragment_ViewBinding(NearbyListFragment target, View source) {
    // The base binding runs first, so the inherited views are already bound when this class fills
    // its own fields.
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.recyclerView = null;

    // The base bindings are released only after this class has cleared its fields. A second
    // unbind() has already thrown by this point.
    super.unbind();
  }
}
