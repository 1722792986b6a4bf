/*
 * Looks up the refresh layout, recycler view and empty-state layout in the fragment's root view
 * and stores them in its fields, then nulls them again on unbind. A missing or mistyped view makes
 * the constructor throw, and a second unbind throws as well.
 */
package chat.meme.inke.p2pchat.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class HomeP2PChatListFragment_ViewBinding implements Unbinder {
  private HomeP2PChatListFragment target;

  public HomeP2PChatListFragment_ViewBinding(HomeP2PChatListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.radio_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empltyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_state, "field 'empltyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeP2PChatListFragment target = this.target;
    // A repeated unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.empltyLayout = null;
  }
}
