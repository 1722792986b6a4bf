/*
 * Wires the root view of RoomNewGiftBagOperateView to its onClickView handler, on top of the
 * inherited bindings, and detaches that listener on unbind.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView_ViewBinding;

import ludoking.chat.R;

public class RoomNewGiftBagOperateView_ViewBinding extends RoomNormalOperateView_ViewBinding {
  private RoomNewGiftBagOperateView target;

  private View normalRootView;

  public RoomNewGiftBagOperateView_ViewBinding(final RoomNewGiftBagOperateView target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.normal_root_view, "method 'onClickView'");
    normalRootView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // so a burst of taps is collapsed before reaching onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener before the base unbind stops later clicks from reaching a released
    // view.
    normalRootView.setOnClickListener(null);
    normalRootView = null;

    super.unbind();
  }
}
