/*
 * Wires PhoneBindActivity to its inflated layout. The constructor finds each required view by id,
 * casts it into the activity's fields, attaches click handlers that call the activity's methods,
 * and resolves the two bound colors. unbind reverses this by nulling those fields and detaching
 * the listeners it kept, and it may run only once per instance. verify_btn gets only its field
 * here; the activity sets its click handler itself.
 */
package chat.meme.inke.bind;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PhoneBindActivity target;

  /**
   * One of the four views that received click listeners, held so that unbind can remove them.
   */
  private View rightTextClickView;

  private View countryCodeClickView;

  private View clearPhoneClickView;

  private View confirmClickView;

  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without one of these
    // views fails at bind time. The description string names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "method 'clickGoNext'");
    target.rightTextView = Utils.castView(view, R.id.toolbar_right_text, "field 'rightTextView'", TextView.class);
    rightTextClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's reset has run, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoNext();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loginTitleView = Utils.findRequiredViewAsType(source, R.id.phone_title_view, "field 'loginTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'selectCountryCode'");
    target.countryCodeText = Utils.castView(view, R.id.country_code, "field 'countryCodeText'", TextView.class);
    countryCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountryCode();
      }
    });
    target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumText'", EditText.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'verifyButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhoneButton' and method 'clearPhoneNumber'");
    target.clearPhoneButton = Utils.castView(view, R.id.clear_phone, "field 'clearPhoneButton'", ImageView.class);
    clearPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhoneNumber();
      }
    });
    target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'loginButton' and method 'confirmButton'");
    target.loginButton = Utils.castView(view, R.id.confirm_button, "field 'loginButton'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButton();
      }
    });
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.verify_count_down, "field 'countDownView'", TextView.class);
    target.repeatVerifyButton = Utils.findRequiredViewAsType(source, R.id.verify_repeat_button, "field 'repeatVerifyButton'", TextView.class);
    // The panels are plain View fields, so they are found without a type cast.
    target.verifyPanelView = Utils.findRequiredView(source, R.id.phone_verify_panel, "field 'verifyPanelView'");
    target.loginPanelView = Utils.findRequiredView(source, R.id.phone_login_panel, "field 'loginPanelView'");

    // Colors are resolved through ContextCompat from the layout's context, filling the @BindColor
    // fields.
    Context context = source.getContext();
    target.cyan = androidx.core.content.ContextCompat.getColor(context, R.color.cyan);
    target.whiteColor = androidx.core.content.ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTextView = null;
    target.toolbar = null;
    target.loginTitleView = null;
    target.countryCodeText = null;
    target.phoneNumText = null;
    target.verifyButton = null;
    target.clearPhoneButton = null;
    target.verifyCodeText = null;
    target.loginButton = null;
    target.countDownView = null;
    target.repeatVerifyButton = null;
    target.verifyPanelView = null;
    target.loginPanelView = null;

    // Listeners are removed so the views stop calling into the released activity.
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    countryCodeClickView.setOnClickListener(null);
    countryCodeClickView = null;
    clearPhoneClickView.setOnClickListener(null);
    clearPhoneClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
