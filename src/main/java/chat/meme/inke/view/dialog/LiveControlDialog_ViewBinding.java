/*
 * Fills LiveControlDialog's annotated fields with views found under source and wires the close
 * icon to closeClick. Each lookup is a required find, so a missing id throws while binding. unbind
 * nulls those fields and detaches the click listener, and may run once only.
 */
package chat.meme.inke.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LiveControlDialog_ViewBinding implements Unbinder {
  private LiveControlDialog target;

  private View closeView;

  public LiveControlDialog_ViewBinding(final LiveControlDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
    target.search_empty_state = Utils.findRequiredView(source, R.id.search_empty_state, "field 'search_empty_state'");
    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.main_root_view = Utils.findRequiredView(source, R.id.main_root_view, "field 'main_root_view'");
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'closeClick'");
    closeView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so closeClick does not
    // fire twice from one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveControlDialog target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.search_empty_state = null;
    target.root_view = null;
    target.main_root_view = null;

    // closeView is kept only so its listener can be removed here.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
