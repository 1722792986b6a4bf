/*
 * ButterKnife binding for HomeVipAnchorFragment. The constructor finds the refresh layout and the
 * empty-state ViewStub by id and assigns them to the fragment's fields, failing if either is
 * missing or has the wrong type; unbind clears both fields.
 */
package chat.meme.inke.vip_privilege;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class HomeVipAnchorFragment_ViewBinding implements Unbinder {
  private HomeVipAnchorFragment target;

  public HomeVipAnchorFragment_ViewBinding(HomeVipAnchorFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_layout_viewstub, "field 'emptyStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    HomeVipAnchorFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.emptyStub = null;
  }
}
