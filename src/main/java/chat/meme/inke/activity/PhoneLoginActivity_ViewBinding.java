/*
 * Connects PhoneLoginActivity's annotated fields and click methods to the views of its inflated
 * layout, and undoes that again. The constructor looks up each required view by id, casts it and
 * stores it on the target. For four clickable views it installs a DebouncingOnClickListener that
 * calls the matching method, and keeps the view so unbind can detach it. The two colors are
 * resolved once through ContextCompat. unbind nulls the fields and listeners and marks the binding
 * cleared, so a second call throws.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

/**
 * Each binding belongs to one activity instance; verifyButton gets only its field here, since its
 * click listener is set in onCreate.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private PhoneLoginActivity target;

    /**
     * These four views are held only so unbind can remove the click listeners installed on them.
     */
    private View repeatVerifyView;
    private View confirmView;
    private View countryCodeView;
    private View clearPhoneView;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from source or has
     * the wrong type; the description string names the field or method in that error.
     */
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.loginTitleView = Utils.findRequiredViewAsType(source, R.id.phone_title_view, "field 'loginTitleView'", TextView.class);
        // One lookup serves both the field and the click method, so the view is cast to TextView
        // and also gets the listener.
        view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'selectCountryCode'");
        target.countryCodeText = Utils.castView(view, R.id.country_code, "field 'countryCodeText'", TextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCountryCode();
            }
        });
        target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumText'", EditText.class);
        target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'verifyButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhoneButton' and method 'clearPhoneNumber'");
        target.clearPhoneButton = Utils.castView(view, R.id.clear_phone, "field 'clearPhoneButton'", ImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPhoneNumber();
            }
        });
        target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'loginButton' and method 'confirmButton'");
        target.loginButton = Utils.castView(view, R.id.confirm_button, "field 'loginButton'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmButton();
            }
        });
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.verify_count_down, "field 'countDownView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.verify_repeat_button, "field 'repeatVerifyButton' and method 'onClickRepeatVerify'");
        target.repeatVerifyButton = Utils.castView(view, R.id.verify_repeat_button, "field 'repeatVerifyButton'", TextView.class);
        repeatVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRepeatVerify();
            }
        });
        target.verifyTitleView = Utils.findRequiredViewAsType(source, R.id.phone_verify_title_view, "field 'verifyTitleView'", TextView.class);
        target.verifyPanelView = Utils.findRequiredView(source, R.id.phone_verify_panel, "field 'verifyPanelView'");
        target.loginPanelView = Utils.findRequiredView(source, R.id.phone_login_panel, "field 'loginPanelView'");

        // Colors are read from the view's context at bind time; later theme or configuration
        // changes do not update these ints.
        Context context = source.getContext();
        target.cyan = ContextCompat.getColor(context, R.color.cyan);
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A cleared binding cannot be unbound again; the exception makes a double unbind visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.verifyTitleView = null;
        target.verifyPanelView = null;
        target.loginPanelView = null;

        // Removing the listeners drops their references to target, so the views no longer hold on
        // to the activity through this binding.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        repeatVerifyView.setOnClickListener(null);
        repeatVerifyView = null;
    }
}
