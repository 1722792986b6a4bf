/*
 * Connects DaySignInSuccessView to its inflated layout. The background image, item container and
 * go button are stored in the view's fields, and debounced listeners route the go and close taps
 * to onClickGo and onClickClose. unbind clears those fields and listeners once; calling it again
 * throws IllegalStateException.
 */
package chat.meme.inke.day_signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class DaySignInSuccessDialog$DaySignInSuccessView_ViewBinding implements Unbinder {
  private DaySignInSuccessDialog.DaySignInSuccessView target;

  private View goClickView;

  private View closeClickView;

  public DaySignInSuccessDialog$DaySignInSuccessView_ViewBinding(final DaySignInSuccessDialog.DaySignInSuccessView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or it has the
    // wrong type.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_success_bg_iv, "field 'bgIv'", ImageView.class);
    target.itemContainerView = Utils.findRequiredViewAsType(source, R.id.day_sign_in_success_item_container_view, "field 'itemContainerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.day_sign_in_success_go_tv, "field 'goLiveRoomView' and method 'onClickGo'");
    target.goLiveRoomView = Utils.castView(view, R.id.day_sign_in_success_go_tv, "field 'goLiveRoomView'", TextView.class);
    goClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGo();
      }
    });
    // The close image is wired only for clicks, so the view has no field for it.
    view = Utils.findRequiredView(source, R.id.day_sign_in_success_close_iv, "method 'onClickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DaySignInSuccessDialog.DaySignInSuccessView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.itemContainerView = null;
    target.goLiveRoomView = null;

    // Listeners are detached through the kept views, because the close view has no field on the
    // target.
    goClickView.setOnClickListener(null);
    goClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
