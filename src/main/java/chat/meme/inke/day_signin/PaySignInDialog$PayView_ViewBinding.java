/*
 * Connects PayView's fields and click handlers to the views of its inflated layout. The
 * constructor looks up each required id in source and assigns the two selection images and the two
 * payment rows to the target. It wraps each click in a DebouncingOnClickListener that forwards to
 * the matching handler, while the close icon gets only a click handler and no field. unbind
 * reverses this once and throws IllegalStateException on a second call.
 */
package chat.meme.inke.day_signin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PaySignInDialog$PayView_ViewBinding implements Unbinder {
  private PaySignInDialog.PayView target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewWechatPay;

  private View viewAliPay;

  private View viewClose;

  public PaySignInDialog$PayView_ViewBinding(final PaySignInDialog.PayView target, View source) {
    this.target = target;

    View view;
    target.aliPaySelView = Utils.findRequiredViewAsType(source, R.id.view_pay_ali_sel_view, "field 'aliPaySelView'", ImageView.class);
    target.wechatSelView = Utils.findRequiredViewAsType(source, R.id.view_pay_wechat_sel_view, "field 'wechatSelView'", ImageView.class);
    // The description string appears in the error if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.view_pay_wechat_view, "field 'wechatPayView' and method 'onClickWechatPay'");
    target.wechatPayView = view;
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_ali_view, "field 'aliPayView' and method 'onClickAliPay'");
    target.aliPayView = view;
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_close_iv, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PaySignInDialog.PayView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeated unbind finds null and throws.
    this.target = null;

    target.aliPaySelView = null;
    target.wechatSelView = null;
    target.wechatPayView = null;
    target.aliPayView = null;

    // Removing the listeners stops a late click from reaching a target that has been unbound.
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
