/*
 * Binds the more-list fragment's root, refresh layout, RecyclerView and empty-state views from its
 * layout. It does this after the base binding has bound whatever BaseFragment declares. Unbind
 * clears these fields first and then delegates to the base unbind, so binding and teardown run in
 * mirror order.
 */
package chat.meme.inke.home.game;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

import ludoking.chat.R;

public class HomeGameMoreListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind. It is kept separately from the base class's own
   * target reference.
   */
  private HomeGameMoreListFragment target;

  public HomeGameMoreListFragment_ViewBinding(HomeGameMoreListFragment target, View source) {
    // The base fields are bound first. A missing base view throws before any of this class's
    // fields are set.
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_container_view, "field 'rootView'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_root_panel, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_tips_text, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGameMoreListFragment target = this.target;
    // A repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;

    // Runs after this class's fields are cleared, so the base teardown comes last.
    super.unbind();
  }
}
