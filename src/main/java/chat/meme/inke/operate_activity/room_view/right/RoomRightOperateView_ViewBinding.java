/*
 * Binds three child views of the source into RoomRightOperateView's fields by id and routes
 * debounced clicks on the more view to onClickMoreView. unbind reverses this by clearing those
 * fields and the click listener, and it may run only once.
 */
package chat.meme.inke.operate_activity.room_view.right;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RoomRightOperateView_ViewBinding implements Unbinder {
  private RoomRightOperateView target;

  private View moreViewRef;

  public RoomRightOperateView_ViewBinding(final RoomRightOperateView target, View source) {
    this.target = target;

    target.childContainerView = Utils.findRequiredViewAsType(source, R.id.view_operate_list_view, "field 'childContainerView'", FrameLayout.class);
    View view;
    // The found view is also kept in moreViewRef, so unbind can detach its listener after the
    // target's field is nulled.
    view = Utils.findRequiredView(source, R.id.view_operate_more_view, "field 'moreView' and method 'onClickMoreView'");
    target.moreView = Utils.castView(view, R.id.view_operate_more_view, "field 'moreView'", FrameLayout.class);
    moreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreView();
      }
    });
    target.expandView = Utils.findRequiredViewAsType(source, R.id.view_operate_expand_view, "field 'expandView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomRightOperateView target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childContainerView = null;
    target.moreView = null;
    target.expandView = null;

    moreViewRef.setOnClickListener(null);
    moreViewRef = null;
  }
}
