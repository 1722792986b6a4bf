/*
 * Connects the fragment's refresh layout, list and empty-state views to its fields by resource id,
 * and nulls them on unbind.
 */
package chat.meme.inke.radio.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class HomeRadioFragment_ViewBinding implements Unbinder {
  private HomeRadioFragment target;

  public HomeRadioFragment_ViewBinding(HomeRadioFragment target, View source) {
    this.target = target;

    // Each lookup must find a view with that id and type under source; the quoted name is used
    // only in the error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.radio_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empltyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_state, "field 'empltyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeRadioFragment target = this.target;
    // Calling unbind twice throws, because the target is already cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.empltyLayout = null;
  }
}
