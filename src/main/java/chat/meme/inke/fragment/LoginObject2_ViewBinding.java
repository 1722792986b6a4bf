/*
 * View binding for LoginObject2. It looks up each required view in source and stores it in the
 * target's fields. The five login buttons get debouncing click listeners that forward to
 * target.onClick. unbind can run only once: it clears the fields, removes the listeners and drops
 * the target.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LoginObject2_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private LoginObject2 target;

  /**
   * Own references to the clickable views, so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View loginFbView;
  private View loginPhoneView;
  private View loginInstView;
  private View loginLineView;
  private View loginWechatView;

  public LoginObject2_ViewBinding(final LoginObject2 target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws if the id is missing from source, and the message names the field.
    view = Utils.findRequiredView(source, R.id.login_fb, "field 'login_fb'");
    target.login_fb = view;
    loginFbView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone'");
    target.login_phone = view;
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_inst, "field 'login_inst'");
    target.login_inst = view;
    loginInstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_line, "field 'login_line'");
    target.login_line = view;
    loginLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder views and the icon container are bound without click listeners.
    target.line_holder = Utils.findRequiredView(source, R.id.line_holder, "field 'line_holder'");
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'login_wechat'");
    target.login_wechat = view;
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wechat_holder = Utils.findRequiredView(source, R.id.wechat_holder, "field 'wechat_holder'");
    // The container is checked and cast to ViewGroup; a view of another type makes the lookup
    // throw.
    target.icon_container = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'icon_container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LoginObject2 target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_fb = null;
    target.login_phone = null;
    target.login_inst = null;
    target.login_line = null;
    target.line_holder = null;
    target.login_wechat = null;
    target.wechat_holder = null;
    target.icon_container = null;

    // Removing the listeners means the views no longer hold the target through their click
    // handlers.
    loginFbView.setOnClickListener(null);
    loginFbView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    loginInstView.setOnClickListener(null);
    loginInstView = null;
    loginLineView.setOnClickListener(null);
    loginLineView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
  }
}
