/*
 * Binds IndiaPhoneLoginActivity to its layout in the ButterKnife style. The constructor finds each
 * required view by id, casts it into the activity's field, and attaches debounced click listeners
 * that call the matching @OnClick methods. It also resolves the two bound colors. The clickable
 * views are kept so unbind can detach their listeners and null every field.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class IndiaPhoneLoginActivity_ViewBinding implements Unbinder {
	private IndiaPhoneLoginActivity target;

	private View viewCountryCode;
	private View viewClearPhone;
	private View viewLegalTerms;
	private View viewConfirmButton;
	private View viewVerifyCountDown;
	private View viewOtherTypeLogin;

	public IndiaPhoneLoginActivity_ViewBinding(IndiaPhoneLoginActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is missing, and the description string names the
		// field and method in that error. castView throws when the view has the wrong type.
		view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'selectCountryCode'");
		target.countryCodeText = Utils.castView(view, R.id.country_code, "field 'countryCodeText'", AppCompatTextView.class);
		viewCountryCode = view;
		// Debouncing drops a click that arrives right after another one, so a double tap calls the
		// handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.selectCountryCode();
			}
		});
		// The phone and code fields have no click handler, so they are only found and cast.
		target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumText'", AppCompatEditText.class);
		view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhoneButton' and method 'clearPhoneNumber'");
		target.clearPhoneButton = Utils.castView(view, R.id.clear_phone, "field 'clearPhoneButton'", AppCompatImageView.class);
		viewClearPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clearPhoneNumber();
			}
		});
		view = Utils.findRequiredView(source, R.id.legal_terms, "field 'legalTerms' and method 'onClickTerms'");
		target.legalTerms = Utils.castView(view, R.id.legal_terms, "field 'legalTerms'", AppCompatTextView.class);
		viewLegalTerms = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickTerms();
			}
		});
		target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeText'", EditText.class);
		view = Utils.findRequiredView(source, R.id.confirm_button, "field 'loginButton' and method 'confirmButton'");
		target.loginButton = Utils.castView(view, R.id.confirm_button, "field 'loginButton'", AppCompatTextView.class);
		viewConfirmButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.confirmButton();
			}
		});
		view = Utils.findRequiredView(source, R.id.verify_count_down, "field 'countDownView' and method 'verifyCodeClicked'");
		target.countDownView = Utils.castView(view, R.id.verify_count_down, "field 'countDownView'", AppCompatTextView.class);
		viewVerifyCountDown = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.verifyCodeClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.other_type_login, "field 'otherTypeLogin' and method 'onclickOtherLogin'");
		target.otherTypeLogin = Utils.castView(view, R.id.other_type_login, "field 'otherTypeLogin'", AppCompatTextView.class);
		viewOtherTypeLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onclickOtherLogin();
			}
		});

		// Both colors come from the source view's context through ContextCompat.
		Context context = source.getContext();
		target.firstColor = ContextCompat.getColor(context, R.color.color_bcbcbc);
		target.secondColor = ContextCompat.getColor(context, R.color.color_bcbcbc);
	}

	@Override
	public void unbind() {
		IndiaPhoneLoginActivity target = this.target;
		// target is cleared before anything else, so a second unbind throws instead of running
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.countryCodeText = null;
		target.phoneNumText = null;
		target.clearPhoneButton = null;
		target.legalTerms = null;
		target.verifyCodeText = null;
		target.loginButton = null;
		target.countDownView = null;
		target.otherTypeLogin = null;

		// Listeners are removed from the stored views so those views stop referencing the
		// activity.
		viewCountryCode.setOnClickListener(null);
		viewCountryCode = null;
		viewClearPhone.setOnClickListener(null);
		viewClearPhone = null;
		viewLegalTerms.setOnClickListener(null);
		viewLegalTerms = null;
		viewConfirmButton.setOnClickListener(null);
		viewConfirmButton = null;
		viewVerifyCountDown.setOnClickListener(null);
		viewVerifyCountDown = null;
		viewOtherTypeLogin.setOnClickListener(null);
		viewOtherTypeLogin = null;
	}
}
