/*
 * Connects a `TickForeverListActivity` to its inflated layout. The constructor looks up the
 * toolbar, refresh layout, list and empty view by id and writes them into the activity's fields.
 * `unbind` clears those fields exactly once and throws if called again.
 */
package chat.meme.inke.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class TickForeverListActivity_ViewBinding implements Unbinder {
  private TickForeverListActivity target;

  public TickForeverListActivity_ViewBinding(TickForeverListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws; the quoted string names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // `emptyView` is declared as a plain `View`, so no type cast check is needed here.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    TickForeverListActivity target = this.target;
    // Clearing `target` first makes any repeated `unbind` call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
