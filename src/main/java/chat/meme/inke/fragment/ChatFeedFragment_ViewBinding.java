/*
 * Binds ChatFeedFragment's three view fields to views in its inflated layout and clears them again
 * on unbind.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class ChatFeedFragment_ViewBinding implements Unbinder {
  private ChatFeedFragment target;

  public ChatFeedFragment_ViewBinding(ChatFeedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three.
    target.swipeRefresher = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresher'", SmartRefreshLayout.class);
    target.loadableLatestFeedView = Utils.findRequiredViewAsType(source, R.id.chartLastView, "field 'loadableLatestFeedView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatFeedFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call; nulling the fields
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresher = null;
    target.loadableLatestFeedView = null;
    target.emptyLayout = null;
  }
}
