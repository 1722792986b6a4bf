/*
 * View binding for LoginObject. portrait, tv_nick, tv_title and portrait_panel are required and
 * throw if missing. The other views are looked up with findViewById and stay null when a layout
 * leaves them out. tv_login is optional too, and gets a debouncing listener that calls
 * onLoginClick only when it is present.
 */
package chat.meme.inke.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.CircularImageView;

import ludoking.chat.R;

public class LoginObject_ViewBinding implements Unbinder {

  private LoginObject target;

  private View tvLoginView;

  public LoginObject_ViewBinding(final LoginObject target, View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircularImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    // Optional views can be null, which is why LoginObject checks view_base before polling.
    target.bottom_btns = source.findViewById(R.id.bottom_btns);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_base = source.findViewById(R.id.view_base);
    target.portrait_panel = Utils.findRequiredView(source, R.id.portrait_panel, "field 'portrait_panel'");
    target.top_shadow = source.findViewById(R.id.top_shadow);
    target.bottom_shadow = source.findViewById(R.id.bottom_shadow);
    View view = source.findViewById(R.id.tv_login);
    // castView throws only if a view with this id exists but is not a TextView.
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    if (view != null) {
      tvLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginObject target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.tv_nick = null;
    target.bottom_btns = null;
    target.tv_title = null;
    target.view_base = null;
    target.portrait_panel = null;
    target.top_shadow = null;
    target.bottom_shadow = null;
    target.tv_login = null;

    // The null check matches the optional binding above, since no listener was set when tv_login
    // was missing.
    if (tvLoginView != null) {
      tvLoginView.setOnClickListener(null);
      tvLoginView = null;
    }
  }
}
